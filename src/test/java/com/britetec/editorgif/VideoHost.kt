package com.britetec.editorgif

import android.app.Activity
import android.app.Application
import android.content.Context
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

/** The host's part for videos the app writes itself: test clips by ffmpeg, a scanner that answers, metadata read when asked. */
object VideoHost {
    /** A [seconds] long test-pattern MP4 (H.264, 30 fps) at [file]. */
    fun writeMp4(file: File, seconds: Int, size: String = "560x320"): File {
        file.parentFile?.mkdirs()
        val ffmpeg = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=duration=$seconds:size=$size:rate=30",
            "-pix_fmt", "yuv420p", file.absolutePath).redirectErrorStream(true).start()
        check(ffmpeg.waitFor() == 0) { ffmpeg.inputStream.bufferedReader().readText() }
        return file
    }

    /** Until the editor is in the build, its screen opens as an empty fragment. */
    fun stubScreensNotBuiltYet() = RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
        override fun onActivityPreCreated(a: Activity, b: Bundle?) {
            (a as FragmentActivity).supportFragmentManager.fragmentFactory = object : FragmentFactory() {
                override fun instantiate(loader: ClassLoader, name: String): Fragment =
                    try { super.instantiate(loader, name) } catch (e: Fragment.InstantiationException) { Fragment() }
            }
        }
        override fun onActivityCreated(a: Activity, b: Bundle?) {}
        override fun onActivityStarted(a: Activity) {}
        override fun onActivityResumed(a: Activity) {}
        override fun onActivityPaused(a: Activity) {}
        override fun onActivityStopped(a: Activity) {}
        override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
        override fun onActivityDestroyed(a: Activity) {}
    })

    /** ffprobe's value of [entry] (e.g. "stream=width") for [file]. */
    fun probe(file: File, entry: String): String {
        val ffprobe = ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", entry,
            "-of", "default=noprint_wrappers=1:nokey=1", file.absolutePath).redirectErrorStream(true).start()
        return ffprobe.inputStream.bufferedReader().readText().trim().also { ffprobe.waitFor() }
    }

    /** The device's scanner calls back once a file is scanned; Robolectric's only records the paths. */
    @Implements(MediaScannerConnection::class)
    class AnsweringScanner {
        companion object {
            @JvmStatic
            @Implementation
            fun scanFile(context: Context, paths: Array<String>?, mimeTypes: Array<String>?,
                         callback: MediaScannerConnection.OnScanCompletedListener?) {
                paths?.forEach { callback?.onScanCompleted(it, null) }
            }
        }
    }

    /** Feeds the retriever what ffprobe reports for a video file when the app opens it by path or file Uri. */
    @Implements(MediaMetadataRetriever::class)
    class ProbingRetriever : ShadowMediaMetadataRetriever() {
        @Implementation
        override fun setDataSource(path: String) {
            probe(path)
            super.setDataSource(path)
        }

        @Implementation
        override fun setDataSource(context: Context, uri: Uri) {
            if (uri.scheme != "content") probe(uri.path!!)
            super.setDataSource(context, uri)
        }

        private fun probe(path: String) {
            val file = File(path)
            if (file.isFile && probed.add(path)) MediaStoreHost.addVideoMetadata(file.parentFile!!)
        }

        companion object {
            private val probed = HashSet<String>()
        }
    }
}
