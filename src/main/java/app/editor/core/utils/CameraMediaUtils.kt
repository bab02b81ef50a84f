package app.editor.core.utils

/**
 * app.files.MediaUtils under the name the camera screen imports.
 */
typealias MediaUtils = app.files.MediaUtils
