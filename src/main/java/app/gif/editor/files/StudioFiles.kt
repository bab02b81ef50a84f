package app.gif.editor.files

import android.content.Context
import app.files.FilePaths
import app.gallery.model.MediaSourceType

/**
 * The file helpers under the names the studio screens import; each hands on to app.files.
 */
fun getDirFolder(context: Context, type: MediaSourceType): String = FilePaths.getDirFolder(context, type)

typealias MediaUtils = app.files.MediaUtils
