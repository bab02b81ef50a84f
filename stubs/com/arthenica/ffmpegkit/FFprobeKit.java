// Stand-in for FFmpegKit's FFprobeKit: probes a file with Debian's ffprobe program and reads its JSON (see FFmpegKit).
package com.arthenica.ffmpegkit;

public class FFprobeKit {
    public static MediaInformationSession getMediaInformation(String path) {
        return getMediaInformation(path, 5000);
    }

    /** Runs ffprobe to its end on the calling thread. */
    public static MediaInformationSession getMediaInformation(String path, int waitTimeout) {
        MediaInformationSession session = new MediaInformationSession(new String[]{"-v", "error", "-hide_banner",
                "-print_format", "json", "-show_format", "-show_streams", "-i", path});
        FFmpegKitConfig.getMediaInformationExecute(session, waitTimeout);
        return session;
    }
}
