package app.viewmodel;

import android.graphics.RectF;

import app.gallery.model.MediaFile;
import app.gallery.model.MyGif;
import app.gallery.model.PhotoBucket;
import app.gallery.model.PhotoItem;
import app.gallery.model.VideoBucket;
import app.gallery.model.VideoItem;
import app.gif.editor.ui.modules.home.HomeTab;
import app.ui.home.SelectGifMode;

import com.shashi.mysticker.DrawableSticker;
import com.shashi.mysticker.TextSticker;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds editor and gallery state for screens sharing this instance.
 * A value that callers know under several names has one LiveData; the other names below it are
 * the same object.
 */
public final class DownloadViewModel extends ViewModel {

    public final void clearSelection() {
        this.selection.i(null);
    }

    /**
     * Ends an editing session: the GIF, its frames and every kept edit (speed, trim, rotation and
     * flips, effect, stickers and texts) go back to their starting values, so the next source starts
     * fresh.
     */
    public final void clearData() {
        clearSelection();
        for (SharedLiveData list : Arrays.asList(imagePaths, trimList, listBackupTextSticker, listTempTextSticker, listBackupSticker, currentStickerList)) {
            list.i(new ArrayList<>());
        }
        for (SharedLiveData<?> value : Arrays.asList(zoomDefault, zoomFull, isZoomed, progress, isDirty, trimStart, trimEnd, isTrimmed, rotation, isFlipped, isAddMode, flipH, flipV, effectType)) {
            value.i(null);
        }
        cropRects.clear();
        cropRectsCopy.clear();
    }

    /**
     * Plain field, false until set, and separate from isDirty.
     * The photo picker sets it when it hands an added selection back, so the GIF picker opened for
     * adding goes back too.
     */
    public boolean navigateUp;

    public final boolean getSelectionChanged() {
        return navigateUp;
    }

    public final void setSelectionChanged(boolean changed) {
        this.navigateUp = changed;
    }

    public final Float currentZoom() {
        // zoomFull is chosen only when isZoomed.d() equals TRUE. A null or FALSE value picks
        // zoomDefault.
        return (Intrinsics.areEqual(this.isZoomed.d(), Boolean.TRUE) ? this.zoomFull : this.zoomDefault).d();
    }

    public final Float currentSpeed() {
        return currentZoom();
    }

    /**
     * Field initializers run before this body, so none of the thirteen fields passed here is null.
     */
    public DownloadViewModel() {
        this.photoList.i(new ArrayList<>());
        this.bucketList.i(new ArrayList<>());
        this.listPhotoSelected.i(new ArrayList<>());
        this.photoItems.i(new ArrayList<>());
        this.photoBuckets.i(new ArrayList<>());
        this.previewStickers.i(new ArrayList<>());
        this.textLayers.i(new ArrayList<>());
        this.imagePaths.i(new ArrayList<>());
        this.listBackupTextSticker.i(new ArrayList<>());
        this.listTempTextSticker.i(new ArrayList<>());
        this.listBackupSticker.i(new ArrayList<>());
        this.currentStickerList.i(new ArrayList<>());
        this.trimList.i(new ArrayList<>());
    }

    /**
     * The home tab; stays CREATE until setCurrentTab is called.
     */
    public HomeTab selectedTab = HomeTab.CREATE;
    /**
     * The same tab for the tab click handler; setCurrentTab sets both.
     */
    public HomeTab currentMode = HomeTab.CREATE;
    /**
     * The home action that HomeFragment observes; screens set it back to NONE.
     */
    public SharedLiveData<SelectGifMode> pageState = new SharedLiveData<>();
    public final SharedLiveData<SelectGifMode> homeAction = pageState;
    public final SharedLiveData<SelectGifMode> mode = pageState;
    public final SharedLiveData<SelectGifMode> selectMode = pageState;
    public final SharedLiveData<SelectGifMode> selectGifMode = pageState;
    public final SharedLiveData<SelectGifMode> selectAction = pageState;

