/*
 * Observes Boolean LiveData for a SelectGifFragment in one of two roles, picked by the kind code.
 * Kind 0 reacts to a refresh signal, and kind 1 drives the visibility of the llLoading layout.
 * Both roles reject a null value with NullPointerException, and other kinds throw the same.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.edit.SelectGifFragment;

import kotlin.jvm.internal.Intrinsics;

public final class SelectGifLoadingObserver implements Observer<Boolean> {
    public final int kind;
    public final Object fragment;

    @Override
    public final void onChanged(Boolean o) {
        Boolean value;
        LinearLayout layout;
        switch (kind) {
            case 0:
                value = (Boolean) o;
                Intrinsics.checkNotNullExpressionValue(value, "it");
                // A true refresh reloads buckets with an empty name and a true flag, then hands
                // FALSE back to refreshEvent.
                if (value) {
                    ((SelectGifFragment) fragment).loadBucket("", true);
                    ((SelectGifFragment) fragment).getViewModel().refreshEvent.i(Boolean.FALSE);
                }
                return;
            case 1:
                value = (Boolean) o;
                Intrinsics.checkNotNullExpressionValue(value, "it");
                // True shows the layout (0 is VISIBLE) without looking at isLoading. False hides
                // it (8 is GONE) only while the fragment is not loading. A missing layout is
                // skipped.
                if (value) {
                    layout = (LinearLayout) ((SelectGifFragment) fragment).findViewByIdCached(R.id.llLoading);
                    if (layout == null) {
                        return;
                    }
                    layout.setVisibility(0);
                    return;
                } else if (((SelectGifFragment) fragment).isLoading) {
                    return;
                } else {
                    layout = (LinearLayout) ((SelectGifFragment) fragment).findViewByIdCached(R.id.llLoading);
                    if (layout == null) {
                        return;
                    }
                    layout.setVisibility(8);
                    return;
                }
            default:
                throw null;
        }
    }

    public SelectGifLoadingObserver(final int kind, final Object fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
