// Stand-in for FFmpegKit's MediaInformationSession: one run of Debian's ffprobe program (see FFprobeKit).
package com.arthenica.ffmpegkit;

public class MediaInformationSession {
    final String[] arguments;
    MediaInformation mediaInformation;

    public MediaInformationSession(String[] arguments) {
        this.arguments = arguments;
    }

    /** Null when ffprobe failed or gave no JSON. */
    public MediaInformation getMediaInformation() {
        return mediaInformation;
    }
}
