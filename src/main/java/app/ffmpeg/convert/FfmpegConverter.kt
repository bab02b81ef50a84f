package app.ffmpeg.convert

import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode
import java.io.File

object FfmpegConverter {

    /**
     * Runs ffmpeg with [args] and returns at once. [outputPath] "" means the run writes no single file to hand back;
     * [durationMs] -1 means the input's length is unknown, and no progress is reported.
     */
    fun convert(args: List<String>, outputPath: String, callback: ConvertCallback, durationMs: Int) {
        callback.onStart()
        FFmpegKit.executeWithArgumentsAsync(args.toTypedArray(), { session ->
            val output = File(outputPath)
            when {
                !ReturnCode.isSuccess(session.returnCode) ->
                    callback.onFailure(Exception("ffmpeg ended with return code ${session.returnCode}"))
                outputPath.isNotEmpty() && output.length() > 0 -> callback.onSuccess(output)
                else -> callback.onNoOutput()
            }
            callback.onFinish()
        }, { log -> callback.onLog(log) }, { statistics ->
            callback.onStatistics(statistics)
            if (durationMs > 0) callback.onProgress((statistics.time * 100 / durationMs).toInt())
        })
    }
}
