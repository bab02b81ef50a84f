package app.ui.video.preview;

import android.net.Uri;

import app.edit.actions.ListPhotoPlayer;

import com.britetec.editorgif.MyApp;
import com.google.android.exoplayer2.ui.PlayerView;

import e.f.b.b.c2.w;
import e.f.b.b.k2.r;
import e.f.b.b.k2.t;
import e.f.b.b.l2.e0_2;
import e.f.b.b.t1;
import e.f.b.b.y0;

import java.util.Objects;

/**
 * Holds at most one player; a null exoPlayer means none was created, it was released, or an error
 * cleared it.
 */
public final class PlayerHolder {
    public t1 exoPlayer;
    public PlayerView playerView;
    public final void init(String str) {
        k0.p.c.h.e(str, "path");
        Uri uri = ListPhotoPlayer.PlayerListener.MediaUtils.isAndroid10() ? Uri.parse(str) : Uri.parse(str);
        k0.p.c.h.b(uri, "Uri.parse(this)");
        MyApp app = MyApp.appHolder.getApp();
        t1.b builder = new t1.b(app);
        // The builder's q flag is checked and then set, so this builder instance is only used for
        // one player.
        e.f.b.b.j2.k.g(!builder.q);
        builder.q = true;
        t1 player = new t1(builder);
        this.exoPlayer = player;
        player.F0(0);
        MyApp dataSourceApp = MyApp.appHolder.getApp();
        String userAgent = e0_2.w(MyApp.appHolder.getApp(), MyApp.appHolder.getApp().getString(com.karumi.dexter.R.string.app_name));
        r dataSourceFactory = new r(dataSourceApp, userAgent);
        e.f.b.b.d2.f extractorsFactory = new e.f.b.b.d2.f();
        e.f.b.b.c2.r drmProvider = new e.f.b.b.c2.r();
        t loadErrorPolicy = new t();
        y0.c mediaItemBuilder = new y0.c();
        mediaItemBuilder.b = uri;
        y0 mediaItem = mediaItemBuilder.a();
        Objects.requireNonNull(mediaItem.b);
        y0.g properties = mediaItem.b;
        Object tag = properties.h;
        y0.e_2 drmConfiguration = properties.c;
        w drmSessionManager;
        // A DRM session manager is only built when the item carries a DRM configuration and
        // e0_2.a_4 is at least 18; otherwise w.a_4 is used.
        if (drmConfiguration != null && e0_2.a_4 >= 18) {
            // The lock keeps the cached configuration and its session manager updated together.
            synchronized (drmProvider.a_4) {
                // reuse the cached session manager while the configuration is unchanged
                if (!e0_2.a(drmConfiguration, drmProvider.b)) {
                    drmProvider.b = drmConfiguration;
                    drmProvider.c = drmProvider.a(drmConfiguration);
                }
                drmSessionManager = drmProvider.c;
                Objects.requireNonNull(drmSessionManager);
            }
        } else {
            drmSessionManager = w.a_4;
        }
        e.f.b.b.g2.c0 mediaSource = new e.f.b.b.g2.c0(mediaItem, dataSourceFactory, extractorsFactory, drmSessionManager, loadErrorPolicy, 1048576);
        k0.p.c.h.d(mediaSource, "ProgressiveMediaSource.F\u2026em.fromUri(uri)\n        )");
        t1 player2 = this.exoPlayer;
        if (player2 != null) {
            // The listener is attached before l(mediaSource) and X(), so it is registered for
            // whatever those calls report.
            player2.H0(new PlayerEventListener(this));
        }
        // playerView is null when the fragment's findChildView found no view, and the player then
        // runs with no view attached.
        PlayerView playerView = this.playerView;
        if (playerView != null) {
            playerView.setPlayer(this.exoPlayer);
        }
        t1 player3 = this.exoPlayer;
        if (player3 != null) {
            player3.l(mediaSource);
        }
        t1 player4 = this.exoPlayer;
        if (player4 != null) {
            player4.X();
        }
        t1 player5 = this.exoPlayer;
        if (player5 != null) {
            // Playback starts once ready; the fragment later toggles this through
            // setPlayWhenReady.
            player5.r0(true);
        }
    }

    /**
     * Safe to call repeatedly: exoPlayer is nulled, so later calls find nothing to release.
     */
    public final void release() {
        t1 player = this.exoPlayer;
        if (player != null) {
            player.s(false);
            player.i();
        }
        this.exoPlayer = null;
    }

    /**
     * Does nothing when no player exists.
     */
    public final void setPlayWhenReady(boolean z) {
        t1 player = this.exoPlayer;
        if (player != null) {
            player.r0(z);
        }
    }
}
