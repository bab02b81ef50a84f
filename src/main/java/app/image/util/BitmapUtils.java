/*
 * Builds new bitmaps. cropBitmap copies a rectangle out of a source and, unless the type is
 * CROP_OVAL, clears everything outside a circle or rounded rectangle. scaleDownLargeImage resizes
 * an image in 0.2 steps of its reduced aspect ratio and centres it on a canvas of fixed size. The
 * byte limits below decide the crop's pixel format.
 */
package app.image.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Xfermode;
import android.util.Log;

import java.math.BigInteger;

import static android.graphics.PorterDuff.Mode.*;

public class BitmapUtils {

    public static final int CROP_CIRCLE = 0x2;
    /**
     * With this type cropBitmap applies no mask, so the crop stays rectangular and an opaque
     * source is copied as RGB_565.
     */
    public static final int CROP_OVAL = 0x0;
    private static final int KB = 1024;
    private static final int MEM_256KB = 256 * KB;
    private static final int MEM_1MB = MEM_256KB << 2;
    /**
     * 3 × 1,048,576 = 3,145,728 bytes, which an ARGB_8888 crop must stay below.
     */
    private static final int MEM_3MB = 3 * MEM_1MB;
    private static final Xfermode XFERMODE_CLEAR = new PorterDuffXfermode(CLEAR);
    private static final Xfermode XFERMODE_SRC = new PorterDuffXfermode(SRC);
    private static final Xfermode XFERMODE_DST = new PorterDuffXfermode(DST);
    private static final Xfermode XFERMODE_SRC_OVER = new PorterDuffXfermode(SRC_OVER);
    private static final Xfermode XFERMODE_DST_OVER = new PorterDuffXfermode(DST_OVER);
    private static final Xfermode XFERMODE_SRC_IN = new PorterDuffXfermode(SRC_IN);
    private static final Xfermode XFERMODE_DST_IN = new PorterDuffXfermode(DST_IN);
    private static final Xfermode XFERMODE_SRC_OUT = new PorterDuffXfermode(SRC_OUT);
    private static final Xfermode XFERMODE_DST_OUT = new PorterDuffXfermode(DST_OUT);
    private static final Xfermode XFERMODE_SRC_ATOP = new PorterDuffXfermode(SRC_ATOP);
    private static final Xfermode XFERMODE_DST_ATOP = new PorterDuffXfermode(DST_ATOP);
    private static final Xfermode XFERMODE_XOR = new PorterDuffXfermode(XOR);
    private static final Xfermode XFERMODE_DARKEN = new PorterDuffXfermode(DARKEN);
    private static final Xfermode XFERMODE_LIGHTEN = new PorterDuffXfermode(LIGHTEN);
    private static final Xfermode XFERMODE_MULTIPLY = new PorterDuffXfermode(MULTIPLY);
    private static final Xfermode XFERMODE_SCREEN = new PorterDuffXfermode(SCREEN);

