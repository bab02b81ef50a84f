// Stand-in for FFmpegKit's Statistics: one "frame= fps= size= time= bitrate= speed=" progress line of Debian's ffmpeg, parsed.
package com.arthenica.ffmpegkit;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unlike FFmpegKit's Statistics, this stub keeps no video quality, so it has no getVideoQuality.
 */
public class Statistics {
    private static final Pattern FIELD = Pattern.compile("(\\w+)=\\s*(\\S+)");
    private static final Pattern NUMBER = Pattern.compile("^-?[0-9.]+(e[-+]?[0-9]+)?");

    private final long sessionId;
    private final int videoFrameNumber;
    private final float videoFps;
    private final long size;
    private final double time;
    private final double bitrate;
    private final double speed;

    public Statistics(long sessionId, int videoFrameNumber, float videoFps, long size, double time, double bitrate,
                      double speed) {
        this.sessionId = sessionId;
        this.videoFrameNumber = videoFrameNumber;
        this.videoFps = videoFps;
        this.size = size;
        this.time = time;
        this.bitrate = bitrate;
        this.speed = speed;
    }

    /** Reads a progress line such as "frame=   30 fps=0.0 q=-1.0 Lsize=13kB time=00:00:02.70 bitrate=39.4kbits/s speed=2.6e+04x". */
    static Statistics parse(long sessionId, String line) {
        int frame = 0;
        float fps = 0;
        long size = 0;
        double time = 0, bitrate = 0, speed = 0;
        Matcher field = FIELD.matcher(line);
        while (field.find()) {
            String value = field.group(2);
            switch (field.group(1)) {
                case "frame": frame = (int) number(value); break;
                case "fps": fps = (float) number(value); break;
                // Size has only the resolution of ffmpeg's printed kilobytes, so "13kB" gives
                // 13312, where FFmpegKit reports ffmpeg's byte count.
                case "size": case "Lsize": size = (long) (number(value) * 1024); break; // kB
                case "time": time = milliseconds(value); break;
                case "bitrate": bitrate = number(value); break; // kbits/s
                case "speed": speed = number(value); break;
                default: break;
            }
        }
        return new Statistics(sessionId, frame, fps, size, time, bitrate, speed);
    }

    /** The leading number of a value such as "13kB" or "2.6e+04x"; 0 for "N/A". */
    private static double number(String value) {
        Matcher m = NUMBER.matcher(value);
        return m.find() ? Double.parseDouble(m.group()) : 0;
    }

    /** "[-]HH:MM:SS.cc" in milliseconds. */
    private static double milliseconds(String value) {
        boolean negative = value.startsWith("-");
        String[] parts = value.replace("-", "").split(":");
        if (parts.length != 3) {
            return 0;
        }
        double ms = (Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Double.parseDouble(parts[2])) * 1000;
        return negative ? -ms : ms;
    }

    public long getSessionId() {
        return sessionId;
    }

    public int getVideoFrameNumber() {
        return videoFrameNumber;
    }

    public float getVideoFps() {
        return videoFps;
    }

    public long getSize() {
        return size;
    }

    public double getTime() {
        return time;
    }

    public double getBitrate() {
        return bitrate;
    }

    public double getSpeed() {
        return speed;
    }
}
