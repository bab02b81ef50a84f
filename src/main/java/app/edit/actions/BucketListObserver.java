package app.edit.actions;

import app.gallery.adapter.BucketAdapter;
import com.britetec.editorgif.ui.modules.edit.SelectGifFragment;

import java.util.List;
import java.util.Objects;

/**
 * Replaces the bucket adapter's whole list with each value it observes.
 */
public final class BucketListObserver<T> implements h0.o.s {
    public final SelectGifFragment selectFragment;

    @Override public void a(Object it) {
        List list = (List)it;
        BucketAdapter adapter = this.selectFragment.bucketAdapter;
        k0.p.c.h.d(list, "it");
        // A null adapter fails here, before its items are touched.
        Objects.requireNonNull(adapter);
        k0.p.c.h.e(list, "value");
        adapter.items = list;
        adapter.a_4.b();
    }

    public BucketListObserver(SelectGifFragment selectFragment) {
        this.selectFragment = selectFragment;
    }
}
