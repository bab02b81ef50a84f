/*
 * Listener bound at construction to one PlayerHolder. Only two callbacks carry logic: p releases
 * the holder on an error, and e looks at the holder's player when its state argument is 3. Every
 * other override passes its arguments on unchanged, with this listener first, to a static method
 * of j1.
 */
package app.ui.video.preview;

import e.f.b.b.g2.k0_2;
import e.f.b.b.h1;
import e.f.b.b.i2.l;
import e.f.b.b.j1;
import e.f.b.b.k1;
import e.f.b.b.o0_2;
import e.f.b.b.t1;
import e.f.b.b.v1;
import e.f.b.b.y0;

import java.util.List;

public final class PlayerEventListener implements k1.a {
    public final PlayerHolder playerHolder;

    @Override
    public void e(boolean playWhenReady, int state) {
        // 3 is the ready state
        if (state == 3) {
            // The player is read from the holder on each call, so after p has run the field is
            // null and e does nothing.
            t1 exoPlayer = this.playerHolder.exoPlayer;
            if (exoPlayer != null) {
                exoPlayer.u();
                // Both outcomes of this test only check that the holder is present, with throw
                // null raising a NullPointerException when it is not; no other action depends on
                // the result.
                if (exoPlayer.d.p0() > 0) {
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

    @Override // e.f.b.b.k1.a
    public void p(o0_2 error) {
        k0.p.c.h.e(error, "error");
        // Release stops and frees the player and clears the holder's reference, so a later e or
        // setPlayWhenReady finds no player, and playback needs a new init.
        this.playerHolder.release();
    }

    /**
     * A null holder is accepted here and fails only later, in p or e.
     */
    public PlayerEventListener(PlayerHolder playerHolder) {
        this.playerHolder = playerHolder;
    }

    @Override
    public void B(v1 timeline, int reason) {
        j1.s(this, timeline, reason);
    }

    @Override
    public void E(int value) {
        j1.j(this, value);
    }

    @Override
    public void F(boolean flag, int value) {
        j1.h(this, flag, value);
    }

    @Override
    public void I(k0_2 trackGroups, l selections) {
        j1.u(this, trackGroups, selections);
    }

    @Override
    public void M(boolean flag) {
        j1.q(this, flag);
    }

    @Override
    public void N(h1 parameters) {
        j1.i(this, parameters);
    }

    @Override
    public void P(k1 player, k1.b events) {
        j1.a(this, player, events);
    }

    @Override
    public void Q(boolean flag) {
        j1.b(this, flag);
    }

    @Override
    public void U(boolean flag) {
        j1.c(this, flag);
    }

    @Override
    public void X(boolean flag) {
        j1.e(this, flag);
    }

    @Override
    public void c() {
        j1.p(this);
    }

    @Override
    public void d(int value) {
        j1.k(this, value);
    }

    @Override
    public void f(boolean flag) {
        j1.f(this, flag);
    }

    @Override
    public void g(int value) {
        j1.n(this, value);
    }

    @Override
    public void l(List metadata) {
        j1.r(this, metadata);
    }

    @Override
    public void n(v1 timeline, Object manifest, int reason) {
        j1.t(this, timeline, manifest, reason);
    }

    @Override
    public void o(int value) {
        j1.o(this, value);
    }

    @Override
    public void s(boolean flag) {
        j1.d(this, flag);
    }

    @Override
    public void t(y0 mediaItem, int reason) {
        j1.g(this, mediaItem, reason);
    }
}
