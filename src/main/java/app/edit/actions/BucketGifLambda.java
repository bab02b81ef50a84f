package app.edit.actions;

import app.gallery.model.PhotoBucket;
import app.gallery.model.PhotoItem;
import com.britetec.editorgif.ui.modules.edit.SelectGifFragment;
import app.edit.actions.ListPhotoPlayer.PlayerListener.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Per-item callback that groups a gif into a bucket. It does this only while the view model's gif
 * list is still empty.
 */
public final class BucketGifLambda extends k0.p.c.i implements k0.p.b.l<PhotoItem, k0.k> {
    public final SelectGifHolder holder;

    @Override public Object b(Object o) {
        PhotoItem it = (PhotoItem) o;
        k0.p.c.h.e(it, "it");

        SelectGifFragment fragment = this.holder.this$0;
        int companion = SelectGifFragment.Companion;
        Object gifs = fragment.getViewModel().bucketList.getValue();
        k0.p.c.h.c(gifs);
        if (((List)gifs).isEmpty()) {
            // -1 means the path is not yet in selectedPaths. A new bucket is then made, with this
            // item as both thumbnail and first photo.
            int search = this.holder.this$0.selectedPaths.search("");
            if (search == -1) {
                if (new File("").exists()) {
                    // selectedPaths and buckets are appended together, so their positions stay
                    // matched.
                    this.holder.this$0.selectedPaths.add("");
                    ArrayList<PhotoBucket> buckets = this.holder.this$0.buckets;
                    PhotoBucket bucket = new PhotoBucket();
                    bucket.setPath("");
                    bucket.setThumbnail(it.getItemUri());
                    bucket.setName("");
                    bucket.addPhoto(it);
                    buckets.add(bucket);
                }
            } else {
                // For example, size 5 and search 2 give index 3.
                int index = this.holder.this$0.selectedPaths.size() - search;

                try {
                    if ((new File("")).exists()) {
                        this.holder.this$0.buckets.get(index).addPhoto(it);
                    }
                } catch (IndexOutOfBoundsException ex) {
                    SelectGifFragment selectFragment = this.holder.this$0;
                    StringBuilder builder = new StringBuilder();
                    StringBuilder prefix = builder.append("Bucket gif failed. index: ");
                    String message = prefix.append(index).append(" ,current size: ")
                            .append(this.holder.this$0.buckets.size()).toString();
                    Objects.requireNonNull(selectFragment);
                    k0.p.c.h.e(selectFragment, "$this$log");
                    k0.p.c.h.e(message, "message");
                    MediaUtils.log(selectFragment, message);
                }
            }
        }

        return k0.k.a;
    }

    public BucketGifLambda(SelectGifHolder holder) {
        super(1);
        this.holder = holder;
    }
}
