/*
 * Shows the chosen MediaFiles as a row of square thumbnails, each a fifth of the screen width,
 * through a ListAdapter fed by submitList. Each bind logs the file's path, loads its thumbnail
 * with Glide and sets a SelectedPhotoRemoveHandler on the uncheck icon. That handler passes the
 * file to listener, which is expected to remove it and submit a new list.
 */
package app.gallery.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.britetec.editorgif.MyApp;
import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.widgets.ImageClickAnimView;

import app.gallery.model.MediaFile;
import app.edit.actions.ListPhotoPlayer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class SelectedPhotoAdapter extends ListAdapter {
	public final int thumbnailSize;
	public SelectedPhotoListener listener;
	/**
	 * Two files are the same item when their id fields compare equal with ==; their contents match
	 * when equals says so.
	 */
	public final static DiffUtil.ItemCallback<MediaFile> DIFF_CALLBACK = new DiffUtil.ItemCallback<MediaFile>() {
		@Override
		public boolean areContentsTheSame(MediaFile oldItem, MediaFile newItem) {
			Intrinsics.checkNotNullParameter(oldItem, "oldItem");
			Intrinsics.checkNotNullParameter(newItem, "newItem");
			return oldItem.equals(newItem);
		}

		@Override
		public boolean areItemsTheSame(MediaFile oldItem, MediaFile newItem) {
			Intrinsics.checkNotNullParameter(oldItem, "oldItem");
			Intrinsics.checkNotNullParameter(newItem, "newItem");
			return oldItem.id == newItem.id;
		}
	};

	public interface SelectedPhotoListener {
		void onPhotoRemove(MediaFile photo);
	}

	public SelectedPhotoAdapter() {
		super(DIFF_CALLBACK);
		Resources resources = MyApp.AppHolder.getInstance().getResources();
		Intrinsics.checkNotNullExpressionValue(resources, "MyApp.self().resources");
		// A fifth of the screen width, e.g. 1080 px gives 216 px, matching the cell size set in
		// SelectedPhotoViewHolder.
		this.thumbnailSize = resources.getDisplayMetrics().widthPixels / 5;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Intrinsics.checkNotNullParameter(parent, "parent");
		return new SelectedPhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_photo, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Intrinsics.checkNotNullParameter(holder, "holder");
		SelectedPhotoViewHolder selectedPhotoViewHolder = (SelectedPhotoViewHolder) holder;
		final MediaFile photo = (MediaFile) getItem(selectedPhotoViewHolder.getBindingAdapterPosition());
		final View view = selectedPhotoViewHolder.itemView;
		StringBuilder sb2 = new StringBuilder();
		sb2.append("Xpath : ");
		sb2.append(photo.path);
		// Logs the path of each bound file, prefixed with "Xpath : ".
		ListPhotoPlayer.PlayerListener.MediaUtils.log(view , sb2.toString());


		Object filePath;
		// On the isAndroid10() branch the stored path is parsed as a Uri; otherwise the plain path
		// string is loaded.
		if(ListPhotoPlayer.PlayerListener.MediaUtils.isAndroid10()){
			filePath = Uri.parse(photo.path);
		} else {
			filePath = photo.path;
		}


		RequestBuilder<Drawable> request = Glide.with(view.getContext()).load(filePath);
		// DiskCacheStrategy.ALL keeps both source and resized data on disk, while
		// skipMemoryCache(true) bypasses Glide's memory cache, so each bind reloads from disk or
		// from the source.
		BaseRequestOptions options = new RequestOptions().error(R.drawable.error_image_generic).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true);
		request.apply(options.override(thumbnailSize, thumbnailSize)).into((ImageView) view.findViewById(R.id.imgPhotos));
		((ImageClickAnimView)view.findViewById(R.id.imgUncheck)).setOnClickListener(new SelectedPhotoRemoveHandler(this, photo));
	}

	/**
	 * Makes each cell a square a fifth of the screen width, using the layout params from inflating
	 * with the parent.
	 */
	public static final class SelectedPhotoViewHolder extends RecyclerView.ViewHolder {
		public SelectedPhotoViewHolder(View root) {
			super(root);
			Intrinsics.checkNotNullParameter(root, "root");
			Intrinsics.checkNotNullExpressionValue(root, "itemView");
			ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
			Resources resources = MyApp.AppHolder.getInstance().getResources();
			Intrinsics.checkNotNullExpressionValue(resources, "MyApp.self().resources");
			layoutParams.height = layoutParams.width = resources.getDisplayMetrics().widthPixels / 5;
		}
	}
}
