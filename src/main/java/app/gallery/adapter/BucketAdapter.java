/*
 * Shows photo buckets as RecyclerView rows, one per entry in buckets, looked up by the holder's
 * adapter position. Each bind loads a square Glide thumbnail, fills the name and a count label,
 * and sets a fresh BucketClickHandler on the row, which hands the bucket to listener. gifMode
 * picks the count label and whether the row's colors are set. Callers fill buckets, listener and
 * gifMode directly; changing these fields does not refresh the list by itself.
 */
package app.gallery.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.britetec.editorgif.MyApp;
import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.widgets.LinearLayoutRipple;

import app.gallery.model.PhotoBucket;
import app.edit.actions.ListPhotoPlayer;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * The adapter that lists <code>PhotoBucket</code>s.
 */
public final class BucketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * A listener that is notified when the user clicks a bucket.
	 */
	public BucketClickListener listener;

	/**
	 * Whether the bucket counts are labelled as GIFs; otherwise they are labelled
	 * as photos and the item colors are set.
	 */
	public boolean gifMode;

	/**
	 * Backing list for getItemCount and onBindViewHolder; a public field with no setter, so edits
	 * show only after the RecyclerView is told to rebind.
	 */
	public List<PhotoBucket> buckets = new ArrayList<>();

	/**
	 * Read once per adapter from a dimension resource through the app instance, then passed as
	 * both width and height to Glide's override so thumbnails decode at this square size.
	 */
	public final int thumbnailSize = MyApp.AppHolder.getInstance().getResources()
			.getDimensionPixelSize(R.dimen.ptg_size_bucket_img);

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Intrinsics.checkNotNullParameter(parent, "parent");
		// Inflated with attachToRoot false because RecyclerView attaches item views itself; the
		// parent still supplies layout params.
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_bucket, parent, false);
		return new BucketViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Intrinsics.checkNotNullParameter(holder, "holder");
		// The bucket comes from the holder's current adapter position rather than the position
		// argument.
		int pos = holder.getAdapterPosition();
		final PhotoBucket bucket = this.buckets.get(pos);
		final View itemView = holder.itemView;
		ImageView imageView = (ImageView) itemView.findViewById(R.id.imgBucket);
		Intrinsics.checkNotNullExpressionValue(imageView, "imgBucket");
		RequestBuilder<Bitmap> request = Glide.with(imageView.getContext()).asBitmap();
		// The same drawable serves as placeholder while loading and as the error image if the load
		// fails.
		RequestOptions requestOptions = new RequestOptions().override(
				thumbnailSize,
				thumbnailSize
		).error(R.drawable.error_image_generic).placeholder(R.drawable.error_image_generic);
		String thumbnail;
		// When isAndroid10() is false the bucket's path string is loaded; otherwise the string
		// form of its thumbnail field is loaded.
		if(!(ListPhotoPlayer.PlayerListener.MediaUtils.isAndroid10())){
			thumbnail = bucket.path;
		}else {
			thumbnail = bucket.thumbnail.toString();

		}
		request.load(thumbnail)
				.apply(requestOptions)
				.into((ImageView) itemView.findViewById(R.id.imgBucket));

		TextView tvName = (TextView) itemView.findViewById(R.id.tvBucketName);
		Intrinsics.checkNotNullExpressionValue(tvName, "tvBucketName");
		String bucketName = bucket.name;
		// An empty or whitespace-only name is shown as the text "0" rather than left blank.
		tvName.setText(StringsKt.isBlank(bucketName) ? "0" : bucketName);

		// Photo mode also sets the title, count and divider colors; gif mode changes only the
		// count text and leaves colors as the view already has them.
		if (!gifMode){
			TextView tvBucketPhotoCount = (TextView) itemView.findViewById(R.id.tvBucketPhotoCount);
			Intrinsics.checkNotNullExpressionValue(tvBucketPhotoCount, "tvBucketPhotoCount");
			// Count label is the bucket's photo count, a space, then the localized string, e.g. 12
			// photos gives "12 " followed by the photos string.
			tvBucketPhotoCount.setText(String.valueOf(bucket.photos.size()) + " " + itemView.getContext().getResources().getString(R.string.photos));
			TextView title = itemView.findViewById(R.id.tvBucketName);
			Intrinsics.checkNotNullExpressionValue(title, "tvBucketName");
			Intrinsics.checkParameterIsNotNull(title, "receiver$0");
			title.setTextColor(ContextCompat.getColor(MyApp.AppHolder.getInstance(), R.color.white));
			TextView photoCount = itemView.findViewById(R.id.tvBucketPhotoCount);
			Intrinsics.checkNotNullExpressionValue(photoCount, "tvBucketPhotoCount");
			Intrinsics.checkParameterIsNotNull(photoCount, "receiver$0");
			photoCount.setTextColor(ContextCompat.getColor(MyApp.AppHolder.getInstance(), R.color.color_text_item_bucket));
			View line = itemView.findViewById(R.id.vLineItem);
			Intrinsics.checkNotNullExpressionValue(line, "vLineItem");
			Intrinsics.checkParameterIsNotNull(line, "receiver$0");
			line.setBackgroundColor(ContextCompat.getColor(MyApp.AppHolder.getInstance(), R.color.color_line_toolbar));
		}else {

			TextView tvBucketPhotoCount = (TextView) itemView.findViewById(R.id.tvBucketPhotoCount);
			Intrinsics.checkNotNullExpressionValue(tvBucketPhotoCount, "tvBucketPhotoCount");
			tvBucketPhotoCount.setText(String.valueOf(bucket.photos.size()) + " " + itemView.getContext().getResources().getString(R.string.gifs));
		}
		// A new handler is made on every bind, so a recycled row always reports the bucket it was
		// last bound to.
		LinearLayoutRipple lApp = (LinearLayoutRipple) itemView.findViewById(R.id.llItemBucket);
		lApp.setOnClickListener(new BucketClickHandler(this, bucket));
	}

	@Override
	public int getItemCount() {
		return this.buckets.size();
	}

	/**
	 * Callback interface for when the user clicks a bucket.
	 */
	public interface BucketClickListener {
		/**
		 * Called when user click some bucket
		 * @param file The clicked bucket.
		 */
		void onBucketClick(PhotoBucket file);
	}

	/**
	 * Holds no view references; onBindViewHolder finds each child with findViewById on every bind.
	 */
	public static final class BucketViewHolder extends RecyclerView.ViewHolder {
		public BucketViewHolder(View root) {
			super(root);
			Intrinsics.checkNotNullParameter(root, "root");
		}
	}
}