    /**
     * The GIF picker's GIFs and buckets.
     */
    public final SharedLiveData<List<PhotoItem>> photoList = new SharedLiveData<>();
    public final SharedLiveData<List<PhotoBucket>> bucketList = new SharedLiveData<>();
    /**
     * The photos picked for a new GIF.
     */
    public final SharedLiveData<List<MediaFile>> listPhotoSelected = new SharedLiveData<>();
    public final SharedLiveData<List<MediaFile>> items = listPhotoSelected;
    public final SharedLiveData<List<MediaFile>> photosData = listPhotoSelected;
    /**
     * Only isBusy, isSaving, isEnabled and isLocked get a starting value. The other r fields use
     * the no-argument constructor.
     * (r: the LiveData type, SharedLiveData here.)
     */
    public SharedLiveData<Boolean> isBusy = new SharedLiveData<>(Boolean.FALSE);
    public final SharedLiveData<Boolean> loading = isBusy;
    public SharedLiveData<Boolean> isSaving = new SharedLiveData<>(Boolean.FALSE);

    /**
     * The photo picker's photos and buckets.
     */
    public final SharedLiveData<List<PhotoItem>> photoItems = new SharedLiveData<>();
    public final SharedLiveData<List<PhotoBucket>> photoBuckets = new SharedLiveData<>();
    /**
     * Go by the element types: previewStickers holds VideoItem and textLayers holds VideoBucket.
     * They are the video picker's videos and buckets.
     */
    public final SharedLiveData<List<VideoItem>> previewStickers = new SharedLiveData<>();
    public final SharedLiveData<List<VideoBucket>> textLayers = new SharedLiveData<>();
    public final SharedLiveData<List<VideoItem>> videos = previewStickers;
    public final SharedLiveData<List<VideoBucket>> buckets = textLayers;
    public final SharedLiveData<List<VideoBucket>> bucketCache = textLayers;

    /**
     * The GIF to edit.
     */
    public final SharedLiveData<MyGif> selection = new SharedLiveData<>();
    public final SharedLiveData<MyGif> currentGif = selection;
    public final SharedLiveData<MyGif> gifLiveData = selection;
    /**
     * The paths of the frames being edited.
     */
    public SharedLiveData<List<String>> imagePaths = new SharedLiveData<>();
    public final SharedLiveData<List<String>> framePaths = imagePaths;
    public final SharedLiveData<List<String>> selectedPaths = imagePaths;
    public final SharedLiveData<List<String>> paths = imagePaths;
    public final SharedLiveData<List<String>> currentPaths = imagePaths;
    public final SharedLiveData<List<String>> pages = imagePaths;
    public final SharedLiveData<List<String>> pathsData = imagePaths;
    public final SharedLiveData<List<String>> frameList = imagePaths;
    public final SharedLiveData<List<String>> listFrame = imagePaths;

    public SharedLiveData<Boolean> isEnabled = new SharedLiveData<>(Boolean.TRUE);
    public final SharedLiveData<Boolean> isFirst = isEnabled;
    /**
     * Frames per second: zoomDefault (speedLive) is the player's own rate, zoomFull (speed) the
     * saved one, and isZoomed (isRotate) tells that a speed was saved.
     */
    public SharedLiveData<Float> zoomDefault = new SharedLiveData<>();
    public SharedLiveData<Float> zoomFull = new SharedLiveData<>();
    public SharedLiveData<Boolean> isZoomed = new SharedLiveData<>();
    public final SharedLiveData<Float> speedLive = zoomDefault;
    public final SharedLiveData<Float> speed = zoomFull;
    public final SharedLiveData<Boolean> isRotate = isZoomed;
    public SharedLiveData<Integer> progress = new SharedLiveData<>();
    public SharedLiveData<Boolean> isVisible = new SharedLiveData<>();
    public final SharedLiveData<Boolean> itemPickerAddingISVisible = isVisible;
    public SharedLiveData<Boolean> isDirty = new SharedLiveData<>();
    public final SharedLiveData<Boolean> isEdited = isDirty;

    /**
     * Saved and in-menu text stickers.
     */
    public final SharedLiveData<List<TextSticker>> listBackupTextSticker = new SharedLiveData<>();
    public final SharedLiveData<List<TextSticker>> listTempTextSticker = new SharedLiveData<>();
    public final SharedLiveData<List<TextSticker>> stickers = listBackupTextSticker;
    public final SharedLiveData<List<TextSticker>> appliedStickers = listBackupTextSticker;
    public final SharedLiveData<List<TextSticker>> otherStickers = listBackupTextSticker;
    public final SharedLiveData<List<TextSticker>> stickerInfos = listBackupTextSticker;
    public final SharedLiveData<List<TextSticker>> tempStickers = listTempTextSticker;

