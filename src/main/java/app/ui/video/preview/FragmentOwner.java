package app.ui.video.preview;

import com.britetec.editorgif.ui.modules.video.VideoToGifFragment;

/**
 * Hands the video picker to its bucket callback.
 */
public final class FragmentOwner {
    public final VideoToGifFragment fragment;

    public FragmentOwner(VideoToGifFragment fragment) {
        this.fragment = fragment;
    }
}
