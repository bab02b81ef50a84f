package app.photo.ui;

import com.britetec.editorgif.ui.modules.photo.PhotoToGifFragment;

/**
 * Carries the photo picker into the per-row query callback.
 */
public final class FragmentHost {
    public final PhotoToGifFragment fragment;

    public FragmentHost(PhotoToGifFragment fragment) {
        this.fragment = fragment;
    }
}
