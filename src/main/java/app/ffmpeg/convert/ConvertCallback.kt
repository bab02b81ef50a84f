package app.ffmpeg.convert

import com.arthenica.ffmpegkit.Log
import com.arthenica.ffmpegkit.Statistics
import java.io.File

/**
 * Events of one FfmpegConverter run. onStart comes on the caller's thread, the others on the converter's; onFinish
 * always comes last, after success, no output, failure or cancel.
 */
interface ConvertCallback {
    fun onStart()
    fun onLog(message: Log)
    fun onStatistics(info: Statistics)
    fun onProgress(progress: Int)
    fun onSuccess(convertedFile: File)
    fun onNoOutput()
    fun onFailure(e: Exception?)
    fun onFinish()
}
