/*
 * Turns a list of image paths into an animated GIF. generate resets the shared state (running,
 * outputPath, maxSize, a GPUImage renderer) and starts a GifSaveTask on a new thread. That task
 * calls computeSize once for the output dimensions and renderFrame for each frame. renderFrame
 * decodes, turns, fits, crops, resizes and filters the image, then draws the stickers assigned to
 * that frame index. The save dialog must set scale, quality, stickerWidth, stickers, texts and
 * onProgress before generate. Clearing the volatile running flag from another thread stops the
 * task between frames.
 */
package app.edit.actions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import app.files.gif.GifEncoder;
import app.image.util.BitmapUtils;
import app.gallery.model.MaxSize;
import com.shashi.mysticker.Sticker;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import app.edit.actions.ListPhotoPlayer.PlayerListener.MediaUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class GifGenerator {
    /**
     * Builds one ARGB_8888 frame for zero-based index i. The image at path is turned by f2 degrees
     * and fitted to i2 by i3, with the sides swapped for other angles. It is then cropped by rectF
     * and resized to i4 by i5 unless f is 1. Next it passes through the renderer with the flips
     * and gVar. Finally the stickers and texts whose frames contain i are drawn on top.
     */
    public static final Bitmap renderFrame(GifGenerator gifGenerator, int i, String path, int i2, int i3, int i4, int i5, float f, GPUImageFilter gVar, float f2, RectF rectF, int targetWidth, int quality, List<Sticker> list, List<Sticker> list2, boolean flipHorizontal, boolean flipVertical) {
        Objects.requireNonNull(gifGenerator);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Intrinsics.checkNotNullParameter(path, "path");
        Bitmap originBitmap;
        try {
            originBitmap = MediaUtils.decodeSampledBitmap(path, 200, 200);
            Intrinsics.checkNotNullExpressionValue(originBitmap, "AdjustBitmap.decodeSampl…pFromPath(path, 200, 200)");
        } catch (Exception e) {
            // A failed decode gives a blank 200 by 200 frame instead, so one unreadable path does
            // not end the export.
            originBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.RGB_565);
            Intrinsics.checkNotNullExpressionValue(originBitmap, "Bitmap.createBitmap(width, height, conf)");
        }
        Intrinsics.checkNotNullParameter(originBitmap, "originBitmap");
        Matrix matrix = new Matrix();
        matrix.postRotate(f2);
        // With the matrix, the returned bitmap is the bounding box of the turned image, so 90 or
        // 270 degrees swaps its sides.
        Bitmap originTempBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix, true);
        Intrinsics.checkNotNullExpressionValue(originTempBitmap, "Bitmap.createBitmap(orig…map.height, matrix, true)");
        Bitmap bitmapTempBitmap2 = originTempBitmap;
        // A quarter turn swaps the expected width and height
        if (f2 == 0.0f || f2 == 180.0f) {
            if (!(originTempBitmap.getWidth() == i2 && originTempBitmap.getHeight() == i3)) {
                // When scaleDownLargeImage returns null, the turned bitmap is used unchanged.
                Bitmap bitmap = BitmapUtils.scaleDownLargeImage(originTempBitmap, i2, i3);
                bitmapTempBitmap2 = bitmap != null ? bitmap : originTempBitmap;
            }
        } else if (!(originTempBitmap.getWidth() == i3 && originTempBitmap.getHeight() == i2)) {
            Bitmap bitmap2 = BitmapUtils.scaleDownLargeImage(originTempBitmap, i3, i2);
            if (bitmap2 != null) {
                bitmapTempBitmap2 = bitmap2;
            }
        }
        Bitmap bitmapTempBitmap3 = bitmapTempBitmap2;
        if (rectF != null) {
            bitmapTempBitmap3 = BitmapUtils.cropBitmap(bitmapTempBitmap2, 0, rectF, 1, null, false);
            Intrinsics.checkNotNullExpressionValue(bitmapTempBitmap3, "ImageUtil.getCropBitmap(…      false\n            )");
        }
        Bitmap bitmapCurrentBitmap = bitmapTempBitmap3;
        // At scale 1 the cropped frame is used as it is. This matches computeSize, which then
        // gives the cropped size.
        if (f != 1.0f) {
            bitmapCurrentBitmap = Bitmap.createScaledBitmap(bitmapTempBitmap3, i4, i5, false);
            Intrinsics.checkNotNullExpressionValue(bitmapCurrentBitmap, "Bitmap.createScaledBitma…th, maxCropHeight, false)");
        }
        // The renderer is shared with generate and with every frame. Its rotation, image and
        // filter are set again each time, so each frame starts from these values.
        GPUImage aVar = gifGenerator.renderer;
        if (aVar != null) {
            // The flips as the preview sets them.
            aVar.setRotation(Rotation.NORMAL, flipHorizontal, flipVertical);
        }
        GPUImage aVar2 = gifGenerator.renderer;
        if (aVar2 != null) {
            aVar2.setImage(bitmapCurrentBitmap);
        }
        if (gVar != null) {
            GPUImage aVar3 = gifGenerator.renderer;
            if (aVar3 != null) {
                aVar3.setFilter(gVar);
            }
        }
        GPUImage renderer = gifGenerator.renderer;
        // When there is no renderer, or it returns null, the unfiltered frame goes on.
        Bitmap bitmapRenderFilter = renderer != null ? renderer.getBitmapWithFilterApplied(bitmapCurrentBitmap) : null;
        if (bitmapRenderFilter == null) {
            bitmapRenderFilter = bitmapCurrentBitmap;
        }
        // The copy is a new mutable ARGB_8888 bitmap, which a Canvas can draw on and which
        // outlives the recycling of the intermediates below.
        Bitmap bitmapResult = Bitmap.createBitmap(bitmapRenderFilter).copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmapResult);
        List listOverlaysSafe = list != null ? list : new ArrayList();
        List listTextLayersSafe = list2 != null ? list2 : new ArrayList();
        // Draw only the stickers assigned to this frame index
        if (!listOverlaysSafe.isEmpty()) {
            Iterator it = listOverlaysSafe.iterator();
            while (it.hasNext()) {
                Sticker sticker = (Sticker) it.next();
                // The sticker is drawn once per matching entry, so an index listed twice draws it
                // twice.
                Iterator it2 = sticker.frames.iterator();
                while (it2.hasNext()) {
                    Integer frameIndex = (Integer) it2.next();
                    if (frameIndex != null && i == frameIndex.intValue()) {
                        sticker.draw(canvas);
                    }
                }
            }
        }
        // Texts are drawn after the image stickers, so they sit above them.
        if (!listTextLayersSafe.isEmpty()) {
            Iterator it3 = listTextLayersSafe.iterator();
            while (it3.hasNext()) {
                Sticker textLayer = (Sticker) it3.next();
                Iterator it4 = textLayer.frames.iterator();
                while (it4.hasNext()) {
                    Integer frameIndex = (Integer) it4.next();
                    if (frameIndex != null && i == frameIndex.intValue()) {
                        textLayer.draw(canvas);
                    }
                }
            }
        }
        // Some of these names can refer to the same bitmap, for example when no fitting, crop or
        // resize took place. Only bitmapResult is returned.
        originBitmap.recycle();
        originTempBitmap.recycle();
        bitmapTempBitmap3.recycle();
        bitmapTempBitmap2.recycle();
        bitmapCurrentBitmap.recycle();
        bitmapRenderFilter.recycle();
        return bitmapResult;
    }

    /**
     * Works out the output frame size by running the rotation and crop steps of renderFrame on a
     * blank bitmap of i by i2 scaled by f. Example without a crop: 400 by 300 at f 0.5 and 90
     * degrees gives 200 by 150, then after the swap 150 by 200. With a crop, the cropped bitmap's
     * sides are multiplied by f.
     */
    public static final MaxSize computeSize(int i, int i2, float f, RectF rectF, float f2) {
        int i3;
        int i4 = (int) (i * f);
        int i5 = (int) (i2 * f);
        if (i4 <= 0) {
            i4 = 0;
        }
        if (i5 <= 0) {
            i5 = 0;
        }
        Bitmap originTempBitmap = Bitmap.createBitmap(i4, i5, Bitmap.Config.RGB_565);
        Bitmap currentBitmap = Bitmap.createScaledBitmap(originTempBitmap, i4, i5, false);
        Intrinsics.checkNotNullExpressionValue(currentBitmap, "originTempBitmap");
        Intrinsics.checkNotNullParameter(currentBitmap, "originBitmap");
        Matrix matrix = new Matrix();
        matrix.postRotate(f2);
        // Turning with the matrix makes the bitmap the bounding box, so the crop below works in
        // turned coordinates as in renderFrame.
        Bitmap originTempBitmap2 = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(), currentBitmap.getHeight(), matrix, true);
        Intrinsics.checkNotNullExpressionValue(originTempBitmap2, "Bitmap.createBitmap(orig…map.height, matrix, true)");
        if (rectF != null) {
            Bitmap tempBitmap = BitmapUtils.cropBitmap(originTempBitmap2, 0, rectF, 1, null, false);
            Intrinsics.checkNotNullExpressionValue(tempBitmap, "tempBitmap");
            i3 = (int) (tempBitmap.getWidth() * f);
            i5 = (int) (tempBitmap.getHeight() * f);
            tempBitmap.recycle();
        } else {
            i3 = i4;
            // A quarter turn swaps the sides, as renderFrame turns the frames before fitting them.
            if (f2 != 0.0f && f2 != 180.0f) {
                i3 = i5;
                i5 = i4;
            }
        }
        currentBitmap.recycle();
        originTempBitmap2.recycle();
        return new MaxSize(i3, i5);
    }

    public Context context;
    public GifEncoder encoder;
    /**
     * Set by GifSaveTask on its thread; generate empties it first.
     */
    public String outputPath;
    /**
     * Created by generate and read by renderFrame for each frame, so two saves running at once
     * would share it.
     */
    public GPUImage renderer;
    /**
     * The number of frame paths, used by ProgressUpdater as the divisor for the percent.
     */
    public int maxSize;
    /**
     * Set from the save dialog (ExportCallback) before generate: output scale, quality, the sticker
     * view's width, image stickers, texts and the per-frame progress.
     */
    public float scale = 1f;
    public int quality;
    public int stickerWidth;
    public List<? extends Sticker> stickers;
    public List<? extends Sticker> texts;
    /**
     * By default frame counts are ignored.
     */
    public Function1<Integer, Unit> onProgress = count -> Unit.INSTANCE;
    /**
     * Volatile so a cancel made on another thread is seen by the task's loop before its next
     * frame.
     */
    public volatile boolean running = true;


    public GifGenerator(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.outputPath = "";
    }

    /**
     * Saves the player's frames (after trim) with its speed as the frame delay, crop, rotation,
     * flips and effect, and what the save dialog set, on a new thread. onPath gets the
     * media-scanned file (on any thread); onMessage a text for the user when writing fails.
     */
    public final void generate(ListPhotoPlayer player, Function1<String, Unit> onPath, Function1<String, Unit> onMessage) {
        // A previous cancel would otherwise stop this run before its first frame.
        running = true;
        // A cancel before the task names its file must not delete the last saved one.
        outputPath = "";
        // ProgressUpdater computes the percent from this count.
        maxSize = player.getPathList().size();
        renderer = new GPUImage(context);
        // Frames are fitted inside the view with a black background behind any spare area.
        renderer.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        renderer.setBackgroundColor(0f, 0f, 0f);
        // GIF delays are hundredths of a second: 10 frames a second give 10.
        int frameDelay = Math.round(100 / player.getFrameRate());
        // The path list is copied, so later edits in the player leave the frames being saved
        // unchanged. The sticker and text lists are shared, and the task scales their matrices in
        // place until it ends. A write failure reaches onMessage as "Fail".
        new Thread(new GifSaveTask(this, player.getMaxWidth(), player.getMaxHeight(), scale, player.getRotation(),
                player.getCropRect(), stickerWidth, stickers, texts, EmptyAction.INSTANCE, frameDelay,
                new ArrayList<>(player.getPathList()), onProgress, player.getFilter(), quality, player.getFlipX(),
                player.getFlipY(), onPath, () -> onMessage.invoke("Fail"), EmptyAction.INSTANCE)).start();
    }

}
