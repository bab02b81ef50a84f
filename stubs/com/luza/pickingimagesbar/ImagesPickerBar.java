// Stand-in for com.luza.pickingimagesbar (no registry serves it): a strip of frame thumbnails with a playhead and frame ranges to pick.
package com.luza.pickingimagesbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class ImagesPickerBar extends View {
    /** Pixels left free on both sides of the strip, so the playhead can reach its ends. */
    public static final int PAD_LENGTH = 24;
    /** Progress units per frame. */
    private static final int UNITS_PER_FRAME = 1000;
    /** Longest side of a decoded thumbnail, in pixels. */
    private static final int THUMB_SIZE = 96;

    public interface OnPickerListener {
        /** Any change of progress, by the user (isUserSeeking()) or by setProgress. */
        void onProgressChanged(int progress);

        void onStartTracking();

        void onStopTracking();

        /** The user moved an edge of range index; frames are its frame indexes now. */
        void onRangesChanged(int index, ArrayList<Integer> frames);

        /** The thumbnails of setListImagePaths are loaded. */
        void onPickerReady();

        void onShowLoading();

        void onLoadingProgress(int percent);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** The picked ranges, left and right in progress units. */
    private final ArrayList<RectF> listSelectProgress = new ArrayList<>();
    private final ArrayList<Bitmap> thumbnails = new ArrayList<>();
    private OnPickerListener listener;
    private int maxDuration;
    private int progress;
    private int editIndex = -1;
    private boolean addingMode;
    private int startAtProgress;
    private ArrayList<Integer> lastSelectPart = new ArrayList<>();
    private boolean touchEnabled = true;
    private boolean userSeeking;
    /** 0 none, 1 the left, 2 the right edge of the edit range is dragged. */
    private int draggedEdge;
    private int loadGeneration;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public ImagesPickerBar(Context context) {
        this(context, null);
    }

    public ImagesPickerBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public void setListener(OnPickerListener listener) {
        this.listener = listener;
    }

    /** Loads one thumbnail per frame on the main thread, reporting loading and then onPickerReady. */
    public void setListImagePaths(ArrayList<String> paths) {
        int generation = ++loadGeneration;
        thumbnails.clear();
        invalidate();
        if (listener != null) listener.onShowLoading();
        handler.post(() -> loadThumbnail(paths, 0, generation));
    }

    private void loadThumbnail(ArrayList<String> paths, int index, int generation) {
        if (generation != loadGeneration) return;
        if (index < paths.size()) {
            thumbnails.add(decodeThumbnail(paths.get(index)));
            if (listener != null) listener.onLoadingProgress((index + 1) * 100 / paths.size());
            invalidate();
            handler.post(() -> loadThumbnail(paths, index + 1, generation));
        } else if (listener != null) {
            listener.onPickerReady();
        }
    }

    private static Bitmap decodeThumbnail(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= THUMB_SIZE) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The number of frames; progress runs from 0 to frames * 1000. */
    public void setMaxDuration(int frames) {
        maxDuration = frames;
        invalidate();
    }

    public int getMax() {
        return maxDuration * UNITS_PER_FRAME;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = getMax() > 0 ? Math.max(0, Math.min(progress, getMax())) : progress;
        invalidate();
        if (listener != null) listener.onProgressChanged(this.progress);
    }

    public ArrayList<RectF> getListSelectProgress() {
        return listSelectProgress;
    }

    /** Highlights range index for editing its edges; -1 for none. */
    public void setEdit(int index) {
        editIndex = index;
        invalidate();
    }

    public boolean hasEditRange() {
        return editIndex >= 0 && editIndex < listSelectProgress.size();
    }

    private int frameAt(float progress) {
        int frame = (int) (progress / UNITS_PER_FRAME);
        return maxDuration > 0 ? Math.min(frame, maxDuration - 1) : frame;
    }

    /** The frame indexes that range index covers, ascending. */
    public ArrayList<Integer> getListRangeIndex(int index) {
        RectF range = listSelectProgress.get(index);
        ArrayList<Integer> frames = new ArrayList<>();
        for (int frame = frameAt(range.left); frame <= frameAt(range.right); frame++) frames.add(frame);
        return frames;
    }

    /** getListRangeIndex under the name some callers use. */
    public ArrayList<Integer> getSelectIndexCurrent(int index) {
        return getListRangeIndex(index);
    }

    /** The last range whose frames hold the current progress, -1 for none. */
    public int getRangeIndexAtCurrentProgress() {
        int frame = frameAt(progress);
        for (int i = listSelectProgress.size() - 1; i >= 0; i--) {
            RectF range = listSelectProgress.get(i);
            if (frame >= frameAt(range.left) && frame <= frameAt(range.right)) return i;
        }
        return -1;
    }

    /** Starts recording a range at progress; it grows with the progress and the bar takes no touches meanwhile. */
    public void startAdding(int progress) {
        addingMode = true;
        startAtProgress = progress;
        editIndex = -1;
        touchEnabled = false;
        invalidate();
    }

    public boolean getAddingMode() {
        return addingMode;
    }

    public int getStartAtProgress() {
        return startAtProgress;
    }

    /** The frame indexes of the range recorded last. */
    public ArrayList<Integer> getLastSelectPart() {
        return lastSelectPart;
    }

    /** true ends a recording: its range is kept (listSelectProgress, lastSelectPart) and touches come back. */
    public void setTouchEnabled(boolean enabled) {
        if (enabled && addingMode) {
            listSelectProgress.add(new RectF(startAtProgress, 0, Math.max(progress, startAtProgress), 0));
            lastSelectPart = getListRangeIndex(listSelectProgress.size() - 1);
            addingMode = false;
        }
        touchEnabled = enabled;
        invalidate();
    }

    /** Playback reached the end: the playhead, and a range being recorded, go to the last frame. */
    public void onPlaybackCompleted() {
        setProgress(getMax());
    }

    public boolean isUserSeeking() {
        return userSeeking;
    }

    private int units() {
        return maxDuration > 0 ? getMax() : Math.max(1, thumbnails.size()) * UNITS_PER_FRAME;
    }

    private float xOf(float progress) {
        return PAD_LENGTH + progress / units() * (getWidth() - 2 * PAD_LENGTH);
    }

    private int progressAt(float x) {
        return (int) ((x - PAD_LENGTH) / (getWidth() - 2 * PAD_LENGTH) * units());
    }

    /** The strip part drawn for the frames of a range. */
    private RectF rangeRect(float start, float end) {
        return new RectF(xOf(frameAt(start) * UNITS_PER_FRAME), 0,
                xOf((frameAt(end) + 1) * UNITS_PER_FRAME), getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stripWidth = getWidth() - 2 * PAD_LENGTH;
        if (stripWidth <= 0) return;
        paint.setStyle(Paint.Style.FILL);
        if (!thumbnails.isEmpty()) {
            int tiles = Math.max(1, Math.round(stripWidth / Math.max(1, getHeight())));
            float tileWidth = stripWidth / tiles;
            for (int j = 0; j < tiles; j++) {
                RectF tile = new RectF(PAD_LENGTH + j * tileWidth, 0, PAD_LENGTH + (j + 1) * tileWidth, getHeight());
                Bitmap thumbnail = thumbnails.get(j * thumbnails.size() / tiles);
                if (thumbnail != null) {
                    canvas.drawBitmap(thumbnail, null, tile, paint);
                } else {
                    paint.setColor(Color.DKGRAY);
                    canvas.drawRect(tile, paint);
                }
            }
        }
        for (int i = 0; i < listSelectProgress.size(); i++) {
            RectF range = listSelectProgress.get(i);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(i == editIndex ? 0x8800AAFF : 0x4400AAFF);
            RectF rect = rangeRect(range.left, range.right);
            canvas.drawRect(rect, paint);
            if (i == editIndex) {
                paint.setColor(Color.WHITE);
                canvas.drawRect(rect.left, 0, rect.left + 4 * density, getHeight(), paint);
                canvas.drawRect(rect.right - 4 * density, 0, rect.right, getHeight(), paint);
            }
        }
        if (addingMode) {
            paint.setColor(0x66FF8800);
            canvas.drawRect(rangeRect(startAtProgress, Math.max(progress, startAtProgress)), paint);
        }
        paint.setColor(Color.WHITE);
        float x = xOf(progress);
        canvas.drawRect(x - density, 0, x + density, getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                if (hasEditRange()) {
                    RectF rect = rangeRect(listSelectProgress.get(editIndex).left, listSelectProgress.get(editIndex).right);
                    float reach = 12 * density;
                    if (Math.abs(x - rect.left) <= reach) draggedEdge = 1;
                    else if (Math.abs(x - rect.right) <= reach) draggedEdge = 2;
                    if (draggedEdge != 0) return true;
                }
                userSeeking = true;
                if (listener != null) listener.onStartTracking();
                setProgress(progressAt(x));
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggedEdge != 0) {
                    RectF range = listSelectProgress.get(editIndex);
                    int at = Math.max(0, Math.min(progressAt(x), units() - 1));
                    if (draggedEdge == 1) range.left = Math.min(at, range.right);
                    else range.right = Math.max(at, range.left);
                    invalidate();
                } else if (userSeeking) {
                    setProgress(progressAt(x));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggedEdge != 0) {
                    draggedEdge = 0;
                    if (listener != null) listener.onRangesChanged(editIndex, getListRangeIndex(editIndex));
                } else if (userSeeking) {
                    userSeeking = false;
                    if (listener != null) listener.onStopTracking();
                }
                return true;
        }
        return true;
    }
}
