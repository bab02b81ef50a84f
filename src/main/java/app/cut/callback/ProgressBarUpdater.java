/*
 * Keeps the cut bar in step with playback and loops play inside the bar's range. It reads the
 * player position, seeks to the bar's minimum when the position is at or past the maximum or below
 * the minimum, and moves the bar to the position. While the player is set to play, it posts the
 * progress runnable again after 200 ms.
 */
package app.cut.callback;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.cut.CutVideoFragment;
import com.britetec.editorgif.ui.widgets.VideoCutBar;

import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;

/* compiled from: CutVideoFragment.kt */
public final class ProgressBarUpdater implements Runnable {
    public final /* synthetic */ CutVideoFragment fragment;

    public ProgressBarUpdater(CutVideoFragment cutVideoFragment) {
        this.fragment = cutVideoFragment;
    }

    @Override
    public final void run() {
        Long position;
        SimpleExoPlayer player = this.fragment.player;
        if (player != null) {
            position = player.getCurrentPosition();
        } else {
            position = null;
        }
        if (position != null) {
            VideoCutBar videoCutBar = (VideoCutBar) this.fragment.findCachedView(R.id.video_cut_bar);
            // With no cut bar, both bounds fall back to 0, so any position of 0 or more counts as
            // past the end and seeks to 0.
            long defaultProgress = 0L;
            long minProgress;
            if (videoCutBar != null) {
                minProgress = videoCutBar.getMinProgress();
            } else {
                minProgress = 0L;
            }
            VideoCutBar videoCutBar2 = (VideoCutBar) this.fragment.findCachedView(R.id.video_cut_bar);
            long maxProgress = videoCutBar2 != null ? videoCutBar2.getMaxProgress() : defaultProgress;
            BasePlayer seekPlayer;
            // Example: with min 1000 and max 5000, positions 5000 and 800 both seek to 1000, while
            // 3000 plays on.
            if (position >= maxProgress) {
                seekPlayer = this.fragment.player;
                if (seekPlayer != null) {
                    seekPlayer.seekTo(minProgress);
                }
            } else if (position < minProgress) {
                seekPlayer = this.fragment.player;
                if (seekPlayer != null) {
                    seekPlayer.seekTo(minProgress);
                }
            }
            // The bar gets the position read before any seek, so right after a loop it still shows
            // the old end point until the next tick.
            VideoCutBar videoCutBar3 = (VideoCutBar) this.fragment.findCachedView(R.id.video_cut_bar);
            if (videoCutBar3 != null) {
                videoCutBar3.setProgress(position);
            }
        }
        // Once playback pauses or the player is gone, rescheduling stops; the runnable has to be
        // posted again from elsewhere to resume.
        SimpleExoPlayer currentPlayer = this.fragment.player;
        if (currentPlayer != null && currentPlayer.getPlayWhenReady()) {
            this.fragment.handler.postDelayed(CutVideoFragment.getProgressRunnable(this.fragment), 200L);
        }
    }
}
