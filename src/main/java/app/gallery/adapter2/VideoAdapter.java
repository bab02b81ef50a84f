/*
 * Shows videos as a grid of square thumbnails with a duration label, built on ListAdapter so that
 * submitted lists are diffed with DIFF_CALLBACK. Each holder sizes its cell to a third of the
 * screen width when it is created. onBindViewHolder then loads the thumbnail at that size,
 * attaches the click and long-click forwarders and formats the duration. One SimpleDateFormat is
 * shared by all binds and its pattern changes per item, so binding has to stay on a single thread,
 * as RecyclerView's main-thread binding does.
 */
package app.gallery.adapter2;

import android.content.res.Resources;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.gallery.model.VideoItem;
import app.edit.actions.ListPhotoPlayer;

import com.britetec.editorgif.MyApp;
import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.widgets.ImageClickAnimView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class VideoAdapter extends ListAdapter<VideoItem, VideoAdapter.VideoViewHolder> {
    public static final DiffUtil.ItemCallback<VideoItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<VideoItem>() {
        @Override
        public boolean areContentsTheSame(VideoItem oldItem, VideoItem newItem) {
            // Contents match when the two items are equal under VideoItem's equals.
            return oldItem.equals(newItem);
        }

        @Override
        public boolean areItemsTheSame(VideoItem oldItem, VideoItem newItem) {
            return true;
        }
    };
    public VideoAdapter.OnVideoClickListener listener;
    /**
     * Formats a millisecond length in UTC, as minute and second below an hour and with the hours
     * from one hour on, e.g. 3,900,000 ms shows 01:05:00.
     */
    public final SimpleDateFormat timeFormat;

    public interface OnVideoClickListener {
        void onVideoClick(VideoItem video, int position);

        void onVideoLongClick(VideoItem video, int position);
    }

    public static final class VideoViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public final int thumbnailSize;

        public VideoViewHolder(View view) {
            super(view);
            this.rootView = view;
            Resources resources = MyApp.AppHolder.getInstance().getResources();
            int screenWidth = resources.getDisplayMetrics().widthPixels;
            // On a screen 1080 pixels wide, each cell is 360 by 360 pixels.
            this.thumbnailSize = screenWidth / 3;
            View view2 = this.itemView;
            // The view has layout params because onCreateViewHolder inflates it against the
            // parent; setting them here sizes the cell before its first layout.
            ViewGroup.LayoutParams layoutParams = view2.getLayoutParams();
            layoutParams.width = this.thumbnailSize;
            layoutParams.height = this.thumbnailSize;
            View view3 = this.itemView;
            TextView textView = (TextView) view3.findViewById(R.id.tvDuration);
            // 0 is View.VISIBLE, so the duration label shows in every cell.
            textView.setVisibility(0);
        }
    }

    public VideoAdapter() {
        super(DIFF_CALLBACK);
        this.timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
        // In UTC the duration, read as a time since the epoch, gets no offset from the device's
        // time zone; 65,000 ms shows 01:05.
        this.timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void onBindViewHolder(VideoAdapter.VideoViewHolder videoViewHolder, int position) {
        // The item and the position given to both click forwarders come from the holder's adapter
        // position at bind time.
        int currentPosition = videoViewHolder.getAdapterPosition();
        final VideoItem video = getItem(currentPosition);
        View view = videoViewHolder.itemView;
        RequestManager requestManager = Glide.with(view);
        Object model;
        // When isAndroid10() is true the thumbnail loads from the item's content Uri, otherwise
        // from its file path.
        if (ListPhotoPlayer.PlayerListener.MediaUtils.isAndroid10()) {
            model = video.getItemUri();
        } else {
            model = video.path;
        }
        RequestBuilder request = requestManager.asDrawable().load(model);
        RequestOptions options = new RequestOptions().error(R.drawable.error_image_generic);
        int size = videoViewHolder.thumbnailSize;
        request.apply(options.override(size, size)).into((ImageClickAnimView) view.findViewById(R.id.imgVideos));
        ((ImageClickAnimView) view.findViewById(R.id.imgVideos)).setOnClickListener(new VideoClickListener(this, video, videoViewHolder, currentPosition));
        ((ImageClickAnimView) view.findViewById(R.id.imgVideos)).setOnLongClickListener(new VideoLongClickListener(this, video, videoViewHolder, currentPosition));
        TextView textView = (TextView) view.findViewById(R.id.tvDuration);
        SimpleDateFormat simpleDateFormat = this.timeFormat;
        // The shared formatter gets its pattern set before each format: 3,599,000 ms is under an
        // hour and shows 59:59, while 3,600,000 ms switches to HH:mm:ss and shows 01:00:00.
        simpleDateFormat.applyPattern(video.duration < DateUtils.HOUR_IN_MILLIS ? "mm:ss" : "HH:mm:ss");
        textView.setText(simpleDateFormat.format(Long.valueOf(video.duration)));
    }

    @Override
    public VideoAdapter.VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video, viewGroup, false);
        return new VideoAdapter.VideoViewHolder(itemView);
    }
}
