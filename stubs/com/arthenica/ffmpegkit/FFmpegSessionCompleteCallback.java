// Stand-in for FFmpegKit's FFmpegSessionCompleteCallback: called once an async ffmpeg run has ended (see FFmpegKit).
package com.arthenica.ffmpegkit;

public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}
