package app.files.gif;

import android.graphics.Bitmap;

import com.squareup.gifencoder.ImageOptions;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Writes an animated GIF89a frame by frame: the same delay on every frame, looping, a median-cut palette per frame and
 * LZW, done by the served com.squareup.gifencoder. Set delay, repeat and the size before start().
 */
public final class GifEncoder {
    /** Delay of each frame in hundredths of a second. */
    public int delay;
    /** How often the animation repeats; 0 loops for ever. */
    public int repeat;
    private int width;
    private int height;
    private com.squareup.gifencoder.GifEncoder encoder;
    private volatile boolean cancelled;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Writes the header and the loop block to the stream. */
    public void start(OutputStream stream) throws IOException {
        encoder = new com.squareup.gifencoder.GifEncoder(stream, width, height, repeat);
    }

    /** Adds one frame of the set size; a frame of another size throws IllegalArgumentException. */
    public void addFrame(Bitmap frame) throws IOException {
        if (cancelled) return;
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        encoder.addImage(pixels, width, new ImageOptions().setDelay(delay * 10L, TimeUnit.MILLISECONDS));
    }

    /** Ends the file; the caller closes the stream. */
    public void finish() throws IOException {
        if (!cancelled) encoder.finishEncoding();
    }

    /** Frames added after this are dropped and finish() writes nothing more. */
    public void cancel() {
        cancelled = true;
    }
}
