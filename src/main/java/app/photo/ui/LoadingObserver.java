/*
 * Shows or hides the fragment's loading row from each Boolean emission.
 */
package app.photo.ui;

import android.widget.LinearLayout;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.photo.PhotoToGifFragment;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingObserver<T> implements Observer {
    public final PhotoToGifFragment $receiver;

    public LoadingObserver(PhotoToGifFragment photoToGifFragment) {
        this.$receiver = photoToGifFragment;
    }

    @Override
    public void onChanged(Object o) {
        Boolean bool = (Boolean) o;
        // A null emission fails this check and throws rather than being treated as false.
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        if (bool.booleanValue()) {
            LinearLayout linearLayout = (LinearLayout) this.$receiver.findCachedView(R.id.llLoading);
            if (linearLayout != null) {
                linearLayout.setVisibility(0);
            }
        } else if (!this.$receiver.isLoading) {
            LinearLayout linearLayout2 = (LinearLayout) this.$receiver.findCachedView(R.id.llLoading);
            if (linearLayout2 != null) {
                // 8 is View.GONE, so the hidden row also gives up its layout space, while the 0
                // above is View.VISIBLE.
                linearLayout2.setVisibility(8);
            }
        }
    }
}
