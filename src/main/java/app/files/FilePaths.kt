/*
 * Builds the app's storage folders and timestamped file paths, and checks whether a path or Uri
 * exists. Below Android Q, folders sit under the external storage root plus the app name. From Q
 * on, they sit under the directory TempDirectories returns for that name. Each path builder calls
 * mkdirs before returning. The existence checks run one of two callbacks synchronously, and the
 * overloads outside the object show FileNotFoundToast.instance when the target is missing.
 */
package app.files

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.net.Uri
import android.os.Environment
import app.gallery.model.ExportFormat
import app.gallery.model.MediaSourceType
import com.britetec.editorgif.MyApp
import com.britetec.editorgif.R
import java.io.File
import java.io.FileNotFoundException
import java.util.Locale

object FilePaths {

    /**
     * Read once, when the object is first touched, so MyApp.self() must already return the
     * application at that point.
     */
    val appName: String = MyApp.self().getString(R.string.app_name)
    @JvmField
    val externalRoot: String = Environment.getExternalStorageDirectory().absolutePath

    const val tempNameFormat = "temp_image%s.jpg"

    /**
     * Inside the object the missing case defaults to doing nothing; the top-level overloads
     * replace that default with the toast.
     */
    fun String.isFileExists(onExists: () -> Unit, onNotExists: () -> Unit = {}){
        if (File(this).exists()){
            onExists()
        }else{
            onNotExists()
        }
    }

    @JvmStatic
    fun getDirFolder(context: Context, sourceType: MediaSourceType): String = context.getDirFolder(sourceType)

    /**
     * Renamed for the JVM because this extension and the static wrapper above would otherwise
     * share the signature getDirFolder(Context, MediaSourceType).
     */
    @JvmName("dirFolder")
    @SuppressLint("DefaultLocale")
    fun Context.getDirFolder(fchil: MediaSourceType): String {
        val folderPath: String =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) externalRoot + "/" + getString(
                R.string.app_name
            ) else TempDirectories.getDirectory(
                getString(
                    R.string.app_name
                )
            ).absolutePath

        // A constant named ABC gives the subfolder abc, and the returned path has no trailing
        // slash.
        val folderToSave = fchil.name.lowercase(Locale.getDefault())
        val folder = File("$folderPath/$folderToSave")
        if (!folder.exists()) folder.mkdirs()
        return "$folderPath/$folderToSave"
    }

    @JvmStatic
    fun getFileChildFolder(context: Context, sourceType: MediaSourceType, fileType: ExportFormat): String =
        context.getFileChildFolder(sourceType, fileType)

    @JvmName("fileChildFolder")
    @SuppressLint("DefaultLocale")
    fun Context.getFileChildFolder(fchil: MediaSourceType, fileType: ExportFormat): String {
        val folderPath: String =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) externalRoot + "/" + getString(
                R.string.app_name
            ) else TempDirectories.getDirectory(
                getString(
                    R.string.app_name
                )
            ).absolutePath

        // Milliseconds plus the lowercased format name, e.g. 12345.gif at time 12345 for a format
        // named GIF; two calls in the same millisecond give the same name.
        val fileName = "${System.currentTimeMillis()}.${fileType.name.lowercase(Locale.getDefault())}"

        val folderToSave = "$folderPath/${fchil.name.lowercase(Locale.getDefault())}"
        val folder = File(folderToSave)
        if (!folder.exists()) folder.mkdirs()
        return "${folderToSave.getFolder()}$fileName"
    }

    @JvmStatic
    fun getFolder(path: String): String = path.getFolder()

    @JvmName("folderOf")
    fun String.getFolder(): String {
        val folderName = File(this)
        // A plain file at this path is not a directory, so mkdirs is attempted in that case too,
        // and its result is not checked.
        if (!folderName.exists() || !folderName.isDirectory) {
            folderName.mkdirs()
        }
        // "a/b" becomes "a/b/" while "a/b/" comes back unchanged, so callers can append a file
        // name directly.
        return if (!endsWith("/")) "$this/" else this
    }

    /**
     * Gives <dir>/t_<millis>x.<ext>, e.g. t_12345x.mp4, and creates dir first through getFolder.
     */
    @JvmStatic
    fun newTempFilePath(dir: String, type: ExportFormat) = dir.getFolder() +
            "t_${System.currentTimeMillis()}x.${type.name.lowercase(Locale.getDefault())}"
}

fun Context.getDirFolder(type: MediaSourceType): String = FilePaths.getDirFolder(this, type)

fun newTempFilePath(dir: String, type: ExportFormat): String = FilePaths.newTempFilePath(dir, type)

/**
 * Runs exactly one of the two callbacks, synchronously, based on whether the path exists at
 * call time. By default a missing file shows the "file does not exist" toast.
 */
fun String.isFileExists(onExists: () -> Unit, onNotExists: () -> Unit = FileNotFoundToast.instance) =
    with(FilePaths) { this@isFileExists.isFileExists(onExists, onNotExists) }

// The callers' trailing-lambda form: the lambda runs when the file exists, else the "file does not exist" toast shows.
fun String.isFileExists(onExists: () -> Unit) = isFileExists(onExists, FileNotFoundToast.instance)

/**
 * Forwards to the two-callback Uri overload below, with the toast for a missing target.
 */
fun Uri.isFileExists(onExists: () -> Unit) = isFileExists(onExists, FileNotFoundToast.instance)

// The same with the path first, the form the GIF picker calls.
@JvmName("isFileExistsAt")
fun isFileExists(path: String, onExists: () -> Unit) = path.isFileExists(onExists)

// A content Uri exists when its provider opens it; any other Uri is read as a file path.
fun Uri.isFileExists(onExists: () -> Unit, onNotExists: () -> Unit = FileNotFoundToast.instance) {
    // Opening and closing a stream is the existence test; a null stream still counts as existing,
    // and only FileNotFoundException counts as missing, so other exceptions reach the caller.
    val exists = if (scheme == "content") {
        try {
            MyApp.self().contentResolver.openInputStream(this)?.close()
            true
        } catch (e: FileNotFoundException) {
            false
        }
    } else File(path ?: "").exists()
    if (exists) onExists() else onNotExists()
}
