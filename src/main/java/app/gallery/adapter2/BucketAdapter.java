/*
 * Shows video buckets in a RecyclerView, one row each with a thumbnail, a name, a video count and
 * a tap target. The caller fills buckets and sets listener. onCreateViewHolder inflates a row, and
 * onBindViewHolder fills it by looking up its child views by id on every bind. A tap goes through
 * a BucketClickListener, which reads listener when the tap happens, so setting or clearing
 * listener later also affects rows already bound.
 */
package app.gallery.adapter2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.model.VideoBucket;
import app.edit.actions.ListPhotoPlayer;

import com.britetec.editorgif.MyApp;
import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.widgets.LinearLayoutRipple;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

public final class BucketAdapter extends RecyclerView.Adapter<BucketAdapter.BucketViewHolder> {
    public BucketAdapter.OnBucketClickListener listener;
    /**
     * Read once from a dimension resource when the adapter is built; every bound thumbnail is
     * requested as a square of this many pixels.
     */
    public final int thumbnailSize = MyApp.AppHolder.getInstance().getResources().getDimensionPixelSize(R.dimen.ptg_size_bucket_img);
    /**
     * Changing or replacing this list does not refresh the RecyclerView on its own; getItemCount
     * and binding just read the list as it stands.
     */
    public List<VideoBucket> buckets = new ArrayList<>();

    public interface OnBucketClickListener {
        void onBucketClick(VideoBucket bucket);
    }

    public static final class BucketViewHolder extends RecyclerView.ViewHolder {
        public BucketViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getItemCount() {
        return this.buckets.size();
    }

    @Override
    public BucketAdapter.BucketViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bucket, viewGroup, false);
        return new BucketAdapter.BucketViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BucketAdapter.BucketViewHolder bucketViewHolder, int position) {
        // The item comes from the holder's current adapter position, not from the position
        // argument.
        VideoBucket bucket = this.buckets.get(bucketViewHolder.getAdapterPosition());
        View view = bucketViewHolder.itemView;
        ImageView imageView = (ImageView) view.findViewById(R.id.imgBucket);
        // When isAndroid10() is true the image loads from the bucket's thumbnail Uri, otherwise
        // from its path; one drawable serves as the placeholder while loading and as the error
        // image.
        RequestBuilder<Drawable> request = Glide.with(imageView.getContext()).load((ListPhotoPlayer.PlayerListener.MediaUtils.isAndroid10() ? bucket.thumbnail : bucket.path)).apply(new RequestOptions().override(this.thumbnailSize, this.thumbnailSize).error(R.drawable.error_image_generic).placeholder(R.drawable.error_image_generic));
        request.into((ImageView) view.findViewById(R.id.imgBucket));
        TextView textView = (TextView) view.findViewById(R.id.tvBucketName);
        String name = bucket.name;
        // A name that is empty or only whitespace shows as "0".
        textView.setText(StringsKt.isBlank(name) ? "0" : name);
        TextView textView2 = (TextView) view.findViewById(R.id.tvBucketPhotoCount);
        int size = bucket.videos.size();
        Context context = view.getContext();
        // A bucket holding 12 videos shows 12, a space, then the text of the videos string
        // resource.
        textView2.setText(size + " " + context.getResources().getString(R.string.videos));
        ((LinearLayoutRipple) view.findViewById(R.id.llItemBucket)).setOnClickListener(new BucketClickListener(this, bucket));
        TextView textView3 = (TextView) view.findViewById(R.id.tvBucketName);
        // Text and divider colors are set again on every bind, from resources reached through the
        // application instance.
        textView3.setTextColor(ContextCompat.getColor(MyApp.AppHolder.getInstance(), R.color.white));
        TextView textView4 = (TextView) view.findViewById(R.id.tvBucketPhotoCount);
        textView4.setTextColor(ContextCompat.getColor(MyApp.AppHolder.getInstance(), R.color.color_text_item_bucket));
        View findViewById = view.findViewById(R.id.vLineItem);
        findViewById.setBackgroundColor(ContextCompat.getColor(MyApp.AppHolder.getInstance(), R.color.color_line_toolbar));
    }
}
