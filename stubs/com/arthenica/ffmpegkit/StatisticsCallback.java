// Stand-in for FFmpegKit's StatisticsCallback: receives each progress report of an ffmpeg run (see FFmpegKit).
package com.arthenica.ffmpegkit;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
