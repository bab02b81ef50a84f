// Stand-in for FFmpegKit's StreamInformation: one entry of the "streams" array that Debian's ffprobe prints.
package com.arthenica.ffmpegkit;

import org.json.JSONObject;

public class StreamInformation {
    private final JSONObject json;

    StreamInformation(JSONObject json) {
        this.json = json;
    }

    /** ffprobe's r_frame_rate, such as "25/1"; null when absent. */
    public String getRealFrameRate() {
        return json.optString("r_frame_rate", null);
    }
}
