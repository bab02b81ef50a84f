// Stand-in for FFmpegKit's FFmpegSession: one run of Debian's ffmpeg program with the given arguments (see FFmpegKit).
package com.arthenica.ffmpegkit;

import java.util.concurrent.atomic.AtomicLong;

public class FFmpegSession {
    private static final AtomicLong NEXT_SESSION_ID = new AtomicLong(1);

    private final long sessionId = NEXT_SESSION_ID.getAndIncrement();
    private final String[] arguments;
    final FFmpegSessionCompleteCallback completeCallback;
    final LogCallback logCallback;
    final StatisticsCallback statisticsCallback;
    private Process process;
    private boolean cancelled;
    volatile ReturnCode returnCode;

    FFmpegSession(String[] arguments, FFmpegSessionCompleteCallback completeCallback, LogCallback logCallback,
                  StatisticsCallback statisticsCallback) {
        this.arguments = arguments;
        this.completeCallback = completeCallback;
        this.logCallback = logCallback;
        this.statisticsCallback = statisticsCallback;
    }

    /** Starts the program unless the session was cancelled first; null then. */
    synchronized Process start(ProcessBuilder builder) throws java.io.IOException {
        if (!cancelled) {
            process = builder.start();
        }
        return process;
    }

    /**
     * Ends the program with SIGTERM, on which ffmpeg closes its outputs, so what it has written stays. The handle is
     * used because Process.destroy() also closes the stderr that is still being read.
     */
    synchronized void cancel() {
        cancelled = true;
        if (process != null) {
            process.toHandle().destroy();
        }
    }

    synchronized boolean isCancelled() {
        return cancelled;
    }

    public long getSessionId() {
        return sessionId;
    }

    public String[] getArguments() {
        return arguments;
    }

    /** Null while running, and when the program could not be started. */
    public ReturnCode getReturnCode() {
        return returnCode;
    }
}
