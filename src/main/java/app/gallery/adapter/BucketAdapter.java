package app.gallery.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.britetec.editorgif.MyApp;
import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.widgets.LinearLayoutRipple;

import app.gallery.model.PhotoBucket;
import app.edit.actions.ListPhotoPlayer;

import java.util.ArrayList;
import java.util.List;

import k0.p.c.h;
import k0.u.i;

/**
 * The adapter that lists <code>PhotoBucket</code>s.
 */
public final class BucketAdapter extends RecyclerView.e_2 {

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
	 * Rows read this list each time they are bound, so changing it does not update rows already on
	 * screen until they are bound again.
	 */
	public List<PhotoBucket> buckets = new ArrayList<>();

	/**
	 * Bucket thumbnails are requested as squares with this many pixels per side.
	 */
	public final int thumbnailSize = MyApp.AppHolder.getInstance().getResources()
			.getDimensionPixelSize(R.dimen.ptg_size_bucket_img);

	@Override
	public RecyclerView.b0 h(ViewGroup parent, int viewType) {
		h.e(parent, "parent");
		View itemView = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_bucket, parent, false);
		return new BucketViewHolder(itemView);
	}

	@Override
	public void g(RecyclerView.b0 holder, int position) {
		h.e(holder, "holder");
		int pos = holder.e();
		final PhotoBucket bucket = this.buckets.get(pos);
		final View itemView = holder.a_4;
		ImageView imageView = (ImageView) itemView.findViewById(R.id.imgBucket);
		h.d(imageView, "imgBucket");
		e.d.a.h with = e.d.a.b.e(imageView.getContext()).j();
		e.d.a.q.f requestOptions = new e.d.a.q.f().l(
				thumbnailSize,
				thumbnailSize
		).h(R.drawable.error_image_generic).m(R.drawable.error_image_generic);
		// When isAndroid10() is true the bucket's URI string is loaded; otherwise its file path is
		// loaded.
		String thumbnail;
		if(!(ListPhotoPlayer.PlayerListener.MediaUtils.isAndroid10())){
			thumbnail = bucket.thumbnailPath;
		}else {
			thumbnail = bucket.thumbnailUri;

		}
		with.I(thumbnail)
				.b(requestOptions)
				.F((ImageView) itemView.findViewById(R.id.imgBucket));

		TextView tvName = (TextView) itemView.findViewById(R.id.tvBucketName);
		h.d(tvName, "tvBucketName");
		String bucketName = bucket.name;
		tvName.setText(i.j(bucketName) ? "0" : bucketName);

		// Colors are set only in photo mode. Rows are reused, so a row colored here keeps those
		// colors if it is later bound with gifMode true.
		if (!gifMode){
			TextView tvBucketPhotoCount = (TextView) itemView.findViewById(R.id.tvBucketPhotoCount);
			h.d(tvBucketPhotoCount, "tvBucketPhotoCount");
			// The count is photos.size(), so a bucket with 3 photos shows "3 " followed by the
			// photos string.
			tvBucketPhotoCount.setText(String.valueOf(bucket.photos.size()) + " " + itemView.getContext().getResources().getString(R.string.photos));
			TextView title = itemView.findViewById(R.id.tvBucketName);
			h.d(title, "tvBucketName");
			h.f(title, "receiver$0");
			title.setTextColor(h0.h.c.a.b(MyApp.AppHolder.getInstance(), R.color.white));
			TextView photoCount = itemView.findViewById(R.id.tvBucketPhotoCount);
			h.d(photoCount, "tvBucketPhotoCount");
			h.f(photoCount, "receiver$0");
			photoCount.setTextColor(h0.h.c.a.b(MyApp.AppHolder.getInstance(), R.color.color_text_item_bucket));
			View line = itemView.findViewById(R.id.vLineItem);
			h.d(line, "vLineItem");
			h.f(line, "receiver$0");
			line.setBackgroundColor(h0.h.c.a.b(MyApp.AppHolder.getInstance(), R.color.color_line_toolbar));
		}else {

			TextView tvBucketPhotoCount = (TextView) itemView.findViewById(R.id.tvBucketPhotoCount);
			h.d(tvBucketPhotoCount, "tvBucketPhotoCount");
			tvBucketPhotoCount.setText(String.valueOf(bucket.photos.size()) + " " + itemView.getContext().getResources().getString(R.string.gifs));
		}
		// A new handler is attached on every bind, so a tap reports the bucket this row currently
		// shows.
		LinearLayoutRipple lApp = (LinearLayoutRipple) itemView.findViewById(R.id.llItemBucket);
		lApp.setOnClickListener(new BucketClickHandler(this, bucket));
	}

	@Override
	public int c() {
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

	public static final class BucketViewHolder extends RecyclerView.b0 {
		public BucketViewHolder(View root) {
			super(root);
			h.e(root, "root");
		}
	}
}
