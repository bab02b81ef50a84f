/*
 * Pushes each emitted bucket list into the fragment's bucketAdapter and redraws it with
 * notifyDataSetChanged, which rebinds every row instead of only the changed ones. A bucketAdapter
 * not yet assigned raises NullPointerException through throw null, and a null list fails its null
 * check.
 */
package app.ui.video.preview;

import com.britetec.editorgif.ui.modules.video.VideoToGifFragment;

import app.gallery.adapter2.BucketAdapter;

import androidx.lifecycle.Observer;

import java.util.List;

public final class VideoListUpdateObserver<T> implements Observer<T> {
    public final VideoToGifFragment fragment;

    @Override
    public void onChanged(T value) {
        List list = (List) value;
        BucketAdapter bucketAdapter = this.fragment.bucketAdapter;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list, "it");
        if (bucketAdapter == null) {
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "value");
        bucketAdapter.buckets = list;
        bucketAdapter.notifyDataSetChanged();
    }

    public VideoListUpdateObserver(VideoToGifFragment videoToGifFragment) {
        this.fragment = videoToGifFragment;
    }
}
