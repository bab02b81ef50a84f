package app.edit.actions

import android.view.View
import app.edit.actions.ListPhotoPlayer.PlayerListener.MediaUtils.hide
import app.edit.actions.ListPhotoPlayer.PlayerListener.MediaUtils.setDebouncedClick
import app.edit.actions.ListPhotoPlayer.PlayerListener.MediaUtils.setDebouncedClickDefault
import app.edit.actions.ListPhotoPlayer.PlayerListener.MediaUtils.show

/**
 * Other names of the UI helper ListPhotoPlayer.PlayerListener.MediaUtils, as callers use them; each hands on to it.
 * A delay of 0 or a mask asks for the helper's default delay.
 */
object MediaUtils {
    @JvmStatic
    fun show(view: View) = view.show()

    @JvmStatic
    fun hide(view: View) = view.hide()

    @JvmStatic
    fun isAndroid10() = ListPhotoPlayer.PlayerListener.MediaUtils.isAndroid10()

    @JvmStatic
    fun setDebouncedClickDefault(view: View, delay: Long, onClick: (View) -> Unit, mask: Int) =
        view.setDebouncedClickDefault(onClick)

    object Views {
        fun show(view: View) = view.show()
        fun hide(view: View) = view.hide()
    }

    object Utils {
        fun isAndroid10() = ListPhotoPlayer.PlayerListener.MediaUtils.isAndroid10()
        fun setDebouncedClick(view: View, delay: Long, onClick: (View) -> Unit) = view.setDebouncedClick(delay, onClick)
        fun setDebouncedClickDefault(view: View, delay: Long, onClick: (View) -> Unit, mask: Int) =
            view.setDebouncedClickDefault(onClick)
    }

    object Companion {
        fun setDebouncedClickDefault(view: View, delay: Long, onClick: (View) -> Unit, mask: Int) =
            view.setDebouncedClickDefault(onClick)
    }
}
