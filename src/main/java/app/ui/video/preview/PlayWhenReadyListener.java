/*
 * Inverts a Boolean into the preview fragment's playback: true pauses the player and false resumes
 * it. The fragment passes it to AudioHelper. PlayerHolder ignores the request while it holds no
 * player, so calls before init or after release change nothing.
 */
package app.ui.video.preview;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PlayWhenReadyListener extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final VideoPreviewFragment fragment;

    @Override
    public Unit invoke(Boolean value) {
        PlayerHolder playerHolder;
        boolean playWhenReady;
        if (value.booleanValue()) {
            playerHolder = this.fragment.player;
            playWhenReady = false;
        } else {
            playerHolder = this.fragment.player;
            playWhenReady = true;
        }
        playerHolder.setPlayWhenReady(playWhenReady);
        return kotlin.Unit.INSTANCE;
    }

    public PlayWhenReadyListener(VideoPreviewFragment videoPreviewFragment) {
        super(1);
        this.fragment = videoPreviewFragment;
    }
}