    /**
     * Saved and in-menu image stickers.
     * These hold DrawableSticker, while the text sticker lists above hold TextSticker, so entries cannot
     * move between the two pairs without converting.
     */
    public final SharedLiveData<List<DrawableSticker>> listBackupSticker = new SharedLiveData<>();
    public final SharedLiveData<List<DrawableSticker>> currentStickerList = new SharedLiveData<>();
    public final SharedLiveData<List<DrawableSticker>> textStickers = listBackupSticker;
    public final SharedLiveData<List<DrawableSticker>> drawableStickers = listBackupSticker;
    public final SharedLiveData<List<DrawableSticker>> savedStickerList = listBackupSticker;
    public final SharedLiveData<List<DrawableSticker>> stickerItems = listBackupSticker;
    public final SharedLiveData<List<DrawableSticker>> tempTextStickers = currentStickerList;
    public final SharedLiveData<List<DrawableSticker>> stickerList = currentStickerList;
    public final SharedLiveData<List<DrawableSticker>> stickerNames = currentStickerList;

    /**
     * These are plain lists outside r, so changes to them go through no r field.
     * They hold the saved frame ranges of the image stickers (listProgress) and of the text
     * stickers (selectedProgressList).
     */
    public ArrayList<RectF> cropRects = new ArrayList<>();
    public ArrayList<RectF> cropRectsCopy = new ArrayList<>();
    public final ArrayList<RectF> listProgress = cropRects;
    public final ArrayList<RectF> selectedProgressList = cropRectsCopy;

    /**
     * The saved trim: frame indexes (trimEnd exclusive) and the kept frames.
     */
    public final SharedLiveData<Integer> trimStart = new SharedLiveData<>();
    public final SharedLiveData<Integer> trimEnd = new SharedLiveData<>();

    public final SharedLiveData<Boolean> isTrimmed = new SharedLiveData<>();

    public final SharedLiveData<List<String>> trimList = new SharedLiveData<>();

    public SharedLiveData<Integer> rotation = new SharedLiveData<>();
    public SharedLiveData<Integer> quality = new SharedLiveData<>();
    public SharedLiveData<Boolean> isFlipped = new SharedLiveData<>();

    /**
     * The GIF the studio preview opens.
     */
    public SharedLiveData<String> previewPath = new SharedLiveData<>();
    public final SharedLiveData<String> savedPath = previewPath;
    public final SharedLiveData<String> selectedFilePath = previewPath;
    public final SharedLiveData<Boolean> isLocked = new SharedLiveData<>(Boolean.FALSE);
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

    public final String getCurrentPath() {
        return getPreviewPath();
    }

    public final void setCurrentTab(HomeTab tab) {
        this.selectedTab = tab;
        this.currentMode = tab;
    }

    public final void setGifMode(HomeTab tab) {
        setCurrentTab(tab);
    }

    public final void setPickerMode(HomeTab tab) {
        setCurrentTab(tab);
    }

    public final SharedLiveData<Unit> getUpdateSaveEnable() {
        return updateSaveEnable;
    }

    public final SharedLiveData<MyGif> getPreviewLiveData() {
        return selection;
    }

    public final SharedLiveData<Unit> getSelectPhotoRun() {
        return selectPhotoRun;
    }

    public final SharedLiveData<Boolean> isAddMode = new SharedLiveData<>();
    public final SharedLiveData<Boolean> flipH = new SharedLiveData<>();
    public final SharedLiveData<Boolean> flipV = new SharedLiveData<>();
    public final SharedLiveData<Integer> effectType = new SharedLiveData<>();
    public final SharedLiveData<Integer> posEffect = effectType;
    public final SharedLiveData<Boolean> canAdd = new SharedLiveData<>();
    public final SharedLiveData<Boolean> isProcessing = new SharedLiveData<>();
    public final SharedLiveData<Boolean> stickersApplied = new SharedLiveData<>();
    public final SharedLiveData<Boolean> navigating = new SharedLiveData<>();
    /**
     * True asks the GIF picker to reload its list once; it sets the value back to false.
     */
    public final SharedLiveData<Boolean> initialLoad = new SharedLiveData<>();
    public final SharedLiveData<Boolean> refreshEvent = initialLoad;
    public final SharedLiveData<Boolean> downloadFinished = initialLoad;
    public final SharedLiveData<Unit> updateSaveEnable = new SharedLiveData<>();
    public final SharedLiveData<Unit> selectPhotoRun = new SharedLiveData<>();

}
