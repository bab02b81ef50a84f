package app.viewmodel;

import android.graphics.RectF;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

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

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds editor and gallery state for screens sharing this instance. A value that callers know
 * under several names has one LiveData; the other names below it are the same object.
 */
public final class DownloadViewModel extends ViewModel {

    public final void clearData() {
        this.currentGif.setValue(null);
    }

    /**
     * Plain field, false until set, and separate from isEdited. The photo picker sets it when it
     * hands an added selection back, so the GIF picker opened for adding goes back too.
     */
    public boolean navigateUp;

    public final Float currentSpeed() {
        // speed is chosen only when isRotate.getValue() equals TRUE. A null or FALSE value picks
        // speedLive.
        return (Intrinsics.areEqual(this.isRotate.getValue(), Boolean.TRUE) ? this.speed : this.speedLive).getValue();
    }

    /**
     * Each of these thirteen lists starts empty, so callers may read their values with `!!`.
     */
    public DownloadViewModel() {
        this.photoList.setValue(new ArrayList<>());
        this.bucketList.setValue(new ArrayList<>());
        this.listPhotoSelected.setValue(new ArrayList<>());
        this.previewOverlays.setValue(new ArrayList<>());
        this.previewFrames.setValue(new ArrayList<>());
        this.videos.setValue(new ArrayList<>());
        this.buckets.setValue(new ArrayList<>());
        this.imagePaths.setValue(new ArrayList<>());
        this.stickers.setValue(new ArrayList<>());
        this.tempStickers.setValue(new ArrayList<>());
        this.textStickers.setValue(new ArrayList<>());
        this.tempTextStickers.setValue(new ArrayList<>());
        this.trimList.setValue(new ArrayList<>());
    }

    /**
     * The home tab; stays CREATE until setCurrentTab is called.
     */
    public HomeTab selectedTab = HomeTab.CREATE;
    /**
     * The home action that HomeFragment observes; screens set it back to NONE.
     */
    public MutableLiveData<SelectGifMode> homeAction = new MutableLiveData<>();
    public final MutableLiveData<SelectGifMode> mode = homeAction;
    public final MutableLiveData<SelectGifMode> selectMode = homeAction;
    public final MutableLiveData<SelectGifMode> selectGifMode = homeAction;
    public final MutableLiveData<SelectGifMode> selectAction = homeAction;

    /**
     * The GIF picker's GIFs and buckets.
     */
    public final MutableLiveData<List<PhotoItem>> photoList = new MutableLiveData<>();
    public final MutableLiveData<List<PhotoBucket>> bucketList = new MutableLiveData<>();
    /**
     * The photos picked for a new GIF.
     */
    public MutableLiveData<List<MediaFile>> listPhotoSelected = new MutableLiveData<>();
    public final MutableLiveData<List<MediaFile>> items = listPhotoSelected;
    public final MutableLiveData<List<MediaFile>> photosData = listPhotoSelected;
    /**
     * Only loading, isSaving, isFirst and isLocked get a starting value. The other LiveData fields
     * use the no-argument constructor.
     */
    public MutableLiveData<Boolean> loading = new MutableLiveData<>(Boolean.FALSE);
    public MutableLiveData<Boolean> isSaving = new MutableLiveData<>(Boolean.FALSE);

    /**
     * The photo picker's photos and buckets.
     */
    public final MutableLiveData<List<PhotoItem>> previewOverlays = new MutableLiveData<>();
    public final MutableLiveData<List<PhotoBucket>> previewFrames = new MutableLiveData<>();
    /**
     * The video picker's videos and buckets.
     */
    public final MutableLiveData<List<VideoItem>> videos = new MutableLiveData<>();
    public final MutableLiveData<List<VideoBucket>> buckets = new MutableLiveData<>();

    /**
     * The GIF to edit.
     */
    public final MutableLiveData<MyGif> currentGif = new MutableLiveData<>();
    public final MutableLiveData<MyGif> gifLiveData = currentGif;
    /**
     * The paths of the frames being edited.
     */
    public MutableLiveData<List<String>> imagePaths = new MutableLiveData<>();
    public final MutableLiveData<List<String>> framePaths = imagePaths;
    public final MutableLiveData<List<String>> selectedPaths = imagePaths;
    public final MutableLiveData<List<String>> paths = imagePaths;
    public final MutableLiveData<List<String>> currentPaths = imagePaths;
    public final MutableLiveData<List<String>> pages = imagePaths;
    public final MutableLiveData<List<String>> pathsData = imagePaths;
    public final MutableLiveData<List<String>> frameList = imagePaths;
    public final MutableLiveData<List<String>> listFrame = imagePaths;

