package app.ui.video.preview;

import com.britetec.editorgif.ui.modules.video.VideoToGifFragment;

import app.edit.actions.ListPhotoPlayer;
import app.gallery.model.VideoBucket;
import app.gallery.model.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BucketVideoCallback extends Lambda<Unit> implements Function1<VideoItem, Unit> {
    public final VideoToGifFragment owner;

    @Override
    public Unit invoke(VideoItem videoItem) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoItem, "it");
        VideoToGifFragment videoToGifFragment = this.owner;
        int i = VideoToGifFragment.placeholderIndex;
        Object value = videoToGifFragment.getViewModel().buckets.getValue();
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
        // Only acts while the bucket cache is empty; h.c rejects a null cache value.
        if (((List) value).isEmpty()) {
            String str = new File(videoItem.path).getParent();
            int search = videoToGifFragment.bucketStack.search(str);
            // A result of -1 means the path is not in bucketStack yet, so a new bucket is
            // appended.
            if (search == -1) {
                if (new File(str).exists()) {
                    // bucketStack and bucketItems are appended together, so their positions line
                    // up.
                    videoToGifFragment.bucketStack.add(str);
                    ArrayList<VideoBucket> arrayList = videoToGifFragment.bucketItems;
                    VideoBucket videoBucket = new VideoBucket();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<set-?>");
                    videoBucket.path = str;
                    videoBucket.thumbnail = videoItem.getItemUri();
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "<set-?>");
                    videoBucket.name = new File(str).getName();
                    videoBucket.addVideo(videoItem);
                    arrayList.add(videoBucket);
                }
            } else {
                // The index is size minus search: with 5 entries and search 1 the video goes to
                // bucketItems index 4.
                int size = videoToGifFragment.bucketStack.size() - search;
                try {
                    if (new File(str).exists()) {
                        videoToGifFragment.bucketItems.get(size).addVideo(videoItem);
                    }
                } catch (IndexOutOfBoundsException unused) {
                    String message = "Bucket video failed. index: " + size + " ,current size: " + videoToGifFragment.bucketItems.size();
                    ListPhotoPlayer.PlayerListener.MediaUtils.log(videoToGifFragment, message);
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }

    public BucketVideoCallback(VideoToGifFragment fragment) {
        super(1);
        this.owner = fragment;
    }
}
