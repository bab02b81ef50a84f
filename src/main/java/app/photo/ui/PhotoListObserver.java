package app.photo.ui;

import android.widget.LinearLayout;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.photo.PhotoToGifFragment;

import androidx.lifecycle.Observer;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the empty-state layout only for an empty list, then always passes the list to the adapter.
 * Expects a non-null list.
 */
public final class PhotoListObserver<T> implements Observer {
    public final PhotoToGifFragment $receiver;

    public PhotoListObserver(PhotoToGifFragment photoToGifFragment) {
        this.$receiver = photoToGifFragment;
    }

    @Override
    public void onChanged(Object o) {
        List list = (List) o;
        LinearLayout linearLayout;
        int i = 0;
        if (list.isEmpty()) {
            linearLayout = (LinearLayout) this.$receiver.findCachedView(R.id.llEmpty);
            Intrinsics.checkNotNullExpressionValue(linearLayout, "llEmpty");
        } else {
            linearLayout = (LinearLayout) this.$receiver.findCachedView(R.id.llEmpty);
            Intrinsics.checkNotNullExpressionValue(linearLayout, "llEmpty");
            // 8 is View.GONE and 0 is View.VISIBLE.
            i = 8;
        }
        linearLayout.setVisibility(i);
        this.$receiver.photoAdapter.submitList(list);
    }
}
