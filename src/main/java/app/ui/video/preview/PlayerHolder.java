/*
 * Holds at most one ExoPlayer reference for the preview. init builds a fresh player from the
 * application context and gives it a progressive media source for the given path. It binds the
 * player to playerView if one is set, prepares it and lets it start as soon as it is ready.
 * setPlayWhenReady pauses or resumes, and release stops and frees the player and clears the field;
 * both do nothing when no player is held.
 */
package app.ui.video.preview;

import android.net.Uri;

import app.edit.actions.ListPhotoPlayer;

import com.britetec.editorgif.MyApp;
import com.google.android.exoplayer2.ui.PlayerView;

import com.britetec.editorgif.R;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Util;

import java.util.Objects;

public final class PlayerHolder {
    /**
     * Null before init and after release; every use below checks for null first.
     */
    public SimpleExoPlayer exoPlayer;
    /**
     * Read only inside init, so it must be assigned before init for the video to appear in it.
     */
    public PlayerView playerView;
    public final void init(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "path");
        // A bare file path parses to a URI with no scheme, which the default data source reads as
        // a local file.
        Uri uri = Uri.parse(str);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uri, "Uri.parse(this)");
        MyApp app = MyApp.appHolder.getApp();
        SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(app);
        SimpleExoPlayer player = builder.build();
        this.exoPlayer = player;
        // Playback stops at the end of the video instead of looping.
        player.setRepeatMode(Player.REPEAT_MODE_OFF);
        MyApp dataSourceApp = MyApp.appHolder.getApp();
        String userAgent = Util.getUserAgent(MyApp.appHolder.getApp(), MyApp.appHolder.getApp().getString(R.string.app_name));
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(dataSourceApp, userAgent);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        DefaultDrmSessionManagerProvider drmProvider = new DefaultDrmSessionManagerProvider();
        DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
        MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
        mediaItemBuilder.setUri(uri);
        MediaItem mediaItem = mediaItemBuilder.build();
        // Setting the URI gives the item playback properties; requireNonNull throws
        // NullPointerException if they are absent.
        Objects.requireNonNull(mediaItem.playbackProperties);
        MediaItem.PlaybackProperties properties = mediaItem.playbackProperties;
        MediaItem.DrmConfiguration drmConfiguration = properties.drmConfiguration;
        DrmSessionManager drmSessionManager;
        // An item built from a URI alone carries no DRM configuration, so this path takes
        // DRM_UNSUPPORTED; the provider is used only for a DRM item on API 18 or later.
        if (drmConfiguration != null && Util.SDK_INT >= 18) {
            synchronized (drmProvider) {
                // reuse the cached session manager while the configuration is unchanged
                drmSessionManager = drmProvider.get(mediaItem);
                Objects.requireNonNull(drmSessionManager);
            }
        } else {
            drmSessionManager = DrmSessionManager.DRM_UNSUPPORTED;
        }
        // The source reads through the data source factory, whose user agent carries the app name,
        // and parses with the default extractors.
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).setDrmSessionManager(drmSessionManager).setLoadErrorHandlingPolicy(loadErrorPolicy).setContinueLoadingCheckIntervalBytes(ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES).createMediaSource(mediaItem);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mediaSource, "ProgressiveMediaSource.F\u2026em.fromUri(uri)\n        )");
        SimpleExoPlayer player2 = this.exoPlayer;
        if (player2 != null) {
            player2.addListener(new Player.EventListener() {
                // An error releases the player and the holder keeps none, so setPlayWhenReady and release
                // become no-ops and init must run again before anything plays.
                @Override
                public void onPlayerError(ExoPlaybackException error) {
                    release();
                }
            });
        }
        PlayerView playerView = this.playerView;
        if (playerView != null) {
            playerView.setPlayer(this.exoPlayer);
        }
        SimpleExoPlayer player3 = this.exoPlayer;
        if (player3 != null) {
            player3.setMediaSource(mediaSource);
        }
        SimpleExoPlayer player4 = this.exoPlayer;
        if (player4 != null) {
            // prepare starts loading, and playWhenReady true starts playback once enough is
            // buffered, so the preview plays without a further call.
            player4.prepare();
        }
        SimpleExoPlayer player5 = this.exoPlayer;
        if (player5 != null) {
            player5.setPlayWhenReady(true);
        }
    }

    public final void release() {
        SimpleExoPlayer player = this.exoPlayer;
        if (player != null) {
            // stop(false) halts playback without resetting the player's state, then release frees
            // its resources; clearing the field afterwards makes a second release call harmless.
            player.stop(false);
            player.release();
        }
        this.exoPlayer = null;
    }

    public final void setPlayWhenReady(boolean z) {
        SimpleExoPlayer player = this.exoPlayer;
        if (player != null) {
            player.setPlayWhenReady(z);
        }
    }
}
