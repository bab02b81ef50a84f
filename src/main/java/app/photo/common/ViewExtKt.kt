package app.photo.common

import android.view.View
import app.edit.actions.ListPhotoPlayer
import app.edit.actions.MediaUtils

/**
 * The UI helper's debounced click and Android 10 check under the names the photo preview uses; each hands on to it.
 */
object ViewExtKt {
    object Companion {
        fun setDebouncedClickDefault(view: View, delay: Long, onClick: (View) -> Unit, mask: Int) =
            MediaUtils.setDebouncedClickDefault(view, delay, onClick, mask)

        fun isAndroid10() = ListPhotoPlayer.PlayerListener.MediaUtils.isAndroid10()
    }
}
