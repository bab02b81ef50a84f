package app.ffmpeg.convert

import com.arthenica.ffmpegkit.Log
import com.arthenica.ffmpegkit.Statistics
import java.io.File

/**
 * Events of one FfmpegConverter run. onStart comes on the caller's thread, the others on the converter's; onFinish
 * always comes last, after success, no output, failure or cancel.
 * The cut screen's callbacks take the same events as onMessage, onInfo, onConverted, onCancel and onError.
 */
interface ConvertCallback {
    fun onStart()
    fun onLog(message: Log) = onMessage(message)
    fun onStatistics(info: Statistics) = onInfo(info)
    fun onProgress(progress: Int)
    fun onSuccess(convertedFile: File) = onConverted(convertedFile)
    fun onNoOutput() = onCancel()
    fun onFailure(e: Exception?) = onError(e)
    fun onFinish()

    fun onMessage(message: Log) {}
    fun onInfo(info: Statistics) {}
    fun onConverted(convertedFile: File) {}
    fun onCancel() {}
    fun onError(e: Exception?) {}
}
