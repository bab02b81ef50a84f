package app.ui.video.preview;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.List;

/**
 * Listener bound to one PlayerHolder; it reads and clears that holder's exoPlayer.
 */
public final class PlayerEventListener implements Player.EventListener {
    public final PlayerHolder playerHolder;

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int state) {
        // 3 is the ready state
        if (state == 3) {
            // exoPlayer may already be null after an error or release, in which case a ready event
            // does nothing.
            SimpleExoPlayer exoPlayer = this.playerHolder.exoPlayer;
            if (exoPlayer != null) {
                if (exoPlayer.getDuration() > 0) {
                    PlayerHolder playerHolder = this.playerHolder;
                    if (playerHolder == null) {
                        throw null;
                    }
                } else {
                    PlayerHolder playerHolder2 = this.playerHolder;
                    if (playerHolder2 == null) {
                        throw null;
                    }
                }
            }
        }
    }

    @Override // com.google.android.exoplayer2.Player.EventListener
    public void onPlayerError(ExoPlaybackException error) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
        // After an error the holder has no player, so setPlayWhenReady and release become no-ops
        // and init must run again before anything plays.
        this.playerHolder.exoPlayer = null;
    }

    public PlayerEventListener(PlayerHolder playerHolder) {
        this.playerHolder = playerHolder;
    }

    /**
     * The remaining callbacks only forward their arguments to the listener's default methods.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onPlaybackStateChanged(int value) {
        Player.EventListener.super.onPlaybackStateChanged(value);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean flag, int value) {
        Player.EventListener.super.onPlayWhenReadyChanged(flag, value);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray selections) {
        Player.EventListener.super.onTracksChanged(trackGroups, selections);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean flag) {
        Player.EventListener.super.onShuffleModeEnabledChanged(flag);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters parameters) {
        Player.EventListener.super.onPlaybackParametersChanged(parameters);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        Player.EventListener.super.onEvents(player, events);
    }

    @Override
    public void onIsPlayingChanged(boolean flag) {
        Player.EventListener.super.onIsPlayingChanged(flag);
    }

    @Override
    public void onSeekProcessed() {
        Player.EventListener.super.onSeekProcessed();
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int value) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(value);
    }

    @Override
    public void onLoadingChanged(boolean flag) {
        Player.EventListener.super.onLoadingChanged(flag);
    }

    @Override
    public void onPositionDiscontinuity(int value) {
        Player.EventListener.super.onPositionDiscontinuity(value);
    }

    @Override
    public void onStaticMetadataChanged(List metadata) {
        Player.EventListener.super.onStaticMetadataChanged(metadata);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
    }

    @Override
    public void onRepeatModeChanged(int value) {
        Player.EventListener.super.onRepeatModeChanged(value);
    }

    @Override
    public void onIsLoadingChanged(boolean flag) {
        Player.EventListener.super.onIsLoadingChanged(flag);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.EventListener.super.onMediaItemTransition(mediaItem, reason);
    }
}
