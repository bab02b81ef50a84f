package com.britetec.editorgif

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import com.android.providers.media.MediaProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

/**
 * The host's part Robolectric lacks: a shared-storage volume (so externalMediaDirs lies under the device storage), the
 * media store (stubs' MediaProvider for "media") and video metadata (ShadowMediaMetadataRetriever fed with ffprobe).
 */
object MediaStoreHost {
    /** Adds the storage volume and registers the media-store stand-in; call before the app first looks at storage. */
    fun install(): MediaProvider {
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().absolutePath)
        return Robolectric.setupContentProvider(MediaProvider::class.java, "media")
    }

    /** A width x height JPEG at [file], one colour. */
    fun writeJpeg(file: File, width: Int, height: Int, rgb: Int = 0x3366CC): File {
        file.parentFile?.mkdirs()
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until width) for (y in 0 until height) image.setRGB(x, y, rgb)
        ImageIO.write(image, "jpg", file)
        return file
    }

    /**
     * Feeds the metadata retriever what ffprobe reports for each video file under [folder] (duration, size, has-video),
     * keyed by path, file Uri and the media store's content Uri, the three ways the app opens a video.
     */
    fun addVideoMetadata(folder: File) {
        // every clip's metadata is in before the first query scans the folder
        val videos = folder.walk().filter { it.isFile && it.extension.lowercase() in setOf("mp4", "3gp", "webm", "mkv") }.toList()
        videos.map { addFileMetadata(it) }.zip(videos).forEach { (metadata, video) ->
            val context = RuntimeEnvironment.getApplication()
            context.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrayOf("_id"), "_data = ?",
                arrayOf(video.absolutePath), null)?.use { cursor ->
                while (cursor.moveToNext()) {
                    val uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0).toString())
                    metadata.forEach { (key, value) -> if (value != null) ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, uri), key, value) }
                }
            }
        }
    }

    /** ffprobe's duration and size of [video], given to the retriever under its path and file Uri. */
    fun addFileMetadata(video: File): Map<Int, String?> {
        val probe = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration:stream=codec_type,width,height",
            "-of", "default=noprint_wrappers=1", video.absolutePath).redirectErrorStream(true).start()
        val lines = probe.inputStream.bufferedReader().readLines()
        probe.waitFor(30, TimeUnit.SECONDS)
        val values = lines.mapNotNull { line -> line.split('=', limit = 2).takeIf { it.size == 2 } }
        fun first(key: String) = values.firstOrNull { it[0] == key && it[1] != "N/A" }?.get(1)
        val metadata = mapOf(
            MediaMetadataRetriever.METADATA_KEY_DURATION to first("duration")?.let { (it.toDouble() * 1000).toLong().toString() },
            MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH to first("width"),
            MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT to first("height"),
            MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO to if (values.any { it[0] == "codec_type" && it[1] == "video" }) "yes" else null
        )
        val context = RuntimeEnvironment.getApplication()
        val sources = mutableListOf(DataSource.toDataSource(video.absolutePath), DataSource.toDataSource(context, Uri.fromFile(video)))
        metadata.forEach { (key, value) -> if (value != null) sources.forEach { ShadowMediaMetadataRetriever.addMetadata(it, key, value) } }
        return metadata
    }
}
