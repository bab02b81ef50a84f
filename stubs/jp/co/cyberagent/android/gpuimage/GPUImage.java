// Stand-in for the GPUImage renderer (needs OpenGL, which the host lacks): hands back the frame unfiltered, only flipped as set.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.Rotation;

public class GPUImage {
    private boolean flipHorizontal;
    private boolean flipVertical;

    public GPUImage(Context context) {
    }

    /** No shader runs here, so the filter is not applied. */
    public void setFilter(GPUImageFilter filter) {
    }

    /** The frame to render is the one handed to getBitmapWithFilterApplied. */
    public void setImage(Bitmap bitmap) {
    }

    /** The output keeps the frame's size, so no scaling or background shows. */
    public void setScaleType(ScaleType scaleType) {
    }

    public void setBackgroundColor(float red, float green, float blue) {
    }

    public void setRotation(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
    }

    /** A new ARGB_8888 bitmap of the frame, flipped as set by setRotation. */
    public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] in = new int[width * height];
        int[] out = new int[width * height];
        bitmap.getPixels(in, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                out[y * width + x] = in[(flipVertical ? height - 1 - y : y) * width + (flipHorizontal ? width - 1 - x : x)];
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, width, 0, 0, width, height);
        return result;
    }

    public enum ScaleType { CENTER_INSIDE }
}
