/*
 * Forwards a tap on a bucket row to the adapter's listener, with the bucket captured at bind time.
 * The listener is read from the adapter on each tap, and if it is null the tap does nothing.
 */
package app.gallery.adapter2;

import android.view.View;

import app.gallery.model.VideoBucket;

public final class BucketClickListener implements View.OnClickListener {
    public final BucketAdapter adapter;
    public final VideoBucket bucket;

    @Override
    public final void onClick(View view) {
        BucketAdapter.OnBucketClickListener onBucketClickListener = this.adapter.listener;
        if (onBucketClickListener != null) {
            onBucketClickListener.onBucketClick(this.bucket);
        }
    }

    public BucketClickListener(BucketAdapter adapter, VideoBucket bucket) {
        this.adapter = adapter;
        this.bucket = bucket;
    }
}
