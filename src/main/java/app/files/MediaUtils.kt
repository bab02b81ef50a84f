package app.files

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.StrictMode
import androidx.core.content.FileProvider
import app.edit.actions.ListPhotoPlayer.PlayerListener.MediaUtils.isAndroid10
import app.edit.actions.ListPhotoPlayer.PlayerListener.MediaUtils.log
import com.britetec.editorgif.MyApp
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit

object MediaUtils {
    // Java reads the object through this field, Kotlin as MediaUtils.instance.
    @JvmField
    val instance = this

    // status: 0 = none, 1 = cellular, 2 = wifi, 3 = vpn
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val status: Int
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(
                connectivityManager.activeNetwork
            )
            if (networkCapabilities == null) {
                status = 0
            } else {
                // Wi-Fi is checked before cellular, so a network with both transports reports 2.
                // Any non-zero status counts as available.
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    status = 2
                } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    status = 1
                } else {
                    status = if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                        3
                    } else {
                        0
                    }
                }
            }
        } else {
            // Older devices have no NetworkCapabilities, so the legacy network type is mapped to
            // the same codes.
            val networkInfo = connectivityManager.activeNetworkInfo
            if (networkInfo == null) {
                status = 0
            } else {
                when (networkInfo.type) {
                    ConnectivityManager.TYPE_VPN -> status = 3
                    ConnectivityManager.TYPE_MOBILE -> status = 1
                    ConnectivityManager.TYPE_WIFI -> status = 2
                    else -> status = 0
                }
            }
        }
        return status != 0
    }

    fun shareFile(context: Context, s: String?) {
        if (s == null) return
        try {
            var uri: Uri?
            val builder = StrictMode.VmPolicy.Builder()
            StrictMode.setVmPolicy(builder.build())
            uri = if (Build.VERSION.SDK_INT >= 24) {
                // The authority is the package name plus ".provider". A file outside the
                // provider's configured paths throws IllegalArgumentException, which the catch
                // below logs.
                FileProvider.getUriForFile(context, context.packageName + ".provider", File(s))
            } else {
                Uri.parse("file://$s")
            }
            val intent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "image/gif"
                putExtra(Intent.EXTRA_SUBJECT, "GIF Maker")
                putExtra(Intent.EXTRA_STREAM, uri)
                putExtra(Intent.EXTRA_TEXT, "Do you like it ?")
                flags = Intent.FLAG_GRANT_WRITE_URI_PERMISSION.or(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }
            val chooser = Intent.createChooser(intent, "Share File")
            val resInfoList = context.packageManager.queryIntentActivities(
                chooser,
                PackageManager.MATCH_DEFAULT_ONLY
            )
            // Grants read and write access to every package that can handle the chooser, so
            // whichever target is picked can open the URI.
            resInfoList.forEach {
                val packageName = it.activityInfo.packageName
                context.grantUriPermission(
                    packageName,
                    uri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            }
            context.startActivity(chooser)
        } catch (e: IllegalArgumentException) {
            log(e.toString())
        }
    }

    fun getVideoDuration(path: String): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            // On Android 10+, the path is parsed as a URI and read through the app context.
            if (isAndroid10()) {
                retriever.setDataSource(MyApp.self(), Uri.parse(path))
            } else retriever.setDataSource(path)
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // A missing duration, a failed read or a parse error all yield 0, and the retriever is
            // always released.
            duration?.toLong() ?: 0
        } catch (e: Exception) {
            0
        } finally {
            retriever.release()
        }
    }

    fun formatDuration(durationInMillis: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(durationInMillis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(durationInMillis) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(durationInMillis) % 60
        // For example, 65000 ms gives "01:05" and 3725000 ms gives "01:02:05". Hours are not
        // wrapped.
        return if (hours == 0L) {
            String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
        } else {
            String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
        }
    }

    @JvmOverloads
    fun scanFile(context: Context, sPath: String, onScanner: (String) -> Unit = {}) {
        try {
            val path = sPath
            // Nothing is scanned, and the callback never fires, if the file is absent.
            if (File(path).exists()) {
                MediaScannerConnection.scanFile(context, arrayOf(path), null, ScanPathListener(onScanner, path))
            }
        } catch (e: Exception) {
            log(e.toString())
        }
    }

    private class ScanPathListener(private val callback: (String) -> Unit, private val path: String): MediaScannerConnection.OnScanCompletedListener {
            override fun onScanCompleted(path: String?, uri: Uri?) {
                // The callback gets the path that was requested, not the one the scanner reports.
                callback(this.path)
            }
    }
    @JvmOverloads
    fun deleteAndScanFile(context: Context, file: File, onScanner: (String) -> Unit = {}) = try {
        // The delete result is ignored. Below Android 10 the callback waits for the scan; from 10
        // on it runs immediately on this thread.
        file.delete()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, ScanResultListener(onScanner))
        } else onScanner(file.absolutePath)
    }catch(e: Exception){
        log(e.toString())
    }

    private class ScanResultListener(private val callback: (String) -> Unit) : MediaScannerConnection.OnScanCompletedListener {
        override fun onScanCompleted(path: String?, uri: Uri?) {
            // A scan that reports no path never reaches the callback.
            if (path == null) return
            callback(path)
        }
    }

    // Hàm tính kích thước dp từ kích thước pixel (px)
    fun Float.convertPxToDp(context: Context): Float {
        val displayMetrics = context.resources.displayMetrics
        // For example, at 480 dpi the density is 3, so 300 px gives 100 dp.
        val density = displayMetrics.densityDpi / 160f
        return this / density
    }
}