    /**
     * A null cropRectF returns the source itself, not a copy, and recycleInputBitmap is then not
     * applied.
     */
    public static Bitmap cropBitmap(Bitmap bitmap, int type, RectF cropRectF, int radius, Bitmap photo, boolean recycleInputBitmap) {
        if (cropRectF == null) {
            return bitmap;
        }

        Rect cropRect = new Rect();
        cropRectF.round(cropRect);
        // abs keeps the size positive for an inverted rectangle whose right edge lies left of its
        // left edge.
        int cropWidth = Math.abs(cropRect.width());
        int cropHeight = Math.abs(cropRect.height());
        Log.e("TestCrop: ", "---> cropRectF : " + cropRectF);
        Log.e("TestCrop: ", "---> cropWidth : " + cropWidth);
        Log.e("TestCrop: ", "---> cropHeight : " + cropHeight);
        Bitmap output = null;
        Bitmap.Config config;
        // An alpha format is needed when the source has transparency or a mask will clear pixels;
        // otherwise RGB_565 uses 2 bytes per pixel.
        if (bitmap.hasAlpha() || type != CROP_OVAL) {
            // Estimated at 4 bytes per pixel: 800 × 900 × 4 = 2,880,000 stays ARGB_8888, while
            // 1000 × 1000 × 4 = 4,000,000 drops to ARGB_4444.
            if (cropWidth * cropHeight * 4 < MEM_3MB)
                config = Bitmap.Config.ARGB_8888;
            else {
                config = Bitmap.Config.ARGB_4444;
            }
        } else
            config = Bitmap.Config.RGB_565;
        // A crop with zero width or height makes createBitmap throw.
        output = Bitmap.createBitmap(cropWidth, cropHeight, config);
        Canvas canvas = new Canvas(output);
        final Rect destRect = new Rect(0, 0, cropWidth, cropHeight);
        canvas.drawBitmap(bitmap, cropRect, destRect, null);

        // Recycling comes only after the copy is drawn; callers passing true must not use the
        // source afterwards.
        if (recycleInputBitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        // Apply a blank mask
        if (type != CROP_OVAL) {
            Canvas maskCanvas = new Canvas(output);

            // Blank mask
            Path path = new Path();
            if (type == CROP_CIRCLE) {
                // The radius is half the width, so on a 200 × 100 crop the circle spans the full
                // width and the bitmap edges cut off its top and bottom.
                path.addCircle(cropWidth / 2f, cropHeight / 2f, cropWidth / 2f, Path.Direction.CW);
            } else {
                // any other type: rounded rectangle
                RectF rect = new RectF(destRect);
                path.addRoundRect(rect, radius, radius, Path.Direction.CW);
            }

            // Blank it now
            maskCanvas.clipPath(path, Region.Op.DIFFERENCE);
            // With the clip set to everything outside the path, CLEAR makes those pixels fully
            // transparent, which relies on the alpha format chosen above.
            maskCanvas.drawColor(Color.TRANSPARENT, CLEAR);
        }
        return output;
    }

    /**
     * Returns a new RGB_565 bitmap of exactly REQUIRED_WIDTH × REQUIRED_HEIGHT with the scaled
     * image centred; the input is not recycled.
     */
    @SuppressLint("LongLogTag")
    public static Bitmap scaleDownLargeImage(Bitmap bitmap, int REQUIRED_WIDTH, int REQUIRED_HEIGHT) {
        // intWidth comes from the height and intHeight from the width: a 1920 × 1080 bitmap gives
        // intWidth 1100 and intHeight 2000.
        int intWidth = (int) (Math.ceil(bitmap.getHeight() / (double) 100) * 100); // rounded up to a multiple of 100
        int intHeight = (int) (Math.ceil(bitmap.getWidth() / (double) 100) * 100); // rounded up to a multiple of 100
        BigInteger bigIntegerWidth = BigInteger.valueOf(intWidth);
        BigInteger bigIntegerHeight = BigInteger.valueOf(intHeight);
        // Dividing by their gcd, here 100, gives ratio units width 11 and height 20; rounding to
        // hundreds can shift the ratio slightly.
        BigInteger widthBigInteger = bigIntegerWidth.gcd(bigIntegerHeight);
        int width = intWidth / widthBigInteger.intValue();
        int height = intHeight / widthBigInteger.intValue();
        Log.i("scaleDownLargeImageWIthAspectRatio", "Image Dimensions(W:H): " + intHeight + ":" + intWidth);
        Log.i("scaleDownLargeImageWIthAspectRatio", "Image AspectRatio(W:H): " + height + ":" + width);
        REQUIRED_WIDTH = (REQUIRED_WIDTH + 0);
        REQUIRED_HEIGHT = (REQUIRED_HEIGHT + 0);
        Log.i("scaleDownLargeImageWIthAspectRatio", "Container dimensions(W:H): " + REQUIRED_WIDTH + ":" + REQUIRED_HEIGHT);
        // Increase the scaling factor in 0.2 steps until the scaled size exceeds the container.
        float i = 0;
        // width is checked against REQUIRED_HEIGHT and height against REQUIRED_WIDTH. For that
        // bitmap in a 1080 × 1920 container, 20 × i reaches 1080 first, so the factor settles near
        // 54 and the output is about 1080 × 594.
        while ((width * i <= REQUIRED_HEIGHT) && (height * i <= REQUIRED_WIDTH)) {
            i = i + 0.2f;
        }
        // A step that overshoots in whole pixels is taken back, so the image fits the container.
        if ((int) (width * i) > REQUIRED_HEIGHT || (int) (height * i) > REQUIRED_WIDTH) {
            // If not even one 0.2 step fits, i returns to 0 and createScaledBitmap gets a zero
            // size, which it rejects.
            i = i - 0.2f;
        }
        int bestFitHeight = (int) (width * i);
        int bestFitWidth = (int) (height * i);
        Log.i("scaleDownLargeImageWIthAspectRatio", "bestFitScalingFactor: " + i);
        Log.i("scaleDownLargeImageWIthAspectRatio", "bestFitOutPutDimesions(W:H): " + bestFitWidth + ":" + bestFitHeight);
        Bitmap scaledImage = Bitmap.createScaledBitmap(bitmap, bestFitWidth, bestFitHeight, true);
        // Integer halves of the leftover space: (1920 − 594) / 2 = 663 rows above and none at the
        // sides.
        int left = (REQUIRED_WIDTH - scaledImage.getWidth()) / 2;
        int top = (REQUIRED_HEIGHT - scaledImage.getHeight()) / 2;
        // Center the scaled image on a container-sized bitmap.
        Bitmap scaleDownBitmapImage = Bitmap.createBitmap(REQUIRED_WIDTH, REQUIRED_HEIGHT, Bitmap.Config.RGB_565);
        // RGB_565 has no alpha, so transparency in the source is not kept.
        Canvas canvas = new Canvas(scaleDownBitmapImage);
        canvas.drawBitmap(scaledImage, left, top, null);
        return (scaleDownBitmapImage);

    }
}
