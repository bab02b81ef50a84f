package app.extensions

import android.view.View
import app.edit.actions.ListPhotoPlayer.PlayerListener.MediaUtils.setDebouncedClickDefault as debounced

/** The text menu's name for the debounced click of ListPhotoPlayer.PlayerListener.MediaUtils. */
fun View.setDebouncedClickDefault(clickListener: (View) -> Unit) = debounced(clickListener)
