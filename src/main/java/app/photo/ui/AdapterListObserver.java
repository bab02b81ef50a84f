/*
 * Feeds each new bucket list from the observed value into the fragment's bucket adapter, replacing
 * the adapter's list outright and redrawing every row.
 */
package app.photo.ui;

import app.gallery.adapter.BucketAdapter;

import com.britetec.editorgif.ui.modules.photo.PhotoToGifFragment;

import androidx.lifecycle.Observer;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AdapterListObserver<T> implements Observer {
    public final PhotoToGifFragment $receiver;

    public AdapterListObserver(PhotoToGifFragment photoToGifFragment) {
        this.$receiver = photoToGifFragment;
    }

    @Override
    public void onChanged(Object o) {
        List list = (List) o;
        // A null emission is ignored, so the adapter keeps showing its previous buckets.
        if (list != null) {
            BucketAdapter bucketAdapter = this.$receiver.bucketAdapter;
            Intrinsics.checkNotNullParameter(list, "value");
            bucketAdapter.buckets = list;
            bucketAdapter.notifyDataSetChanged();
        }
    }
}
