/*
 * Slides the bucket menu up by its own full height from its laid-out position, but only when the
 * view can be found.
 */
package app.edit.actions;

import android.widget.LinearLayout;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.edit.SelectGifFragment;

import kotlin.jvm.internal.Intrinsics;

public final class BucketMenuHideRunnable implements Runnable {
    public final SelectGifFragment selectFragment;

    @Override public final void run() {
        // findViewByIdCached can return null, and then the menu is left untouched.
        if ((LinearLayout)this.selectFragment.findViewByIdCached(R.id.llBucketMenu) != null) {
            LinearLayout bucketMenu = (LinearLayout)this.selectFragment
                    .findViewByIdCached(R.id.llBucketMenu);
            Intrinsics.checkNotNullExpressionValue(bucketMenu, "llBucketMenu");
            LinearLayout bucketMenuForHeight = (LinearLayout)this.selectFragment
                    .findViewByIdCached(R.id.llBucketMenu);
            Intrinsics.checkNotNullExpressionValue(bucketMenuForHeight, "llBucketMenu");
            // The shift equals the measured height, so a 240 px menu gets translationY -240.
            // Before layout the height is 0 and nothing moves.
            bucketMenu.setTranslationY(-bucketMenuForHeight.getHeight());
        }
    }

    public BucketMenuHideRunnable(SelectGifFragment selectFragment) {
        this.selectFragment = selectFragment;
    }
}
