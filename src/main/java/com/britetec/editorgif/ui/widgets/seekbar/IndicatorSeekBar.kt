package com.britetec.editorgif.ui.widgets.seekbar

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import app.ui.widgets.seekbar.OnSeekChangeListener
import app.ui.widgets.seekbar.SeekParams
import kotlin.math.roundToInt

/**
 * A SeekBar that reports to an OnSeekChangeListener. Its range comes from android:min and
 * android:max in the layout, and the progress it reports lies in that range.
 */
class IndicatorSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.seekBarStyle,
) : SeekBar(context, attrs, defStyleAttr) {

    fun setOnSeekChangeListener(listener: OnSeekChangeListener?) {
        setOnSeekBarChangeListener(listener?.let {
            object : OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) =
                    it.onSeeking(SeekParams(progress, fromUser))

                override fun onStartTrackingTouch(seekBar: SeekBar) =
                    it.onStartTrackingTouch(this@IndicatorSeekBar)

                override fun onStopTrackingTouch(seekBar: SeekBar) =
                    it.onStopTrackingTouch(this@IndicatorSeekBar)
            }
        })
    }

    fun setProgress(progress: Float) = setProgress(progress.roundToInt())
}
