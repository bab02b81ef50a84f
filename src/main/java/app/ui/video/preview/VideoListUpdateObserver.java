package app.ui.video.preview;

import com.britetec.editorgif.ui.modules.video.VideoToGifFragment;

import app.gallery.adapter2.BucketAdapter;

import h0.o.s;

import java.util.List;

public final class VideoListUpdateObserver<T> implements s {
    public final VideoToGifFragment fragment;

    @Override // h0.o.s
    public void a(Object value) {
        List list = (List) value;
        BucketAdapter bucketAdapter = this.fragment.bucketAdapter;
        k0.p.c.h.d(list, "it");
        // Throws if bucketAdapter has not been created yet, so this observer must be registered
        // after it.
        if (bucketAdapter == null) {
            throw null;
        }
        k0.p.c.h.e(list, "value");
        // The adapter keeps the emitted list itself, then a_4.b() runs.
        bucketAdapter.buckets = list;
        bucketAdapter.a_4.b();
    }

    public VideoListUpdateObserver(VideoToGifFragment videoToGifFragment) {
        this.fragment = videoToGifFragment;
    }
}
