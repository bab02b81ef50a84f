/*
 * Row click listener that BucketAdapter creates on each bind, holding the adapter and the bound
 * bucket.
 */
package app.gallery.adapter;

import android.view.View;

import app.gallery.model.PhotoBucket;

public final class BucketClickHandler implements View.OnClickListener {

    public final BucketAdapter adapter;
    public final PhotoBucket bucket;

    @Override
    public final void onClick(View view) {
        // The listener is read at click time, so one set after binding still receives clicks; if
        // it is null the click does nothing.
        BucketAdapter.BucketClickListener bucketClickListener = this.adapter.listener;

        if (bucketClickListener != null) {
            bucketClickListener.onBucketClick(this.bucket);
        }
    }

    public BucketClickHandler(BucketAdapter bucketAdapter, PhotoBucket photoBucket) {
        this.adapter = bucketAdapter;
        this.bucket = photoBucket;
    }
}
