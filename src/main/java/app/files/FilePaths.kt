package app.files

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Environment
import app.gallery.model.ExportFormat
import app.gallery.model.MediaSourceType
import com.britetec.editorgif.MyApp
import com.karumi.dexter.R
import java.io.File
import java.util.Locale

object FilePaths {

    /**
     * Both values are read once, when the object is first touched, and never change afterwards.
     */
    val appName: String = MyApp.self().getString(R.string.app_name)
    val externalRoot: String = Environment.getExternalStorageDirectory().absolutePath

    const val tempNameFormat = "temp_image%s.jpg"

    /**
     * Runs exactly one of the two callbacks, synchronously, based on whether the path exists at
     * call time.
     */
    fun String.isFileExists(onExists: () -> Unit, onNotExists: () -> Unit = {}){
        if (File(this).exists()){
            onExists()
        }else{
            onNotExists()
        }
    }

    @SuppressLint("DefaultLocale")
    fun Context.getDirFolder(fchil: MediaSourceType): String {
        // Below Android 10 the folder sits under the external storage root; from 10 on,
        // TempDirectories decides where it goes.
        val folderPath: String =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) externalRoot + "/" + getString(
                R.string.app_name
            ) else TempDirectories.getDirectory(
                getString(
                    R.string.app_name
                )
            )

        // The folder name is the lowercased enum constant name.
        val folderToSave = fchil.name.lowercase(Locale.getDefault())
        val folder = File("$folderPath/$folderToSave")
        if (!folder.exists()) folder.mkdirs()
        return "$folderPath/$folderToSave"
    }

    @SuppressLint("DefaultLocale")
    fun Context.getFileChildFolder(fchil: MediaSourceType, fileType: ExportFormat): String {
        val folderPath: String =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) externalRoot + "/" + getString(
                R.string.app_name
            ) else TempDirectories.getDirectory(
                getString(
                    R.string.app_name
                )
            )

        // The millisecond timestamp makes the name; two calls in the same millisecond produce the
        // same name.
        val fileName = "${System.currentTimeMillis()}.${fileType.name.lowercase(Locale.getDefault())}"

        val folderToSave = "$folderPath/${fchil.name.lowercase(Locale.getDefault())}"
        val folder = File("${folderToSave.getFolder()}/${fchil.name.lowercase(Locale.getDefault())}")
        if (!folder.exists()) folder.mkdirs()
        // getFolder guarantees the trailing slash, so the result is
        // "<folderPath>/<source>/<millis>.<format>".
        return "${folderToSave.getFolder()}$fileName"
    }

    fun String.getFolder(): String {
        val folderName = File(this)
        if (!folderName.exists() || !folderName.isDirectory) {
            folderName.mkdirs()
        }
        // A path such as "/a/b" becomes "/a/b/", so callers can append a file name directly.
        return if (!endsWith("/")) "$this/" else this
    }

    /**
     * The result is e.g. "<dir>/t_1700000000000x.gif" for a constant named GIF.
     */
    fun newTempFilePath(dir: String, type: ExportFormat) = dir.getFolder() +
            "t_${System.currentTimeMillis()}x.${type.name.lowercase(Locale.getDefault())}"
}
