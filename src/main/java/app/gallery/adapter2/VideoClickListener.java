/*
 * Forwards a tap on a video thumbnail to the adapter's listener, with the item and the adapter
 * position captured when the row was bound. The listener is looked up at tap time, and if none is
 * set the tap is ignored.
 */
package app.gallery.adapter2;

import android.view.View;

import app.gallery.model.VideoItem;

public final class VideoClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final int position;
    public final VideoItem video;

    @Override
    public final void onClick(View view) {
        VideoAdapter.OnVideoClickListener onVideoClickListener = this.adapter.listener;
        if (onVideoClickListener != null) {
            onVideoClickListener.onVideoClick(this.video, this.position);
        }
    }

    public VideoClickListener(VideoAdapter videoAdapter, VideoItem video, VideoAdapter.VideoViewHolder videoViewHolder, int position) {
        this.adapter = videoAdapter;
        this.video = video;
        this.position = position;
    }
}
