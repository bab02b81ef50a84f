package app.photo.ui;

import app.gallery.adapter.BucketAdapter;

import com.britetec.editorgif.ui.modules.photo.PhotoToGifFragment;

import h0.o.s;

import java.util.List;

import k0.p.c.h;

/**
 * Replaces the bucket adapter's whole list and redraws every row; null updates are ignored.
 */
public final class AdapterListObserver<T> implements s {
    public final PhotoToGifFragment $receiver;

    public AdapterListObserver(PhotoToGifFragment photoToGifFragment) {
        this.$receiver = photoToGifFragment;
    }

    @Override
    public void a(Object o) {
        List list = (List) o;
        if (list != null) {
            BucketAdapter bucketAdapter = this.$receiver.bucketAdapter;
            h.e(list, "value");
            bucketAdapter.buckets = list;
            bucketAdapter.notifyDataSetChanged();
        }
    }
}
