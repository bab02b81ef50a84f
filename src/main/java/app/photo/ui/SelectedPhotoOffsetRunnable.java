/*
 * Pushes the selected-photo panel down by its full height, so it starts shifted one panel height
 * below its laid-out position, except when the fragment was launched with the add-photo action.
 */
package app.photo.ui;

import android.widget.FrameLayout;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.photo.PhotoToGifFragment;

import kotlin.jvm.internal.Intrinsics;

public final class SelectedPhotoOffsetRunnable implements Runnable {
    public final PhotoToGifFragment $receiver;

    public SelectedPhotoOffsetRunnable(PhotoToGifFragment photoToGifFragment) {
        this.$receiver = photoToGifFragment;
    }

    @Override
    public final void run() {
        FrameLayout frameLayout = (FrameLayout) this.$receiver.findCachedView(R.id.flSelectedPhoto);
        if (frameLayout != null) {
            String str = this.$receiver.launchAction;
            // areEqual also accepts a null launchAction, which counts as not matching and so still
            // applies the shift.
            if (!Intrinsics.areEqual(str, "KEY_ADD_PHOTO")) {
                FrameLayout frameLayout2 = (FrameLayout) this.$receiver.findCachedView(R.id.flSelectedPhoto);
                Intrinsics.checkNotNullExpressionValue(frameLayout2, "flSelectedPhoto");
                frameLayout.setTranslationY((float) frameLayout2.getHeight());
            }
        }
    }
}
