// Stand-in for FFmpegKit: runs Debian's ffmpeg program with the same arguments, with its log, statistics and return code.
package com.arthenica.ffmpegkit;

public class FFmpegKit {
    /**
     * Runs ffmpeg on a background thread and returns at once. The log and statistics callbacks are called on that
     * thread as ffmpeg writes, then the complete callback; any of them may be null.
     */
    public static FFmpegSession executeWithArgumentsAsync(String[] arguments, FFmpegSessionCompleteCallback completeCallback,
                                                          LogCallback logCallback, StatisticsCallback statisticsCallback) {
        FFmpegSession session = new FFmpegSession(arguments, completeCallback, logCallback, statisticsCallback);
        FFmpegKitConfig.asyncFFmpegExecute(session);
        return session;
    }

    /** Cancels every running ffmpeg session. */
    public static void cancel() {
        FFmpegKitConfig.nativeFFmpegCancel(0);
    }
}
