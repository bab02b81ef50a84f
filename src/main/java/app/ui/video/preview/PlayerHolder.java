package app.ui.video.preview;

import android.net.Uri;

import app.edit.actions.ListPhotoPlayer;

import com.britetec.editorgif.MyApp;
import com.britetec.editorgif.R;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

/**
 * Holds at most one player; a null exoPlayer means none was created, it was released, or an error
 * cleared it.
 */
public final class PlayerHolder {
    public SimpleExoPlayer exoPlayer;
    public PlayerView playerView;
    public final void init(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "path");
        Uri uri = ListPhotoPlayer.PlayerListener.MediaUtils.isAndroid10() ? Uri.parse(str) : Uri.parse(str);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(uri, "Uri.parse(this)");
        MyApp app = MyApp.appHolder.getApp();
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(app).build();
        this.exoPlayer = player;
        player.setRepeatMode(0);
        MyApp dataSourceApp = MyApp.appHolder.getApp();
        String userAgent = Util.getUserAgent(MyApp.appHolder.getApp(), MyApp.appHolder.getApp().getString(R.string.app_name));
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(dataSourceApp, userAgent);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        MediaItem mediaItem = MediaItem.fromUri(uri);
        // Progressive media source with the default DRM manager and load error policy
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(mediaItem);
        SimpleExoPlayer player2 = this.exoPlayer;
        if (player2 != null) {
            // The listener is attached before setMediaSource and prepare, so it is registered for
            // whatever those calls report.
            player2.addListener(new PlayerEventListener(this));
        }
        // playerView is null when the fragment's findChildView found no view, and the player then
        // runs with no view attached.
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
            player4.prepare();
        }
        SimpleExoPlayer player5 = this.exoPlayer;
        if (player5 != null) {
            // Playback starts once ready; the fragment later toggles this through
            // setPlayWhenReady.
            player5.setPlayWhenReady(true);
        }
    }

    /**
     * Safe to call repeatedly: exoPlayer is nulled, so later calls find nothing to release.
     */
    public final void release() {
        SimpleExoPlayer player = this.exoPlayer;
        if (player != null) {
            player.stop(false);
            player.release();
        }
        this.exoPlayer = null;
    }

    /**
     * Does nothing when no player exists.
     */
    public final void setPlayWhenReady(boolean z) {
        SimpleExoPlayer player = this.exoPlayer;
        if (player != null) {
            player.setPlayWhenReady(z);
        }
    }
}
