/*
 * Click listener for the uncheck icon, made on each SelectedPhotoAdapter bind with the bound file.
 */
package app.gallery.adapter;

import android.view.View;

import app.gallery.model.MediaFile;

import kotlin.jvm.internal.Intrinsics;

public final class SelectedPhotoRemoveHandler implements View.OnClickListener {
	public final SelectedPhotoAdapter adapter;
	public final MediaFile photo;

	@Override
	public final void onClick(View view) {
		// The listener is read at click time, so one set after binding still receives clicks; when
		// it is null the click does nothing.
		SelectedPhotoAdapter.SelectedPhotoListener selectedPhotoListener = this.adapter.listener;
		if (selectedPhotoListener != null) {
			MediaFile mediaFile = this.photo;
			Intrinsics.checkNotNullExpressionValue(mediaFile, "photo");
			selectedPhotoListener.onPhotoRemove(mediaFile);
		}
	}

	public SelectedPhotoRemoveHandler(SelectedPhotoAdapter selectedPhotoAdapter, MediaFile mediaFile) {
		this.adapter = selectedPhotoAdapter;
		this.photo = mediaFile;
	}
}
