/*
 * Card click listener that PhotoAdapter creates on each bind, holding the item, its matched
 * selection entries and its position. On click it reads the adapter's listener at that moment and
 * passes it the item and position, or does nothing if no listener is set.
 */
package app.gallery.adapter;

import android.view.View;

import app.gallery.model.PhotoItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoClickHandler implements View.OnClickListener {

    public final PhotoAdapter adapter;
    public final PhotoItem photo;
    public final List matchedPhotos;
    /**
     * Binding adapter position at bind time; it is not read again when the click happens.
     */
    public final int position;

    @Override
    public final void onClick(View view) {
        PhotoAdapter.PhotoActionListener photoActionListener = this.adapter.listener;
        
        if (photoActionListener != null) {
            PhotoItem photoItem = this.photo;
            Intrinsics.checkNotNullExpressionValue(photoItem, "photo");
            photoActionListener.onPhotoClick(photoItem, this.position);
        }
    }

    public PhotoClickHandler(PhotoAdapter photoAdapter, PhotoItem photoItem, List list, int i) {
        this.adapter = photoAdapter;
        this.photo = photoItem;
        this.matchedPhotos = list;
        this.position = i;
    }
}
