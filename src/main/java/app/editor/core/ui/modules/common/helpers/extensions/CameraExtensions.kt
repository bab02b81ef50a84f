package app.editor.core.ui.modules.common.helpers.extensions

import android.view.View
import app.edit.actions.ListPhotoPlayer

/**
 * The UI helper's Android 10 check and debounced click under the names the camera screen imports.
 */
fun isAndroid10(): Boolean = ListPhotoPlayer.PlayerListener.MediaUtils.isAndroid10()

fun View.setDebouncedClickDefault(clickListener: (View) -> Unit) =
    with(ListPhotoPlayer.PlayerListener.MediaUtils) { this@setDebouncedClickDefault.setDebouncedClickDefault(clickListener) }
