// Stand-in for CameraView (these machines have no camera): a black preview; a picture is a generated test pattern, a video a test-pattern MP4 of the recorded length written by Debian's ffmpeg.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.otaliastudios.cameraview.controls.Engine;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Mode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraView extends View {
    private static final int PICTURE_WIDTH = 640;
    private static final int PICTURE_HEIGHT = 480;
    private static final int[] BARS = {Color.WHITE, Color.YELLOW, Color.CYAN, Color.GREEN, Color.MAGENTA, Color.RED, Color.BLUE, Color.BLACK};

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private final List<CameraListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable videoLimit = this::stopVideo;
    /** Opens the camera while its owner is resumed, as CameraView does. */
    private final LifecycleEventObserver lifecycleObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_RESUME) {
            open();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            close();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            destroy();
        }
    };
    private Lifecycle lifecycle;
    private boolean opened;
    private boolean takingPicture;
    private Engine engine = Engine.CAMERA2;
    private Facing facing = Facing.BACK;
    private Flash flash = Flash.OFF;
    private Mode mode = Mode.PICTURE;
    private float previewFrameRate;
    private File videoFile;
    private long videoStart;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        if (lifecycle != null) {
            lifecycle.removeObserver(lifecycleObserver);
        }
        lifecycle = owner == null ? null : owner.getLifecycle();
        if (lifecycle != null) {
            lifecycle.addObserver(lifecycleObserver);
        }
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    /**
     * Opens without any permission check, while CameraView opens only once the camera permission
     * is granted.
     */
    public void open() {
        if (!opened) {
            opened = true;
            CameraOptions options = new CameraOptions();
            uiHandler.post(() -> {
                for (CameraListener listener : listeners) {
                    listener.onCameraOpened(options);
                }
            });
        }
    }

    /** Closing ends a running recording, whose video is still delivered. */
    public void close() {
        if (videoFile != null) {
            stopVideo();
        }
        opened = false;
    }

    public void destroy() {
        close();
        listeners.clear();
        setLifecycleOwner(null);
    }

    /** The picture: vertical colour bars, JPEG. */
    public void takePicture() {
        // The mode is not checked, so a picture is taken in VIDEO mode too, where CameraView
        // throws IllegalStateException.
        if (!opened || takingPicture) {
            return;
        }
        takingPicture = true;
        int[] pixels = new int[PICTURE_WIDTH * PICTURE_HEIGHT];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = BARS[(i % PICTURE_WIDTH) * BARS.length / PICTURE_WIDTH];
        }
        Bitmap pattern = Bitmap.createBitmap(pixels, PICTURE_WIDTH, PICTURE_HEIGHT, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        pattern.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        PictureResult result = new PictureResult(jpeg.toByteArray());
        uiHandler.post(() -> {
            takingPicture = false;
            for (CameraListener listener : listeners) {
                listener.onPictureTaken(result);
            }
        });
    }

    /** Starts recording into file; it stops by stopVideo, by close, or after durationMillis (0: no limit). */
    public void takeVideo(File file, int durationMillis) {
        // The mode is not checked here either, while CameraView throws IllegalStateException for
        // takeVideo in PICTURE mode.
        if (!opened || videoFile != null) {
            return;
        }
        videoFile = file;
        videoStart = SystemClock.elapsedRealtime();
        if (durationMillis > 0) {
            uiHandler.postDelayed(videoLimit, durationMillis);
        }
        uiHandler.post(() -> {
            for (CameraListener listener : listeners) {
                listener.onVideoRecordingStart();
            }
        });
    }

    /** Writes the recorded length of test pattern (640x480, 30 fps, H.264) before it returns; the callbacks follow on the main thread. */
    public void stopVideo() {
        // Blocks the calling thread until ffmpeg exits, whereas CameraView's stopVideo returns at
        // once and finishes the file in the background.
        File file = videoFile;
        if (file == null) {
            return;
        }
        videoFile = null;
        uiHandler.removeCallbacks(videoLimit);
        double seconds = (SystemClock.elapsedRealtime() - videoStart) / 1000.0;
        CameraException failure = null;
        try {
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-v", "error", "-f", "lavfi", "-i",
                    String.format(Locale.ROOT, "testsrc=duration=%.3f:size=%dx%d:rate=30", seconds, PICTURE_WIDTH, PICTURE_HEIGHT),
                    "-pix_fmt", "yuv420p", file.getAbsolutePath()).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            if (ffmpeg.waitFor() != 0) {
                failure = new CameraException(new IOException("ffmpeg ended with " + ffmpeg.exitValue()), CameraException.REASON_VIDEO_FAILED);
            }
        } catch (IOException | InterruptedException e) {
            failure = new CameraException(e, CameraException.REASON_VIDEO_FAILED);
        }
        CameraException error = failure;
        VideoResult result = new VideoResult(file);
        uiHandler.post(() -> {
            for (CameraListener listener : listeners) {
                listener.onVideoRecordingEnd();
            }
            for (CameraListener listener : listeners) {
                if (error != null) {
                    listener.onCameraError(error);
                } else {
                    listener.onVideoTaken(result);
                }
            }
        });
    }

    public boolean isTakingPicture() {
        return takingPicture;
    }

    public boolean isTakingVideo() {
        return videoFile != null;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Engine getEngine() {
        return engine;
    }

    /**
     * Stored only: unlike CameraView, no camera engine is switched.
     */
    public void setEngine(Engine engine) {
        this.engine = engine;
    }

    public Facing getFacing() {
        return facing;
    }

    /**
     * Stored only: unlike CameraView, neither the preview nor the picture changes camera.
     */
    public void setFacing(Facing facing) {
        this.facing = facing;
    }

    public Flash getFlash() {
        return flash;
    }

    /**
     * Stored only: no flash or torch is used, unlike CameraView.
     */
    public void setFlash(Flash flash) {
        this.flash = flash;
    }

    /**
     * Kept but never read, while CameraView applies it to the preview's frame rate.
     */
    public void setPreviewFrameRate(float previewFrameRate) {
        this.previewFrameRate = previewFrameRate;
    }
}
