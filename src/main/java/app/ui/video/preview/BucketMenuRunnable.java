/*
 * Shifts the llBucketMenu layout up by its own height, so a menu 480 px tall gets translationY
 * -480 and sits fully above its laid-out place.
 */
package app.ui.video.preview;

import android.widget.LinearLayout;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.video.VideoToGifFragment;

public final class BucketMenuRunnable implements Runnable {
    public final VideoToGifFragment fragment;

    @Override
    public final void run() {
        LinearLayout linearLayout = (LinearLayout) this.fragment.findCachedView(R.id.llBucketMenu);
        // A null lookup makes run do nothing; before layout getHeight is 0, so no shift happens.
        if (linearLayout != null) {
            LinearLayout bucketMenu = (LinearLayout) this.fragment.findCachedView(R.id.llBucketMenu);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bucketMenu, "llBucketMenu");
            linearLayout.setTranslationY((float) (-bucketMenu.getHeight()));
        }
    }

    public BucketMenuRunnable(VideoToGifFragment videoToGifFragment) {
        this.fragment = videoToGifFragment;
    }
}