    public MutableLiveData<Boolean> isFirst = new MutableLiveData<>(Boolean.TRUE);
    /**
     * Frames per second: speedLive is the player's own rate, speed the saved one, and isRotate
     * tells that a speed was saved.
     */
    public MutableLiveData<Float> speedLive = new MutableLiveData<>();
    public MutableLiveData<Float> speed = new MutableLiveData<>();
    public MutableLiveData<Boolean> isRotate = new MutableLiveData<>();
    public MutableLiveData<Integer> progress = new MutableLiveData<>();
    public MutableLiveData<Boolean> itemPickerAddingISVisible = new MutableLiveData<>();
    public MutableLiveData<Boolean> isEdited = new MutableLiveData<>();

    /**
     * Saved and in-menu text stickers.
     */
    public MutableLiveData<List<TextSticker>> stickers = new MutableLiveData<>();
    public final MutableLiveData<List<TextSticker>> listBackupTextSticker = stickers;
    public final MutableLiveData<List<TextSticker>> appliedStickers = stickers;
    public final MutableLiveData<List<TextSticker>> otherStickers = stickers;
    public final MutableLiveData<List<TextSticker>> stickerInfos = stickers;
    public MutableLiveData<List<TextSticker>> tempStickers = new MutableLiveData<>();
    public final MutableLiveData<List<TextSticker>> listTempTextSticker = tempStickers;

    /**
     * Saved and in-menu image stickers. These hold DrawableSticker, while stickers and
     * tempStickers hold TextSticker, so entries cannot move between the two pairs without
     * converting.
     */
    public MutableLiveData<List<DrawableSticker>> textStickers = new MutableLiveData<>();
    public final MutableLiveData<List<DrawableSticker>> drawableStickers = textStickers;
    public final MutableLiveData<List<DrawableSticker>> savedStickerList = textStickers;
    public final MutableLiveData<List<DrawableSticker>> listBackupSticker = textStickers;
    public final MutableLiveData<List<DrawableSticker>> stickerItems = textStickers;
    public MutableLiveData<List<DrawableSticker>> tempTextStickers = new MutableLiveData<>();
    public final MutableLiveData<List<DrawableSticker>> stickerList = tempTextStickers;
    public final MutableLiveData<List<DrawableSticker>> stickerNames = tempTextStickers;
    public final MutableLiveData<List<DrawableSticker>> currentStickerList = tempTextStickers;

    /**
     * The saved frame ranges of the image stickers and of the text stickers. These are plain lists
     * outside LiveData, so changes to them notify no observer.
     */
    public ArrayList<RectF> listProgress = new ArrayList<>();
    public ArrayList<RectF> selectedProgressList = new ArrayList<>();

    /**
     * The saved trim: frame indexes (trimEnd exclusive) and the kept frames.
     */
    public MutableLiveData<Integer> trimStart = new MutableLiveData<>();
    public MutableLiveData<Integer> trimEnd = new MutableLiveData<>();

    public MutableLiveData<Boolean> isTrimmed = new MutableLiveData<>();

    public MutableLiveData<List<String>> trimList = new MutableLiveData<>();

    public MutableLiveData<Integer> rotation = new MutableLiveData<>();
    public MutableLiveData<Integer> quality = new MutableLiveData<>();
    public MutableLiveData<Boolean> isFlipped = new MutableLiveData<>();

    /**
     * The GIF the studio preview opens.
     */
    public MutableLiveData<String> previewPath = new MutableLiveData<>();
    public final MutableLiveData<String> savedPath = previewPath;
    public final MutableLiveData<String> selectedFilePath = previewPath;
    public final MutableLiveData<Boolean> isLocked = new MutableLiveData<>(Boolean.FALSE);
    /**
     * Never returns null. When previewPath.getValue() is null, an empty string comes back instead.
     */
    public final String getCurrentPath() {
        String path = previewPath.getValue();
        if(path == null)
        {
           path ="";
        }
        return path;
    }

    public final void setCurrentTab(HomeTab tab) {
        this.selectedTab = tab;
    }

    public final MutableLiveData<Boolean> isAddMode = new MutableLiveData<>();
    public final MutableLiveData<Boolean> flipH = new MutableLiveData<>();
    public final MutableLiveData<Boolean> flipV = new MutableLiveData<>();
    public final MutableLiveData<Integer> effectType = new MutableLiveData<>();
    public final MutableLiveData<Integer> posEffect = effectType;
    public final MutableLiveData<Boolean> canAdd = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isProcessing = new MutableLiveData<>();
    public final MutableLiveData<Boolean> stickersApplied = new MutableLiveData<>();
    public final MutableLiveData<Boolean> navigating = new MutableLiveData<>();
    /**
     * True asks the GIF picker to reload its list once; it sets the value back to false.
     */
    public final MutableLiveData<Boolean> initialLoad = new MutableLiveData<>();
    public final MutableLiveData<Boolean> refreshEvent = initialLoad;
    public final MutableLiveData<Boolean> downloadFinished = initialLoad;
    public final MutableLiveData<Unit> updateSaveEnable = new MutableLiveData<>();
    public final MutableLiveData<Unit> selectPhotoRun = new MutableLiveData<>();

}
