// Stand-in for FFmpegKit's LogCallback: receives each log message of an ffmpeg run (see FFmpegKit).
package com.arthenica.ffmpegkit;

public interface LogCallback {
    void apply(Log log);
}
