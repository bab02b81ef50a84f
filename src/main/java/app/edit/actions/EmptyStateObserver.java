/*
 * Shows the empty-state view when the observed GIF list is empty and hides it otherwise, then
 * gives the same list to the fragment's gifAdapter.
 */
package app.edit.actions;

import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.edit.SelectGifFragment;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyStateObserver implements Observer {
    public final SelectGifFragment selectFragment;

    @Override public void onChanged(Object it) {
        LinearLayout emptyView;
        int visibility;
        List list = (List)it;
        // Visibility 0 is View.VISIBLE and 8 is View.GONE, so an empty list shows llEmpty and a
        // non-empty one removes it from layout. A null list throws here.
        if (list.isEmpty()) {
            emptyView = (LinearLayout)this.selectFragment.findViewByIdCached(R.id.llEmpty);
            Intrinsics.checkNotNullExpressionValue(emptyView, "llEmpty");
            visibility = 0;
        } else {
            emptyView = (LinearLayout)this.selectFragment.findViewByIdCached(R.id.llEmpty);
            Intrinsics.checkNotNullExpressionValue(emptyView, "llEmpty");
            visibility = 8;
        }

        emptyView.setVisibility(visibility);
        // The adapter gets the list in both cases, so an empty list also clears the shown items.
        this.selectFragment.gifAdapter.setItems(list);
    }

    public EmptyStateObserver(SelectGifFragment selectFragment) {
        this.selectFragment = selectFragment;
    }
}
