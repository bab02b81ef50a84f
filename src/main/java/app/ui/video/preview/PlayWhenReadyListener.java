package app.ui.video.preview;

import k0.p.b.l;

/**
 * Maps a boolean to the opposite play-when-ready value on the fragment's player and always returns
 * k0.k.a.
 */
public final class PlayWhenReadyListener extends k0.p.c.i implements l<Boolean, k0.k> {
    public final VideoPreviewFragment fragment;

    @Override // k0.p.b.l
    public Object b(Object value) {
        PlayerHolder playerHolder;
        boolean playWhenReady;
        // A true value pauses playback and a false value resumes it.
        if (((Boolean) value).booleanValue()) {
            playerHolder = this.fragment.player;
            playWhenReady = false;
        } else {
            playerHolder = this.fragment.player;
            playWhenReady = true;
        }
        playerHolder.setPlayWhenReady(playWhenReady);
        return k0.k.a;
    }

    public PlayWhenReadyListener(VideoPreviewFragment videoPreviewFragment) {
        super(1);
        this.fragment = videoPreviewFragment;
    }
}
