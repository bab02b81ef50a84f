package util.view

import android.view.View
import app.edit.actions.ListPhotoPlayer.PlayerListener.MediaUtils.setDebouncedClickDefault

/** The image-sticker menu's name for the debounced click of ListPhotoPlayer.PlayerListener.MediaUtils. */
fun View.debouncedClick(listener: (View) -> Unit) = setDebouncedClickDefault(listener)
