// Stand-in for the com.shashi.mysticker sticker library (no registry serves it): the base of every sticker.
package com.shashi.mysticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.ArrayList;

public abstract class Sticker {
    /** Places the sticker on the sticker view; the GIF export draws it with the same matrix. */
    public final Matrix matrix = new Matrix();
    /** A hidden sticker is neither drawn nor touched (the editor sets it per frame). */
    public boolean isHidden;
    /** Indexes of the frames the sticker shows on. */
    public ArrayList<Integer> frames = new ArrayList<>();

    /** The frame list under the names some callers use. */
    public ArrayList<Integer> getInfoArray() {
        return frames;
    }

    public void setInfoArray(ArrayList<Integer> frames) {
        this.frames = frames;
    }

    public ArrayList<Integer> getListRangeIndex() {
        return frames;
    }

    public void setListRangeIndex(ArrayList<Integer> frames) {
        this.frames = frames;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    /** Draws the sticker in its own coordinates, (0,0) to (width,height). */
    protected abstract void drawContent(Canvas canvas);

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawContent(canvas);
        canvas.restore();
    }

    /** Draws onto another canvas whose size is the view's size times scale, leaving the matrix as it is. */
    public void draw(Canvas canvas, float scale) {
        canvas.save();
        canvas.scale(scale, scale);
        draw(canvas);
        canvas.restore();
    }

    /** The corners top-left, top-right, bottom-right, bottom-left as x,y pairs in view coordinates. */
    public float[] getMappedCorners() {
        float w = getWidth(), h = getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    public float[] getMappedCenter() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) return false;
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }

    /** Nothing is held beyond what the sticker draws, and a released sticker may be added again. */
    public void release() {
    }
}
