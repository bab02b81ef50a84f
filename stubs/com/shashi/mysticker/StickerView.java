// Stand-in for the com.shashi.mysticker sticker library (no registry serves it): the view that shows, selects, moves, scales and deletes stickers.
package com.shashi.mysticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {

    public interface SelectionListener {
        /** A tap on a sticker, heard while the earlier current sticker is still current. */
        void onStickerTapped(Sticker sticker);

        /** A tapped or dragged sticker became the current one. */
        void onStickerSelected(Sticker sticker);

        /** Heard after the delete control took the sticker off the view (the editor handles the deletion here). */
        void onStickerAdded(Sticker sticker);

        /** remove(sticker) took the sticker off the view. */
        void onStickerRemoved(Sticker sticker);

        /** Not raised: this view has no flip control. */
        void onStickerFlipped(Sticker sticker);

        /** Each step of a drag. */
        void onStickerMoved(Sticker sticker);

        /** The end of a pinch or of a drag on the scale control. */
        void onStickerZoomed(Sticker sticker);

        /** The end of a drag. */
        void onStickerDragged(Sticker sticker);

        /** Not raised by the view: the host's "sticker menu closed" event. */
        void onStickerDeleted();

        /** True leaves the sticker out of touches. */
        boolean shouldHandleSticker(Sticker sticker);
    }

    private enum Mode {NONE, DRAG, SCALE, PINCH, DELETE}

    private final ArrayList<Sticker> stickers = new ArrayList<>();
    /** Added before the view had a size; placed once it has one. */
    private final ArrayList<Sticker> unplaced = new ArrayList<>();
    private int currentIndex = -1;
    private Sticker lastSticker;
    private SelectionListener listener;
    private boolean canBeInteracted;
    private boolean showBorder;
    private boolean hideAllSticker;

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float iconRadius;
    private final int touchSlop;

    private Mode mode = Mode.NONE;
    private Sticker touched;
    private boolean moved;
    private float downX, downY, downDistance, pivotX, pivotY;
    private final Matrix downMatrix = new Matrix();

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        iconRadius = 12 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        scalePaint.setColor(Color.BLUE);
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setStrokeWidth(2 * density);
        markPaint.setColor(Color.WHITE);
    }

    /** The stickers in drawing order (the last on top); callers may change this list. */
    public List<Sticker> getStickers() {
        return stickers;
    }

    /** The same list under the name some callers use. */
    public List<Sticker> getStickerList() {
        return stickers;
    }

    public Sticker getSticker(int index) {
        return stickers.get(index);
    }

    /** Index of the current (selected) sticker, -1 for none. */
    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public boolean hasCurrentSticker() {
        return currentIndex >= 0 && currentIndex < stickers.size();
    }

    public Sticker getCurrentStickerByIndex() {
        return hasCurrentSticker() ? stickers.get(currentIndex) : null;
    }

    /** The sticker added last. */
    public Sticker getLastSticker() {
        return lastSticker;
    }

    public SelectionListener getListener() {
        return listener;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setCanBeInteracted(boolean canBeInteracted) {
        this.canBeInteracted = canBeInteracted;
        invalidate();
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    public void setHideAllSticker(boolean hideAllSticker) {
        this.hideAllSticker = hideAllSticker;
        invalidate();
    }

    /** Adds the sticker on top and makes it current; a sticker not placed yet is centred in the view. */
    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
        lastSticker = sticker;
        currentIndex = stickers.size() - 1;
        if (sticker.matrix.isIdentity()) {
            if (getWidth() > 0 && getHeight() > 0) place(sticker);
            else unplaced.add(sticker);
        }
        invalidate();
    }

    public boolean remove(Sticker sticker) {
        int index = stickers.indexOf(sticker);
        if (index < 0) return false;
        stickers.remove(index);
        if (index == currentIndex) currentIndex = -1;
        else if (index < currentIndex) currentIndex--;
        if (listener != null) listener.onStickerRemoved(sticker);
        invalidate();
        return true;
    }

    /** Image stickers take half the view; a text keeps its size unless it does not fit. */
    private void place(Sticker sticker) {
        float w = sticker.getWidth(), h = sticker.getHeight();
        float scale = sticker instanceof TextSticker
                ? Math.min(1f, Math.min(getWidth() / w, getHeight() / h))
                : Math.min(getWidth() / 2f / w, getHeight() / 2f / h);
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - w * scale) / 2, (getHeight() - h * scale) / 2);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w == 0 || h == 0) return;
        for (Sticker sticker : unplaced) {
            if (sticker.matrix.isIdentity()) place(sticker);
        }
        unplaced.clear();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (hideAllSticker) return;
        for (Sticker sticker : stickers) {
            if (!sticker.isHidden) sticker.draw(canvas);
        }
        Sticker current = getCurrentStickerByIndex();
        if (showBorder && canBeInteracted && current != null && !current.isHidden) {
            float[] c = current.getMappedCorners();
            Path border = new Path();
            border.moveTo(c[0], c[1]);
            border.lineTo(c[2], c[3]);
            border.lineTo(c[4], c[5]);
            border.lineTo(c[6], c[7]);
            border.close();
            canvas.drawPath(border, borderPaint);
            float r = iconRadius, m = iconRadius / 2;
            canvas.drawCircle(c[0], c[1], r, deletePaint);
            canvas.drawLine(c[0] - m, c[1] - m, c[0] + m, c[1] + m, markPaint);
            canvas.drawLine(c[0] - m, c[1] + m, c[0] + m, c[1] - m, markPaint);
            canvas.drawCircle(c[4], c[5], r, scalePaint);
            canvas.drawLine(c[4] - m, c[5] - m, c[4] + m, c[5] + m, markPaint);
        }
    }

    private boolean nearIcon(float x, float y, float iconX, float iconY) {
        return Math.hypot(x - iconX, y - iconY) <= iconRadius * 1.5f;
    }

    /** The topmost sticker under the point that is shown and that the listener lets be touched. */
    private Sticker findTouchable(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            if (sticker.isHidden || (listener != null && listener.shouldHandleSticker(sticker))) continue;
            if (sticker.contains(x, y)) return sticker;
        }
        return null;
    }

    private void select(Sticker sticker) {
        currentIndex = stickers.indexOf(sticker);
        if (listener != null) listener.onStickerSelected(sticker);
        invalidate();
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canBeInteracted || hideAllSticker) return super.onTouchEvent(event);
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                Sticker current = getCurrentStickerByIndex();
                if (showBorder && current != null && !current.isHidden) {
                    float[] c = current.getMappedCorners();
                    if (nearIcon(x, y, c[0], c[1])) {
                        mode = Mode.DELETE;
                        touched = current;
                        return true;
                    }
                    if (nearIcon(x, y, c[4], c[5])) {
                        mode = Mode.SCALE;
                        touched = current;
                        downMatrix.set(current.matrix);
                        float[] center = current.getMappedCenter();
                        pivotX = center[0];
                        pivotY = center[1];
                        downDistance = (float) Math.hypot(x - pivotX, y - pivotY);
                        return true;
                    }
                }
                touched = findTouchable(x, y);
                if (touched == null) {
                    mode = Mode.NONE;
                    return false;
                }
                mode = Mode.DRAG;
                downMatrix.set(touched.matrix);
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (touched != null && mode != Mode.DELETE && event.getPointerCount() == 2) {
                    mode = Mode.PINCH;
                    downMatrix.set(touched.matrix);
                    downDistance = distance(event);
                    pivotX = (event.getX(0) + event.getX(1)) / 2;
                    pivotY = (event.getY(0) + event.getY(1)) / 2;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == Mode.DRAG) {
                    if (!moved && Math.hypot(x - downX, y - downY) < touchSlop) return true;
                    if (!moved && stickers.indexOf(touched) != currentIndex) select(touched);
                    moved = true;
                    touched.matrix.set(downMatrix);
                    touched.matrix.postTranslate(x - downX, y - downY);
                    if (listener != null) listener.onStickerMoved(touched);
                } else if (mode == Mode.SCALE && downDistance > 0) {
                    float scale = (float) Math.hypot(x - pivotX, y - pivotY) / downDistance;
                    touched.matrix.set(downMatrix);
                    touched.matrix.postScale(scale, scale, pivotX, pivotY);
                    moved = true;
                } else if (mode == Mode.PINCH && event.getPointerCount() >= 2 && downDistance > 0) {
                    float scale = distance(event) / downDistance;
                    touched.matrix.set(downMatrix);
                    touched.matrix.postScale(scale, scale, pivotX, pivotY);
                    moved = true;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == Mode.PINCH) {
                    if (listener != null) listener.onStickerZoomed(touched);
                    mode = Mode.NONE;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mode == Mode.DELETE && nearIcon(x, y, downX, downY)) {
                    remove(touched);
                    if (listener != null) listener.onStickerAdded(touched);
                } else if (mode == Mode.DRAG && !moved) {
                    if (listener != null) listener.onStickerTapped(touched);
                    select(touched);
                } else if (mode == Mode.DRAG) {
                    if (listener != null) listener.onStickerDragged(touched);
                } else if (mode == Mode.SCALE && listener != null) {
                    listener.onStickerZoomed(touched);
                }
                mode = Mode.NONE;
                touched = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = Mode.NONE;
                touched = null;
                return true;
        }
        return true;
    }
}
