/*
 * Loads extracted frames into a ListPhotoPlayer as an FFmpegKit callback. onStart forwards to
 * startCallback, and onStatistics cancels the run once the frame count reaches thumbSize. onFinish
 * resets the player's state, then on an IO coroutine decodes each numbered temp frame, applies the
 * renderer's filter and stores bitmaps and paths. Back on the main thread, it signals the player's
 * handler and calls finishCallback.
 */
package app.edit.actions

import app.files.FilePaths
import app.ffmpeg.convert.ConvertCallback
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.Log as g
import com.arthenica.ffmpegkit.Statistics as q
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoListLoader(
    val editor: ListPhotoPlayer,
    val startCallback: () -> Unit,
    val folder: File,
    val pathPrefix: String,
    val finishCallback: () -> Unit
) : ConvertCallback {
    override fun onStart() {
        startCallback()
    }

    override fun onFailure(e: Exception?) {

    }

    override fun onProgress(i: Int) {

    }

    override fun onStatistics(info: q) {
        if (info.videoFrameNumber >= editor.thumbSize) {
            FFmpegKit.cancel()
        }
    }

    override fun onSuccess(convertedFile: File) {

    }

    override fun onFinish() {
        editor.recycleBitmaps()
        val fileList = ArrayList<String>()
        // If the listing is null, only the bitmaps are recycled: state, job and finishCallback are
        // left untouched.
        folder.list()?.also {
            editor.state = ListPhotoPlayer.PlayerState.READY
            // Last frame index, capped at thumbSize - 1, then turned into a time; 30 files,
            // thumbSize 20 and frameDuration 100 give 19 * 100 = 1900. An empty folder gives
            // -frameDuration.
            editor.lastPosition =
                if (it.size > editor.thumbSize) editor.thumbSize - 1 else it.size - 1
            editor.lastPosition *= editor.frameDuration
            editor.job = GlobalScope.launch(Dispatchers.IO) {
                editor.bitmaps.clear()
                // Paths are built from pathPrefix and tempNameFormat for indices 1 to n, not from
                // the listed names, so frames must be numbered 1 to n.
                for (i in 1..it.size) {
                    val path = pathPrefix + String.format(
                        FilePaths.tempNameFormat, i.toString()
                    )
                    fileList.add(path)
                    try {
                        val bitmap = editor.loadBitmap(path)
                        val bit = editor.renderer.getBitmapWithFilterApplied(bitmap)
                        // Once an OutOfMemoryError has set the flag, no more bitmaps are kept, but
                        // paths are still collected.
                        if (!editor.outOfMemory) {
                            editor.bitmaps.add(bit)
                        }
                    } catch (e: OutOfMemoryError) {
                        editor.outOfMemory = true
                        editor.recycleBitmaps()
                    }
                    // pathList is capped at 200 entries.
                    if (editor.pathList.size < 200)
                        editor.pathList.add(path)
                }
                withContext(Dispatchers.Main) {
                    editor.messageHandler.sendEmptyMessage(0)
                    finishCallback()
                }
            }
        }
    }

    override fun onLog(message: g) {

    }

    override fun onNoOutput() {

    }
}
