package app.edit.view

import android.os.SystemClock
import android.view.View

/**
 * Takes a click only when at least delay ms passed since the last click taken and interval ms since the last tap of
 * any kind, so a burst of taps runs click once. The first tap is always taken.
 */
class DebouncedClickListener(
    private val click: (View) -> Unit,
    private val delay: Long,
    private val interval: Long
) : View.OnClickListener {
    private var lastTaken = -1L
    private var lastTap = -1L

    override fun onClick(v: View) {
        val now = SystemClock.uptimeMillis()
        val taken = lastTaken < 0 || (now - lastTaken >= delay && now - lastTap >= interval)
        lastTap = now
        if (taken) {
            lastTaken = now
            click(v)
        }
    }
}
