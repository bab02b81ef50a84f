package app.base.logging.extensions

import app.edit.actions.ListPhotoPlayer

/**
 * The UI helper's log under the name the camera screen imports.
 */
fun Any.logE(message: String) = with(ListPhotoPlayer.PlayerListener.MediaUtils) { this@logE.log(message) }
