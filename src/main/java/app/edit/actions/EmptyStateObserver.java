package app.edit.actions;

import android.widget.LinearLayout;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.edit.SelectGifFragment;

import java.util.List;

/**
 * Observer of the gif list. It shows the empty placeholder only for an empty list, and then passes
 * the list to the adapter.
 */
public final class EmptyStateObserver<T> implements h0.o.s {
    public final SelectGifFragment selectFragment;

    @Override public void a(Object it) {
        LinearLayout emptyView;
        int visibility;
        List list = (List)it;
        if (list.isEmpty()) {
            emptyView = (LinearLayout)this.selectFragment.findViewByIdCached(R.id.llEmpty);
            k0.p.c.h.d(emptyView, "llEmpty");
            // 0 is View.VISIBLE, and the 8 below is View.GONE.
            visibility = 0;
        } else {
            emptyView = (LinearLayout)this.selectFragment.findViewByIdCached(R.id.llEmpty);
            k0.p.c.h.d(emptyView, "llEmpty");
            visibility = 8;
        }

        emptyView.setVisibility(visibility);
        // The adapter receives the list in both branches, including an empty one.
        this.selectFragment.gifAdapter.setItems(list);
    }

    public EmptyStateObserver(SelectGifFragment selectFragment) {
        this.selectFragment = selectFragment;
    }
}
