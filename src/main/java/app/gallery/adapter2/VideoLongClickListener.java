/*
 * Forwards a long press on a video thumbnail to the adapter listener's onVideoLongClick, with the
 * item and the position captured at bind time. It returns true whether or not a listener is set,
 * so the long press is always reported as consumed.
 */
package app.gallery.adapter2;

import android.view.View;

import app.gallery.model.VideoItem;

public final class VideoLongClickListener implements View.OnLongClickListener {
    public final VideoAdapter adapter;
    public final int position;
    public final VideoItem video;

    @Override
    public final boolean onLongClick(View view) {
        VideoAdapter.OnVideoClickListener onVideoClickListener = this.adapter.listener;
        if (onVideoClickListener != null) {
            onVideoClickListener.onVideoLongClick(this.video, this.position);
        }
        return true;
    }

    public VideoLongClickListener(VideoAdapter videoAdapter, VideoItem video, VideoAdapter.VideoViewHolder videoViewHolder, int position) {
        this.adapter = videoAdapter;
        this.video = video;
        this.position = position;
    }
}
