package com.britetec.editorgif

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

/** The host's part for videos the app writes itself: test clips by ffmpeg, metadata read when asked (the scanner is MediaScannerShadow). */
object VideoHost {
    /** A [seconds] long test-pattern MP4 (H.264, 30 fps) at [file]. */
    fun writeMp4(file: File, seconds: Int, size: String = "560x320"): File {
        file.parentFile?.mkdirs()
        // written beside it and then renamed, so a scan that a previous test's work starts never sees half a file
        val part = File(file.parentFile, ".${file.name}.part")
        val ffmpeg = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=duration=$seconds:size=$size:rate=30",
            "-pix_fmt", "yuv420p", "-f", "mp4", part.absolutePath).redirectErrorStream(true).start()
        check(ffmpeg.waitFor() == 0 && part.renameTo(file)) { ffmpeg.inputStream.bufferedReader().readText() }
        return file
    }

    /** ffprobe's value of [entry] (e.g. "stream=width") for [file]. */
    fun probe(file: File, entry: String): String {
        val ffprobe = ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", entry,
            "-of", "default=noprint_wrappers=1:nokey=1", file.absolutePath).redirectErrorStream(true).start()
        return ffprobe.inputStream.bufferedReader().readText().trim().also { ffprobe.waitFor() }
    }

    /** Feeds the retriever what ffprobe reports for a video file, as it is now, when the app opens it by path or file Uri. */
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
            // probed again once the file changed (the camera records every clip to the same path)
            if (file.isFile && probed.add(listOf(path, file.length(), file.lastModified()))) MediaStoreHost.addFileMetadata(file)
        }

        companion object {
            private val probed = HashSet<List<Any>>()
        }
    }
}
