package app.cut.callback;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.cut.CutVideoFragment;
import com.britetec.editorgif.ui.widgets.VideoCutBar;

import e.f.b.b.f0;
import e.f.b.b.t1;

/* compiled from: CutVideoFragment.kt */
public final class ProgressBarUpdater implements Runnable {
    public final /* synthetic */ CutVideoFragment fragment;

    public ProgressBarUpdater(CutVideoFragment cutVideoFragment) {
        this.fragment = cutVideoFragment;
    }

    /**
     * Keeps playback inside the cut bar range and reposts itself every 200 ms while y0() holds.
     */
    @Override
    public final void run() {
        Long position;
        t1 player = this.fragment.player;
        if (player != null) {
            position = player.U0();
        } else {
            position = null;
        }
        if (position != null) {
            VideoCutBar videoCutBar = (VideoCutBar) this.fragment.findCachedView(R.id.video_cut_bar);
            // Without the cut bar both bounds are 0, so every position is at or past the end and
            // seeks to 0.
            long defaultProgress = 0L;
            long minProgress;
            if (videoCutBar != null) {
                minProgress = videoCutBar.getMinProgress();
            } else {
                minProgress = 0L;
            }
            VideoCutBar videoCutBar2 = (VideoCutBar) this.fragment.findCachedView(R.id.video_cut_bar);
            long maxProgress = videoCutBar2 != null ? videoCutBar2.getMaxProgress() : defaultProgress;
            f0 seekPlayer;
            // Past the end, or before the start, playback jumps back to the start, so the selected
            // range loops.
            if (position >= maxProgress) {
                seekPlayer = this.fragment.player;
                if (seekPlayer != null) {
                    seekPlayer.b(minProgress);
                }
            } else if (position < minProgress) {
                seekPlayer = this.fragment.player;
                if (seekPlayer != null) {
                    seekPlayer.b(minProgress);
                }
            }
            VideoCutBar videoCutBar3 = (VideoCutBar) this.fragment.findCachedView(R.id.video_cut_bar);
            if (videoCutBar3 != null) {
                // The bar receives the position read before any seek.
                videoCutBar3.setProgress(position);
            }
        }
        t1 currentPlayer = this.fragment.player;
        if (currentPlayer != null && currentPlayer.y0()) {
            // When y0() is false nothing is reposted, and the loop ends until something posts it
            // again.
            this.fragment.handler.postDelayed(CutVideoFragment.getProgressRunnable(this.fragment), 200L);
        }
    }
}
