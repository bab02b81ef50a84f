package app.edit.actions;

import androidx.lifecycle.Observer;

import app.gallery.adapter.BucketAdapter;
import app.gallery.model.PhotoBucket;
import com.britetec.editorgif.ui.modules.edit.SelectGifFragment;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Replaces the bucket adapter's whole list with each value it observes.
 */
public final class BucketListObserver implements Observer<List<PhotoBucket>> {
    public final SelectGifFragment selectFragment;

    @Override public void onChanged(List<PhotoBucket> it) {
        List<PhotoBucket> list = it;
        BucketAdapter adapter = this.selectFragment.bucketAdapter;
        Intrinsics.checkNotNullExpressionValue(list, "it");
        // A null adapter fails here, before its items are touched.
        Objects.requireNonNull(adapter);
        Intrinsics.checkNotNullParameter(list, "value");
        adapter.buckets = list;
        adapter.notifyDataSetChanged();
    }

    public BucketListObserver(SelectGifFragment selectFragment) {
        this.selectFragment = selectFragment;
    }
}
