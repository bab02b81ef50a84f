package app.ui.screens.common

import android.view.View
import app.edit.actions.ListPhotoPlayer

/**
 * The UI helper's show/hide and Android 10 check under the names the cut screen imports; each hands on to it.
 */
object CommonExtensions {
    object Helpers {
        fun View.show() = with(ListPhotoPlayer.PlayerListener.MediaUtils) { this@show.show() }

        fun View.hide() = with(ListPhotoPlayer.PlayerListener.MediaUtils) { this@hide.hide() }

        fun isAndroidQ(): Boolean = ListPhotoPlayer.PlayerListener.MediaUtils.isAndroid10()
    }
}
