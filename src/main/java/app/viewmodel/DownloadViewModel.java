package app.viewmodel;

import android.graphics.RectF;

import app.gallery.model.MediaFile;
import app.gallery.model.MyGif;
import app.gallery.model.PhotoBucket;
import app.gallery.model.PhotoItem;
import app.gallery.model.VideoBucket;
import app.gallery.model.VideoItem;
import app.sticker.StickerItem;
import app.sticker.StickerItem2;
import app.ui.home.GifSource;
import app.ui.home.SelectGifMode;

import com.android.tools.r8.GeneratedOutlineSupport;

import h0.o.r;
import h0.o.z;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds editor and gallery state for screens sharing this instance.
 */
public final class DownloadViewModel extends z {

    public final void clearSelection() {
        this.selection.i(null);
    }

    /**
     * Plain field, false until set, and separate from isDirty.
     */
    public boolean hasChanges;

    public final Float currentZoom() {
        // zoomFull is chosen only when isZoomed.d() equals TRUE. A null or FALSE value picks
        // zoomDefault.
        return (Intrinsics.areEqual(this.isZoomed.d(), Boolean.TRUE) ? this.zoomFull : this.zoomDefault).d();
    }

    /**
     * Field initializers run before this body, so none of the thirteen fields passed here is null.
     */
    public DownloadViewModel() {
        GeneratedOutlineSupport.z(this.overlayItems);
        GeneratedOutlineSupport.z(this.frameItems);
        GeneratedOutlineSupport.z(this.filterItems);
        GeneratedOutlineSupport.z(this.previewOverlays);
        GeneratedOutlineSupport.z(this.previewFrames);
        GeneratedOutlineSupport.z(this.previewStickers);
        GeneratedOutlineSupport.z(this.textLayers);
        GeneratedOutlineSupport.z(this.imagePaths);
        GeneratedOutlineSupport.z(this.lastLayers);
        GeneratedOutlineSupport.z(this.undoLayers);
        GeneratedOutlineSupport.z(this.undoStack);
        GeneratedOutlineSupport.z(this.redoStack);
        GeneratedOutlineSupport.z(this.savedPaths);
    }

    /**
     * Stays CREATE until setMode is called.
     */
    public GifSource mode = GifSource.CREATE;
    public r<SelectGifMode> pageState = new r<>();

    public final r<List<PhotoItem>> overlayItems = new r<>();
    public final r<List<PhotoBucket>> frameItems = new r<>();
    public r<List<MediaFile>> filterItems = new r<>();
    /**
     * Only isBusy, isSaving, isEnabled and isLocked get a starting value. The other r fields use
     * the no-argument constructor.
     */
    public r<Boolean> isBusy = new r<>(Boolean.FALSE);
    public r<Boolean> isSaving = new r<>(Boolean.FALSE);

    public final r<List<PhotoItem>> previewOverlays = new r<>();
    public final r<List<PhotoBucket>> previewFrames = new r<>();
    /**
     * Go by the element types: previewStickers holds VideoItem and textLayers holds VideoBucket.
     */
    public final r<List<VideoItem>> previewStickers = new r<>();
    public final r<List<VideoBucket>> textLayers = new r<>();

    public final r<MyGif> selection = new r<>();
    public r<List<String>> imagePaths = new r<>();

    public r<Boolean> isEnabled = new r<>(Boolean.TRUE);
    public r<Float> zoomDefault = new r<>();
    public r<Float> zoomFull = new r<>();
    public r<Boolean> isZoomed = new r<>();
    public r<Integer> progress = new r<>();
    public r<Boolean> isVisible = new r<>();
    public r<Boolean> isDirty = new r<>();

    public r<List<StickerItem2>> lastLayers = new r<>();
    public r<List<StickerItem2>> undoLayers = new r<>();

    /**
     * These hold StickerItem, while lastLayers and undoLayers hold StickerItem2, so entries cannot
     * move between the two pairs without converting.
     */
    public r<List<StickerItem>> undoStack = new r<>();
    public r<List<StickerItem>> redoStack = new r<>();

    /**
     * These are plain lists outside r, so changes to them go through no r field.
     */
    public ArrayList<RectF> cropRects = new ArrayList<>();
    public ArrayList<RectF> cropRectsCopy = new ArrayList<>();

    public r<Integer> width = new r<>();
    public r<Integer> height = new r<>();

    public r<Boolean> isRotated = new r<>();

    public r<List<String>> savedPaths = new r<>();

    public r<Integer> rotation = new r<>();
    public r<Integer> quality = new r<>();
    public r<Boolean> isFlipped = new r<>();

    public r<String> previewPath = new r<>();
    public final r<Boolean> isLocked = new r<>(Boolean.FALSE);
    /**
     * Never returns null. When previewPath.d() is null, an empty string comes back instead.
     */
    public final String getPreviewPath() {
        String path = previewPath.d();
        if(path == null)
        {
           path ="";
        }
        return path;
    }

    public final void setMode(GifSource mode) {
        this.mode = mode;
    }

}
