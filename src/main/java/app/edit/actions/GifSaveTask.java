/*
 * Writes the GIF away from the caller's thread. It picks an output file, computes the output size,
 * and scales the sticker matrices to that size. It then encodes each frame path through
 * GifGenerator.renderFrame. Finally it either finishes and media-scans the file, or deletes it
 * when cancelled or when writing fails. It shares state with its GifGenerator: it sets outputPath
 * and encoder and reads running between frames. A finally block restores the sticker matrices,
 * clears the encoder and runs onFinally on every path.
 */
package app.edit.actions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import app.files.FilePaths;
import app.files.MediaUtils;
import app.files.gif.GifEncoder;
import app.gallery.model.ExportFormat;
import app.gallery.model.MaxSize;
import app.gallery.model.MediaSourceType;
import com.shashi.mysticker.Sticker;
import android.graphics.Matrix;
import java.util.ArrayList;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class GifSaveTask implements Runnable {
    public final GifGenerator generator;
    public final int frameWidth;
    public final int frameHeight;
    public final float scale;
    public final float rotation;
    public final RectF cropRect;
    /**
     * The sticker view's width in pixels; sticker matrices are scaled from it to the output width.
     */
    public final int targetWidth;
    public final List overlays;
    public final List textOverlays;
    public final Function0 onStart;
    public final int frameDelay;
    public final List framePaths;
    /**
     * Receives the one-based count of each frame about to be rendered.
     */
    public final Function1 onFrameProgress;
    public final GPUImageFilter filter;
    public final int quality;
    public final boolean flipHorizontal;
    public final boolean flipVertical;
    public final Function1 onSaved;
    public final Function0 onError;
    public final Function0 onFinally;

    public GifSaveTask(GifGenerator generator, int frameWidth, int frameHeight, float scale, float rotation, RectF cropRect, int targetWidth, List overlays, List textOverlays, Function0 onStart, int frameDelay, List framePaths, Function1 onFrameProgress, GPUImageFilter filter, int quality, boolean flipHorizontal, boolean flipVertical, Function1 onSaved, Function0 onError, Function0 onFinally) {
        this.generator = generator;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.scale = scale;
        this.rotation = rotation;
        this.cropRect = cropRect;
        this.targetWidth = targetWidth;
        this.overlays = overlays;
        this.textOverlays = textOverlays;
        this.onStart = onStart;
        this.frameDelay = frameDelay;
        this.framePaths = framePaths;
        this.onFrameProgress = onFrameProgress;
        this.filter = filter;
        this.quality = quality;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
        this.onSaved = onSaved;
        this.onError = onError;
        this.onFinally = onFinally;
    }

    @Override
    public final void run() {
        // ---- setup & startup ----
        GifGenerator gif = this.generator;
        // The path is named on this thread, so until then outputPath is the empty string generate
        // left.
        gif.outputPath = FilePaths.getFileChildFolder(gif.context, MediaSourceType.GIFStudio, ExportFormat.GIF);
        int _fw2 = this.frameWidth;
        int _fh2 = this.frameHeight;
        float _scale2 = this.scale;
        RectF _crop2 = this.cropRect;
        float _rot = this.rotation;
        MaxSize size = GifGenerator.computeSize(_fw2, _fh2, _scale2, _crop2, _rot);
        int _outW = size.maxWidth;
        int _outH = size.maxHeight;
        File _gif = new File(this.generator.outputPath);
        // Maps sticker coordinates from the view to the output. Example: an output of 540 and a
        // view of 1080 give 0.5. This is float division, so a targetWidth of 0 gives an infinite
        // or NaN factor.
        float _factor = (float) _outW / this.targetWidth;

        // The live matrices as they were, to put back once the encode ends.
        List<Matrix> saved = new ArrayList<>();
        // ---- apply scale factor to overlays ----
        List overlayList = this.overlays;
        if (overlayList != null) {
            Iterator it = overlayList.iterator();
            while (it.hasNext()) {
                Sticker conv = (Sticker) it.next();
                // Copies are saved overlays first, then texts. The finally block restores them in
                // that same order.
                saved.add(new Matrix(conv.matrix));
                Objects.requireNonNull(this.generator);
                // The scale is applied in place to the caller's sticker matrices, so a second run
                // on the same lists would scale them again; the finally block puts them back.
                conv.matrix.postScale(_factor, _factor);
            }
        }

        // ---- apply scale factor to text layers ----
        List textList = this.textOverlays;
        if (textList != null) {
            Iterator it2 = textList.iterator();
            while (it2.hasNext()) {
                Sticker conv = (Sticker) it2.next();
                saved.add(new Matrix(conv.matrix));
                Objects.requireNonNull(this.generator);
                conv.matrix.postScale(_factor, _factor);
            }
        }

        // ---- encode loop ----
        GifGenerator gg = this.generator;
        gg.encoder = new GifEncoder();

        try {
            try {
                FileOutputStream fos = new FileOutputStream(_gif);
                int frameCounter = 0;

                try {
                    this.onStart.invoke();

                    // init encoder
                    GifEncoder enc = this.generator.encoder;
                    int _delayClamp = this.frameDelay;
                    // A delay below 1 becomes 1.
                    enc.delay = _delayClamp < 1 ? 1 : _delayClamp;
                    this.generator.encoder.repeat = 0;
                    // The size must be set before start writes the header to the stream.
                    this.generator.encoder.setSize(_outW, _outH);
                    this.generator.encoder.start(fos);

                    Iterator fIter = this.framePaths.iterator();
                    // frameCounter is incremented before use, so the first frame is 1. Sticker
                    // frame indices (from 0) are matched against these values less one. Clearing
                    // generator.running ends the loop early.
                    while (fIter.hasNext() && this.generator.running) {
                        String path = (String) fIter.next();
                        frameCounter++;
                        // The count is reported before the frame is rendered, so 1 arrives while
                        // the first frame is still being drawn.
                        this.onFrameProgress.invoke(frameCounter);

                        // render frame
                        GifGenerator _gg = this.generator;
                        int _idx = frameCounter - 1;
                        int _fw3 = this.frameWidth;
                        int _fh3 = this.frameHeight;
                        int _out_w = _outW;
                        int _out_h = _outH;
                        float _s = this.scale;
                        String _p = path;
                        GPUImageFilter _f = this.filter;
                        float _rt = this.rotation;
                        RectF _c = this.cropRect;
                        int _tg = this.targetWidth;
                        int _q = this.quality;
                        List _ol = this.overlays;
                        List _tl = this.textOverlays;
                        boolean _fl_h = this.flipHorizontal;
                        boolean _fl_v = this.flipVertical;

                        Bitmap frameMap = GifGenerator.renderFrame(_gg, _idx, _p, _fw3, _fh3, _out_w, _out_h, _s, _f, _rt, _c, _tg, _q, _ol, _tl, _fl_h, _fl_v);

                        // A frame that the encoder rejects with one of these exceptions is
                        // skipped, and the loop goes on.
                        try {
                            GifEncoder enc2 = this.generator.encoder;
                            if (enc2 != null) enc2.addFrame(frameMap);
                        } catch (NullPointerException npe) {
                            // keep going
                        } catch (IllegalArgumentException iae) {
                            // keep going
                        }

                        // Each frame is recycled after encoding, so only one full frame is held at
                        // a time.
                        if (frameMap != null) frameMap.recycle();
                    }

                    // running is read once here, so finishing and deleting depend on the same
                    // value.
                    boolean still = this.generator.running;
                    if (still) {
                        GifEncoder enc3 = this.generator.encoder;
                        // finish completes the file before the stream is closed and the media scan
                        // starts.
                        if (enc3 != null) enc3.finish();
                        fos.close();
                        MediaUtils mu = MediaUtils.INSTANCE;
                        Context ctx = this.generator.context;
                        String path_str = _gif.getPath();
                        // onSaved runs from the scan callback, on whatever thread MediaUtils uses.
                        Function1<String, Unit> onScanned = scannedPath -> {
                            this.onSaved.invoke(scannedPath);
                            return Unit.INSTANCE;
                        };
                        mu.scanFile(ctx, path_str, onScanned);
                    }
                    // A cancelled run leaves no partial file, even one opened after the cancel.
                    if (!still) {
                        fos.close();
                        _gif.delete();
                    }
                } catch (FileNotFoundException e) {
                    this.onError.invoke();
                } catch (IOException e) {
                    // A failed write leaves no open file and no partial GIF, as a cancelled run.
                    fos.close();
                    _gif.delete();
                    this.onError.invoke();
                }

            } catch (FileNotFoundException e) {
                this.onError.invoke();
            } catch (IOException e) {
                this.onError.invoke();
            }

        } finally {
            // restored walks saved in the order the matrices were saved, overlays before texts.
            int restored = 0;
            for (List stickers : new List[]{this.overlays, this.textOverlays}) {
                if (stickers != null) for (Object sticker : stickers) ((Sticker) sticker).matrix.set(saved.get(restored++));
            }
            GifGenerator gg2 = this.generator;
            if (gg2.encoder != null) {
                // The generator keeps no encoder after the run, whether it succeeded, failed or
                // was cancelled.
                gg2.encoder = null;
            }
            this.onFinally.invoke();
        }
    }
}
