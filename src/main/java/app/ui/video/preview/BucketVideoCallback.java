package app.ui.video.preview;

import com.britetec.editorgif.ui.modules.video.VideoToGifFragment;

import app.edit.actions.ListPhotoPlayer;
import app.gallery.model.VideoBucket;
import app.gallery.model.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import k0.p.b.l;

public final class BucketVideoCallback extends k0.p.c.i implements l<VideoItem, k0.k> {
    public final FragmentOwner owner;

    @Override // k0.p.b.l
    public Object b(Object obj) {
        VideoItem videoItem = (VideoItem) obj;
        k0.p.c.h.e(videoItem, "it");
        VideoToGifFragment videoToGifFragment = this.owner.fragment;
        int i = VideoToGifFragment.placeholderIndex;
        Object value = videoToGifFragment.getViewModel().buckets.getValue();
        k0.p.c.h.c(value);
        // Only acts while the bucket cache is empty; h.c rejects a null cache value.
        if (((List) value).isEmpty()) {
            String str = "";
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
                    k0.p.c.h.e(str, "<set-?>");
                    videoBucket.path = str;
                    videoBucket.thumbnail = videoItem.getItemUri();
                    k0.p.c.h.e(str, "<set-?>");
                    videoBucket.name = str;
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
        return k0.k.a;
    }

    public BucketVideoCallback(FragmentOwner fragmentOwner) {
        super(1);
        this.owner = fragmentOwner;
    }
}
