package app.gif.editor.ui.modules.edit

import android.view.View
import app.edit.actions.ListPhotoPlayer.PlayerListener.MediaUtils.setDebouncedClickDefault

/** The colour sub-menu's name for the debounced click of ListPhotoPlayer.PlayerListener.MediaUtils. */
object EditUtils {
    object ViewExt {
        fun View.setOnSafeClickListener(listener: (View) -> Unit) = setDebouncedClickDefault(listener)
    }
}
