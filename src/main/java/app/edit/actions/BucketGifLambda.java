/*
 * Groups one PhotoItem into a PhotoBucket keyed by its parent folder. It does this only while the
 * view model's bucketList is empty. Folder paths are kept in holder.selectedPaths and buckets in
 * holder.buckets, and the index arithmetic assumes both grow together, one folder path per bucket.
 * An unknown folder gets a new bucket, and a known folder gets the item appended to its bucket. An
 * index that misses holder.buckets is logged rather than thrown.
 */
package app.edit.actions;

import app.gallery.model.PhotoBucket;
import app.gallery.model.PhotoItem;
import com.britetec.editorgif.ui.modules.edit.SelectGifFragment;
import app.edit.actions.ListPhotoPlayer.PlayerListener.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BucketGifLambda extends Lambda<Unit> implements Function1<PhotoItem, Unit> {
    public final SelectGifFragment holder;

    /**
     * The result is Unit.INSTANCE on every path. A null bucketList value fails checkNotNull before
     * any grouping happens.
     */
    @Override public Unit invoke(PhotoItem it) {
        Intrinsics.checkNotNullParameter(it, "it");

        SelectGifFragment fragment = this.holder;
        Object gifs = fragment.getViewModel().bucketList.getValue();
        Intrinsics.checkNotNull(gifs);
        if (((List)gifs).isEmpty()) {
            // -1 means the path is not yet in selectedPaths. A new bucket is then made, with this
            // item as both thumbnail and first photo.
            // The bucket is the GIF's folder, named as the media store's bucket_display_name.
            File folder = new File(it.path).getParentFile();
            // getParentFile returns null for a path with no parent directory, and folder.getPath()
            // would then throw.
            int search = this.holder.selectedPaths.search(folder.getPath());
            if (search == -1) {
                // An item whose file is missing on disk is skipped, so neither selectedPaths nor
                // buckets grows for it.
                if (new File(it.path).exists()) {
                    this.holder.selectedPaths.add(folder.getPath());
                    ArrayList<PhotoBucket> buckets = this.holder.buckets;
                    PhotoBucket bucket = new PhotoBucket();
                    bucket.setPath(it.path);
                    bucket.setThumbnail(it.getItemUri());
                    bucket.setName(folder.getName());
                    bucket.addPhoto(it);
                    buckets.add(bucket);
                }
            } else {
                // Turns the search result into an index into buckets: with 4 paths recorded and
                // search returning 1, index is 4 - 1 = 3, the last bucket, and a result of 4 gives
                // 0, the first.
                int index = this.holder.selectedPaths.size() - search;

                try {
                    if ((new File(it.path)).exists()) {
                        this.holder.buckets.get(index).addPhoto(it);
                    }
                } catch (IndexOutOfBoundsException ex) {
                    // The failing index and the current bucket count go into the log message, so a
                    // mismatch between selectedPaths and buckets can be traced; the item itself is
                    // dropped.
                    SelectGifFragment selectFragment = this.holder;
                    StringBuilder builder = new StringBuilder();
                    StringBuilder prefix = builder.append("Bucket gif failed. index: ");
                    String message = prefix.append(index).append(" ,current size: ")
                            .append(this.holder.buckets.size()).toString();
                    Objects.requireNonNull(selectFragment);
                    Intrinsics.checkNotNullParameter(selectFragment, "$this$log");
                    Intrinsics.checkNotNullParameter(message, "message");
                    MediaUtils.log(selectFragment, message);
                }
            }
        }

        return Unit.INSTANCE;
    }

    public BucketGifLambda(SelectGifFragment holder) {
        super(1);
        this.holder = holder;
    }
}
