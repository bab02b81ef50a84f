/*
 * Card long-click listener made on each PhotoAdapter bind; it sends the bound item and its
 * bind-time position to the adapter's listener, as read at press time, through onPhotoLongClick.
 */
package app.gallery.adapter;

import android.view.View;

import app.gallery.model.PhotoItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoLongClickHandler implements View.OnLongClickListener {
    public final PhotoAdapter adapter;
    public final PhotoItem photo;
    public final List matchedPhotos;
    public final int position;

    @Override
    public final boolean onLongClick(View view) {
        PhotoAdapter.PhotoActionListener photoActionListener = this.adapter.listener;
        
        if (photoActionListener != null) {
            PhotoItem photoItem = this.photo;
            Intrinsics.checkNotNullExpressionValue(photoItem, "photo");
            photoActionListener.onPhotoLongClick(photoItem, this.position);
        }
        // Returns true even with no listener, marking the long press consumed so the view does not
        // also fire a normal click when the finger lifts.
        return true;
    }

    public PhotoLongClickHandler(PhotoAdapter photoAdapter, PhotoItem photoItem, List list, int i) {
        this.adapter = photoAdapter;
        this.photo = photoItem;
        this.matchedPhotos = list;
        this.position = i;
    }
}
