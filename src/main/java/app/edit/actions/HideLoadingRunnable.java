/*
 * Takes down the loading overlay. The ivLoading view, wrapped in an e.d.a.i.b, goes to l on the
 * object e.d.a.b.f returns for that view, and the floatLoading container is then set to GONE.
 */
package app.edit.actions;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.edit.EditFragment;

import java.util.Objects;

public final class HideLoadingRunnable implements Runnable {
    public final EditFragment editFragment;

    @Override public final void run() {
        e.d.a.i requestManager = e.d.a.b.f((AppCompatImageView)this.editFragment
                .findViewByIdCached(R.id.ivLoading));
        AppCompatImageView loadingView = (AppCompatImageView)this.editFragment
                .findViewByIdCached(R.id.ivLoading);
        // requireNonNull throws if no object came back, and the overlay then stays visible.
        Objects.requireNonNull(requestManager);
        requestManager.l(new e.d.a.i.b(loadingView));
        ConstraintLayout floatLoading = (ConstraintLayout)this.editFragment
                .findViewByIdCached(R.id.floatLoading);
        k0.p.c.h.d(floatLoading, "floatLoading");
        // 8 is View.GONE, so the overlay stops taking layout space and no longer receives touches.
        floatLoading.setVisibility(8);
    }

    public HideLoadingRunnable(EditFragment editFragment) {
        this.editFragment = editFragment;
    }
}
