/*
 * Pushes each new bucket list into the fragment's BucketAdapter and redraws the adapter's whole
 * list.
 */
package app.edit.actions;

import androidx.lifecycle.Observer;

import app.gallery.adapter.BucketAdapter;
import com.britetec.editorgif.ui.modules.edit.SelectGifFragment;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class BucketListObserver implements Observer {
    public final SelectGifFragment selectFragment;

    /**
     * A null list fails checkNotNullExpressionValue, and a null adapter fails requireNonNull, both
     * before anything is assigned.
     */
    @Override public void onChanged(Object it) {
        List list = (List)it;
        BucketAdapter adapter = this.selectFragment.bucketAdapter;
        Intrinsics.checkNotNullExpressionValue(list, "it");
        Objects.requireNonNull(adapter);
        Intrinsics.checkNotNullParameter(list, "value");
        adapter.buckets = list;
        // Every row is rebound, since no per-item change is worked out.
        adapter.notifyDataSetChanged();
    }

    public BucketListObserver(SelectGifFragment selectFragment) {
        this.selectFragment = selectFragment;
    }
}
