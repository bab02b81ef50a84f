/*
 * Shifts the bucket menu upward by exactly its own height, so it sits just above its laid-out
 * position.
 */
package app.photo.ui;

import android.widget.LinearLayout;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.photo.PhotoToGifFragment;

import kotlin.jvm.internal.Intrinsics;

public final class BucketMenuOffsetRunnable implements Runnable {
    public final PhotoToGifFragment $receiver;

    public BucketMenuOffsetRunnable(PhotoToGifFragment photoToGifFragment) {
        this.$receiver = photoToGifFragment;
    }

    @Override
    public final void run() {
        LinearLayout linearLayout = (LinearLayout) this.$receiver.findCachedView(R.id.llBucketMenu);
        // Nothing happens while the fragment has no such view, and a view's height is zero before
        // layout, so a run before the first layout pass leaves the menu unmoved.
        if (linearLayout != null) {
            LinearLayout linearLayout2 = (LinearLayout) this.$receiver.findCachedView(R.id.llBucketMenu);
            Intrinsics.checkNotNullExpressionValue(linearLayout2, "llBucketMenu");
            linearLayout.setTranslationY((float) (-linearLayout2.getHeight()));
        }
    }
}
