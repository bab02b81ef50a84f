package app.edit

import android.app.Activity
import android.view.View
import app.edit.actions.ListPhotoPlayer.PlayerListener.MediaUtils
import app.edit.actions.ListPhotoPlayer.PlayerListener.MediaUtils.setDebouncedClick as debounced

/** The text editor's names for the view helpers of ListPhotoPlayer.PlayerListener.MediaUtils; each hands on to it. */
class ViewUtils {
    companion object {
        fun hideKeyboard(activity: Activity) = MediaUtils.hideKeyboard(activity)

        fun View.setDebouncedClick(delay: Long, listener: (View) -> Unit) = debounced(delay, listener)

        /** A delay of 0 asks for the helper's default delay. */
        fun View.setDebouncedClickDefault(delay: Long, listener: (View) -> Unit) =
            if (delay > 0) debounced(delay, listener) else debounced(onClick = listener)
    }
}
