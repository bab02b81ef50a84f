/*
 * Shows PhotoItems as a square grid, four cells across the screen width, through a ListAdapter
 * that diffs lists given to setPhotos. On each bind it counts the entries in selectedPhotos that
 * match the item, by URI string or by path depending on isAndroid10(), and shows a count badge and
 * stroke when that count is above zero. Items with an empty path show either a camera drawable or
 * a cleared image, depending on bucketId. Each bind sets PhotoClickHandler and
 * PhotoLongClickHandler on the card, and these pass the item and its bind-time position to
 * listener.
 */
package app.gallery.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.britetec.editorgif.MyApp;
import com.britetec.editorgif.R;

import app.gallery.model.MediaFile;
import app.gallery.model.PhotoItem;
import app.edit.actions.ListPhotoPlayer;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoAdapter extends ListAdapter {
	/**
	 * Filled by callers and never changed here; a file listed more than once counts once per entry
	 * in the badge, and changes show only on the next bind.
	 */
	public final ArrayList<MediaFile> selectedPhotos = new ArrayList();
	public final int thumbnailSize;
	public PhotoActionListener listener;
	/**
	 * Two items have equal contents when PhotoItem.equals says so.
	 */
	public static final DiffUtil.ItemCallback<PhotoItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<PhotoItem>() {
		@Override
		public boolean areContentsTheSame(PhotoItem oldItem, PhotoItem newItem) {
			Intrinsics.checkNotNullParameter(oldItem, "oldItem");
			Intrinsics.checkNotNullParameter(newItem, "newItem");
			return oldItem.equals(newItem);
		}

		@Override
		public boolean areItemsTheSame(PhotoItem oldItem, PhotoItem newItem) {
			Intrinsics.checkNotNullParameter(oldItem, "oldItem");
			Intrinsics.checkNotNullParameter(newItem, "newItem");
			return true;
		}
	};

	/**
	 * Both callbacks receive the item and the binding adapter position captured when the cell was
	 * bound.
	 */
	public interface PhotoActionListener {

		void onPhotoClick(PhotoItem photoItem, int i);

		void onPhotoLongClick(PhotoItem photoItem, int i);
	}

	public final void setPhotos(List photos) {
		// submitList diffs the new list against the current one with DIFF_CALLBACK before updating
		// the grid.
		submitList(photos);
	}

	public PhotoAdapter() {
		super(DIFF_CALLBACK);
		Resources resources = MyApp.AppHolder.getInstance().getResources();
		Intrinsics.checkNotNullExpressionValue(resources, "MyApp.self().resources");
		// A quarter of the screen width, the same size PhotoViewHolder gives each cell, e.g. 1080
		// px wide gives 270 px.
		this.thumbnailSize = resources.getDisplayMetrics().widthPixels / 4;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Intrinsics.checkNotNullParameter(parent, "parent");
		return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photos, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Intrinsics.checkNotNullParameter(holder, "holder");
		PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
		// The item is looked up by the holder's binding adapter position, and this same position
		// goes to both click handlers.
		int pos = photoViewHolder.getBindingAdapterPosition();
		final PhotoItem photoItem = (PhotoItem) getItem(pos);
		Iterable<MediaFile> arrayList = this.selectedPhotos;
		// Collect the selected files that point to this item
		Collection<MediaFile> list = new ArrayList();
		// On the isAndroid10() branch a selected path is compared with the item's URI string,
		// otherwise with its raw path; areEqual is null-safe. Example: three selected entries, two
		// sharing the item's path, give a badge of 2.
		for (MediaFile mediaFile : arrayList) {
			boolean res = false;
			if(ListPhotoPlayer.PlayerListener.MediaUtils.isAndroid10()){
				res = Intrinsics.areEqual(mediaFile.path, photoItem.getItemUri().toString());
			}else {
				res = Intrinsics.areEqual(mediaFile.path, photoItem.path);
			}

			if (res) {
				list.add(mediaFile);
			}
		}
		final List<MediaFile> matched = (List) list;

		final View view = photoViewHolder.photoView;

		String photoId = photoItem.path;

		// Only items with a non-empty path load a thumbnail; on the isAndroid10() branch the Uri
		// object itself is the Glide model.
		if (!TextUtils.isEmpty(photoId)) {
			RequestBuilder<Drawable> request = Glide.with(view).asDrawable();
			Object model;
			if(ListPhotoPlayer.PlayerListener.MediaUtils.isAndroid10()){
				model = photoItem.getItemUri();
			}else {
				model = photoItem.path;
			}

			request.load(model).error(R.drawable.error_image_generic).apply(new RequestOptions().override(thumbnailSize, thumbnailSize)).into((ImageView) view.findViewById(R.id.imgPhotos));
			// The badge and the stroke are shown (0, VISIBLE) or hidden (8, GONE) together; both
			// branches set them because recycled cells keep their last state.
			if (!matched.isEmpty()) {
				TextView textView = (TextView) view.findViewById(R.id.tvSelectedCount);
				Intrinsics.checkNotNullExpressionValue(textView, "tvSelectedCount");
				textView.setVisibility(0);

				ImageView imageView = (ImageView) view.findViewById(R.id.ivStroke);
				Intrinsics.checkNotNullExpressionValue(imageView, "ivStroke");
				imageView.setVisibility(0);

				TextView textView2 = (TextView) view.findViewById(R.id.tvSelectedCount);
				Intrinsics.checkNotNullExpressionValue(textView2, "tvSelectedCount");
				textView2.setText(String.valueOf(matched.size()));
			} else {
				TextView textView3 = (TextView) view.findViewById(R.id.tvSelectedCount);
				Intrinsics.checkNotNullExpressionValue(textView3, "tvSelectedCount");
				textView3.setVisibility(8);

				ImageView imageView2 = (ImageView) view.findViewById(R.id.ivStroke);
				Intrinsics.checkNotNullExpressionValue(imageView2, "ivStroke");
				imageView2.setVisibility(8);
			}
		}
		else if(!Intrinsics.areEqual(photoItem.bucketId, "-1"))
		{
			// An item with an empty path whose bucketId is not "-1" shows the camera drawable and
			// never shows the selection badge.
			Glide.with(view).load(R.drawable.ptg_photo_camera).into((ImageView) view.findViewById(R.id.imgPhotos));

			TextView textView22 = (TextView) view.findViewById(R.id.tvSelectedCount);
			Intrinsics.checkNotNullExpressionValue(textView22, "tvSelectedCount");
			textView22.setVisibility(8);

			ImageView imageView22 = (ImageView) view.findViewById(R.id.ivStroke);
			Intrinsics.checkNotNullExpressionValue(imageView22, "ivStroke");
			imageView22.setVisibility(8);
		} else{
			// No image: a reused cell drops its earlier item's thumbnail and any load still running.
			Glide.with(view).clear((ImageView) view.findViewById(R.id.imgPhotos));
			TextView textView22 = (TextView) view.findViewById(R.id.tvSelectedCount);
			Intrinsics.checkNotNullExpressionValue(textView22, "tvSelectedCount");
			textView22.setVisibility(8);

			ImageView imageView22 = (ImageView) view.findViewById(R.id.ivStroke);
			Intrinsics.checkNotNullExpressionValue(imageView22, "ivStroke");
			imageView22.setVisibility(8);
		}
		((CardView)view.findViewById(R.id.cvPhoto)).setOnClickListener(new PhotoClickHandler(this,photoItem,matched,pos));
		((CardView)view.findViewById(R.id.cvPhoto)).setOnLongClickListener(new PhotoLongClickHandler(this,photoItem,matched,pos));
	}

	/**
	 * Cells are made square here at a quarter of the screen width, matching thumbnailSize, so
	 * thumbnails fill four columns.
	 */
	public static final class PhotoViewHolder extends RecyclerView.ViewHolder {
		public View photoView;

		public PhotoViewHolder(View root) {
			super(root);
			Intrinsics.checkNotNullParameter(root, "root");
			this.photoView = root;
			View itemView = this.itemView;
			Intrinsics.checkNotNullExpressionValue(itemView, "itemView");

			ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
			Resources resources = MyApp.AppHolder.getInstance().getResources();
			Intrinsics.checkNotNullExpressionValue(resources, "MyApp.self().resources");
			// Relies on the layout params set by inflating with the parent in onCreateViewHolder.
			layoutParams.height = layoutParams.width = resources.getDisplayMetrics().widthPixels / 4;
		}
	}
}
