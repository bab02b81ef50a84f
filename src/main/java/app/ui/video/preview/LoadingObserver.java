/*
 * Shows the llLoading layout (View.VISIBLE, 0) whenever the observed Boolean turns true, and hides
 * it (View.GONE, 8) on false only while the fragment's isLoading flag is false, so that flag keeps
 * the indicator up.
 */
package app.ui.video.preview;

import android.widget.LinearLayout;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.video.VideoToGifFragment;

import androidx.lifecycle.Observer;

public final class LoadingObserver<T> implements Observer<T> {
    public final VideoToGifFragment fragment;

    @Override
    public void onChanged(T value) {
        Boolean bool2 = (Boolean) value;
        // A null value fails this check instead of counting as false.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bool2, "it");
        LinearLayout linearLayout;
        if (bool2.booleanValue()) {
            linearLayout = (LinearLayout) this.fragment.findCachedView(R.id.llLoading);
            if (linearLayout != null) {
                linearLayout.setVisibility(0);
            }
        } else if (!this.fragment.isLoading && (linearLayout = (LinearLayout) this.fragment.findCachedView(R.id.llLoading)) != null) {
            linearLayout.setVisibility(8);
        }
    }

    public LoadingObserver(VideoToGifFragment videoToGifFragment) {
        this.fragment = videoToGifFragment;
    }
}
