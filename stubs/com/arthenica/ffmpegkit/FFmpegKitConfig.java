// Stand-in for FFmpegKitConfig: runs Debian's ffmpeg/ffprobe programs for FFmpegKit and FFprobeKit, and turns Uris into paths they read.
package com.arthenica.ffmpegkit;

import android.content.Context;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FFmpegKitConfig {
    private static final String TAG = "ffmpeg-kit";
    /** ffmpeg prints the value after this ("unknown" or a percentage) as a log message of its own. */
    private static final String MUXING_OVERHEAD = "muxing overhead: ";
    private static final Map<Long, FFmpegSession> RUNNING = new ConcurrentHashMap<>();
    private static final ExecutorService ASYNC = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, TAG);
        thread.setDaemon(true);
        return thread;
    });

    /**
     * A path that ffmpeg can read for the Uri: a file:// Uri gives its path, any other Uri is copied through the
     * ContentResolver to a file in the cache directory.
     */
    public static String getSafParameterForRead(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            File copy = File.createTempFile("saf", null, context.getCacheDir());
            try (OutputStream out = new FileOutputStream(copy)) {
                in.transferTo(out);
            }
            return copy.getAbsolutePath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to read " + uri, e);
        }
    }

    /** Runs ffprobe with the session's arguments and reads its JSON output into the session's media information. */
    public static void getMediaInformationExecute(MediaInformationSession session, int waitTimeout) {
        // waitTimeout bounds FFmpegKit's wait for messages still in transit; here the output is read whole first.
        List<String> command = new ArrayList<>(Arrays.asList("ffprobe"));
        command.addAll(Arrays.asList(session.arguments));
        try {
            Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String json = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() == ReturnCode.SUCCESS) {
                session.mediaInformation = new MediaInformation(new JSONObject(json));
            }
        } catch (IOException | InterruptedException | JSONException e) {
            android.util.Log.w(TAG, "ffprobe failed: " + command, e);
        }
    }

    static void asyncFFmpegExecute(FFmpegSession session) {
        ASYNC.execute(() -> {
            ffmpegExecute(session);
            if (session.completeCallback != null) {
                call(() -> session.completeCallback.apply(session));
            }
        });
    }

    /** Runs ffmpeg to its end, handing each line of its stderr (progress lines end in \r) to the session's callbacks. */
    static void ffmpegExecute(FFmpegSession session) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-y"));
        command.addAll(Arrays.asList(session.getArguments()));
        RUNNING.put(session.getSessionId(), session);
        try {
            Process process = session.start(new ProcessBuilder(command).redirectOutput(ProcessBuilder.Redirect.DISCARD));
            if (process != null) {
                BufferedReader err = new BufferedReader(new InputStreamReader(process.getErrorStream(), StandardCharsets.UTF_8));
                StringBuilder line = new StringBuilder();
                for (int c = err.read(); c != -1; c = err.read()) {
                    if (c == '\r' || c == '\n') {
                        deliver(session, line.toString());
                        line.setLength(0);
                    } else {
                        line.append((char) c);
                    }
                }
                deliver(session, line.toString());
                process.waitFor();
            }
            session.returnCode = new ReturnCode(session.isCancelled() ? ReturnCode.CANCEL : process.exitValue());
        } catch (IOException | InterruptedException e) {
            log(session, e.toString());
        } finally {
            RUNNING.remove(session.getSessionId());
        }
    }

    /** Cancels the running ffmpeg session with that id, or all of them for 0. */
    static void nativeFFmpegCancel(long sessionId) {
        for (FFmpegSession session : RUNNING.values()) {
            if (sessionId == 0 || session.getSessionId() == sessionId) {
                session.cancel();
            }
        }
    }

    private static void deliver(FFmpegSession session, String line) {
        int overhead = line.indexOf(MUXING_OVERHEAD);
        if (overhead >= 0) {
            log(session, line.substring(0, overhead + MUXING_OVERHEAD.length()));
            log(session, line.substring(overhead + MUXING_OVERHEAD.length()));
        } else if (!line.isEmpty()) {
            log(session, line);
            if ((line.startsWith("frame=") || line.startsWith("size=")) && session.statisticsCallback != null) {
                Statistics statistics = Statistics.parse(session.getSessionId(), line);
                call(() -> session.statisticsCallback.apply(statistics));
            }
        }
    }

    private static void log(FFmpegSession session, String message) {
        if (session.logCallback != null) {
            call(() -> session.logCallback.apply(new Log(session.getSessionId(), message)));
        }
    }

    /** As in FFmpegKit, an exception thrown by a callback is logged and the run goes on. */
    private static void call(Runnable callback) {
        try {
            callback.run();
        } catch (RuntimeException e) {
            android.util.Log.w(TAG, "Exception thrown inside a callback", e);
        }
    }
}
