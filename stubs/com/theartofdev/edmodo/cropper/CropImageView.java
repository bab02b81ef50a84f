// Stand-in for Android-Image-Cropper's CropImageView (no registry serves it): shows an image rotated and flipped with a crop window to move and resize.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {
    private Bitmap bitmap;
    private int rotatedDegrees;
    private boolean flippedHorizontally;
    private boolean flippedVertically;
    private boolean fixedAspectRatio;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean autoZoomEnabled = true;
    private boolean multiTouchEnabled;
    /** The crop window in the coordinates of the rotated, unflipped image. */
    private final RectF window = new RectF();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /** The window corner held by a drag (0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left), 4 the whole window, -1 none. */
    private int dragged = -1;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        initWindow();
    }

    private float imageWidth() {
        if (bitmap == null) return 0;
        return rotatedDegrees % 180 == 0 ? bitmap.getWidth() : bitmap.getHeight();
    }

    private float imageHeight() {
        if (bitmap == null) return 0;
        return rotatedDegrees % 180 == 0 ? bitmap.getHeight() : bitmap.getWidth();
    }

    /** The whole image, or with a fixed ratio the largest centred window of that ratio. */
    private void initWindow() {
        float w = imageWidth(), h = imageHeight();
        if (fixedAspectRatio && w > 0 && h > 0) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            float cropW = Math.min(w, h * ratio), cropH = cropW / ratio;
            window.set((w - cropW) / 2, (h - cropH) / 2, (w + cropW) / 2, (h + cropH) / 2);
        } else {
            window.set(0, 0, w, h);
        }
        invalidate();
    }

    /** Fixes the window to x:y and fits it to the image. */
    public void setAspectRatio(int x, int y) {
        aspectRatioX = x;
        aspectRatioY = y;
        fixedAspectRatio = true;
        initWindow();
    }

    /** Fits the window again: to the ratio when fixed, else to the whole image. */
    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        initWindow();
    }

    public int getRotatedDegrees() {
        return rotatedDegrees;
    }

    /** Turns the image clockwise to degrees (a multiple of 90); the window keeps the same part of the image. */
    public void setRotatedDegrees(int degrees) {
        int normalized = (degrees % 360 + 360) % 360;
        if (bitmap != null) {
            Matrix turn = new Matrix();
            turn.setRotate(normalized - rotatedDegrees);
            RectF image = new RectF(0, 0, imageWidth(), imageHeight());
            turn.mapRect(image);
            turn.postTranslate(-image.left, -image.top);
            turn.mapRect(window);
        }
        rotatedDegrees = normalized;
        if (fixedAspectRatio) initWindow();
        invalidate();
    }

    public boolean isFlippedHorizontally() {
        return flippedHorizontally;
    }

    public void setFlippedHorizontally(boolean flipped) {
        flippedHorizontally = flipped;
        invalidate();
    }

    public boolean isFlippedVertically() {
        return flippedVertically;
    }

    public void setFlippedVertically(boolean flipped) {
        flippedVertically = flipped;
        invalidate();
    }

    /** Kept as set: this stand-in never zooms into the window. */
    public boolean isAutoZoomEnabled() {
        return autoZoomEnabled;
    }

    public void setAutoZoomEnabled(boolean enabled) {
        autoZoomEnabled = enabled;
    }

    /** Kept as set: this stand-in moves and resizes the window with one finger only. */
    public void setMultiTouchEnabled(boolean enabled) {
        multiTouchEnabled = enabled;
    }

    /** The crop window in pixels of the image as rotated (before any flip). */
    public Rect getRotatedCropRect() {
        return new Rect(Math.round(window.left), Math.round(window.top), Math.round(window.right), Math.round(window.bottom));
    }

    private float scale() {
        return Math.min(getWidth() / imageWidth(), getHeight() / imageHeight());
    }

    /** Maps a rect of the rotated, unflipped image to view coordinates. */
    private RectF toView(RectF rect) {
        float w = imageWidth(), h = imageHeight(), s = scale();
        float left = flippedHorizontally ? w - rect.right : rect.left;
        float right = flippedHorizontally ? w - rect.left : rect.right;
        float top = flippedVertically ? h - rect.bottom : rect.top;
        float bottom = flippedVertically ? h - rect.top : rect.bottom;
        float ox = (getWidth() - w * s) / 2, oy = (getHeight() - h * s) / 2;
        return new RectF(ox + left * s, oy + top * s, ox + right * s, oy + bottom * s);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        float w = imageWidth(), h = imageHeight(), s = scale();
        Matrix matrix = new Matrix();
        matrix.setRotate(rotatedDegrees);
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(image);
        matrix.postTranslate(-image.left, -image.top);
        matrix.postScale(flippedHorizontally ? -1 : 1, flippedVertically ? -1 : 1, w / 2, h / 2);
        matrix.postScale(s, s);
        matrix.postTranslate((getWidth() - w * s) / 2, (getHeight() - h * s) / 2);
        canvas.drawBitmap(bitmap, matrix, paint);

        RectF shown = toView(new RectF(0, 0, w, h));
        RectF crop = toView(window);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(shown.left, shown.top, shown.right, crop.top, paint);
        canvas.drawRect(shown.left, crop.bottom, shown.right, shown.bottom, paint);
        canvas.drawRect(shown.left, crop.top, crop.left, crop.bottom, paint);
        canvas.drawRect(crop.right, crop.top, shown.right, crop.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.WHITE);
        canvas.drawRect(crop, paint);
        paint.setStrokeWidth(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || event.getPointerCount() > 1) return true;
        float w = imageWidth(), h = imageHeight(), s = scale();
        // The point in the coordinates of the rotated, unflipped image.
        float x = (event.getX() - (getWidth() - w * s) / 2) / s;
        float y = (event.getY() - (getHeight() - h * s) / 2) / s;
        if (flippedHorizontally) x = w - x;
        if (flippedVertically) y = h - y;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float reach = 24 * density / s;
                float[] corners = {window.left, window.top, window.right, window.top,
                        window.right, window.bottom, window.left, window.bottom};
                dragged = window.contains(x, y) ? 4 : -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(x - corners[2 * i], y - corners[2 * i + 1]) <= reach) dragged = i;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragged == 4) {
                    float dx = Math.max(-window.left, Math.min(x - lastX, w - window.right));
                    float dy = Math.max(-window.top, Math.min(y - lastY, h - window.bottom));
                    window.offset(dx, dy);
                } else if (dragged >= 0) {
                    moveCorner(dragged, Math.max(0, Math.min(x, w)), Math.max(0, Math.min(y, h)));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = -1;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /** Moves a corner to (x, y) with the opposite corner held, keeping a fixed ratio and a least size. */
    private void moveCorner(int corner, float x, float y) {
        float anchorX = corner == 0 || corner == 3 ? window.right : window.left;
        float anchorY = corner == 0 || corner == 1 ? window.bottom : window.top;
        float least = Math.min(imageWidth(), imageHeight()) / 10;
        float cropW = Math.max(least, Math.abs(x - anchorX));
        float cropH = Math.max(least, Math.abs(y - anchorY));
        if (fixedAspectRatio) {
            float ratio = (float) aspectRatioX / aspectRatioY;
            float roomW = x < anchorX ? anchorX : imageWidth() - anchorX;
            float roomH = y < anchorY ? anchorY : imageHeight() - anchorY;
            cropW = Math.min(Math.min(cropW, roomW), roomH * ratio);
            cropH = cropW / ratio;
        }
        float left = x < anchorX ? anchorX - cropW : anchorX;
        float top = y < anchorY ? anchorY - cropH : anchorY;
        window.set(left, top, left + cropW, top + cropH);
    }
}
