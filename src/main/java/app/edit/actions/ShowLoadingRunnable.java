/*
 * Brings up the loading overlay. floatLoading becomes visible, the anim_loading drawable is passed
 * through m and F into ivLoading, and the overlay gets LoadingClickListener. Setting a click
 * listener makes the view clickable, so taps on the overlay are consumed there instead of reaching
 * views beneath it.
 */
package app.edit.actions;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.edit.EditFragment;

public final class ShowLoadingRunnable implements Runnable {
    public final EditFragment editFragment;

    @Override public final void run() {
        ConstraintLayout floatLoading = (ConstraintLayout)this.editFragment
                .findViewByIdCached(R.id.floatLoading);
        k0.p.c.h.d(floatLoading, "floatLoading");
        // 0 is View.VISIBLE.
        floatLoading.setVisibility(0);
        e.d.a.b.f((AppCompatImageView)this.editFragment.findViewByIdCached(R.id.ivLoading))
                .m(R.drawable.anim_loading)
                .F((AppCompatImageView)this.editFragment.findViewByIdCached(R.id.ivLoading));
        ((ConstraintLayout)this.editFragment.findViewByIdCached(R.id.floatLoading))
                .setOnClickListener(LoadingClickListener.INSTANCE);
    }

    public ShowLoadingRunnable(EditFragment editFragment) {
        this.editFragment = editFragment;
    }
}
