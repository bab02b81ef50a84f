/*
 * Stretches the sticker view to fill its parent when the view exists. It sets both layout
 * dimensions to -1, which is ViewGroup.LayoutParams.MATCH_PARENT, and reapplies the params.
 */
package app.edit.actions;

import android.view.ViewGroup;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.edit.EditFragment;
import com.shashi.mysticker.StickerView;

public final class StickerLayoutRunnable implements Runnable {
    public final EditFragment editFragment;

    @Override public final void run() {
        // Nothing happens when findViewByIdCached returns null.
        if ((StickerView)this.editFragment.findViewByIdCached(R.id.sticker_view) != null) {
            StickerView stickerView = (StickerView)this.editFragment.findViewByIdCached(R
                    .id.sticker_view);
            k0.p.c.h.d(stickerView, "sticker_view");
            // The existing params object is changed in place. setLayoutParams then applies it, and
            // requestLayout asks for a new measure and layout pass.
            ViewGroup.LayoutParams layoutParams = stickerView.getLayoutParams();
            layoutParams.width = -1;
            layoutParams.height = -1;
            stickerView = (StickerView)this.editFragment.findViewByIdCached(R.id
                    .sticker_view);
            k0.p.c.h.d(stickerView, "sticker_view");
            stickerView.setLayoutParams(layoutParams);
            ((StickerView)this.editFragment.findViewByIdCached(R.id.sticker_view))
                    .requestLayout();
        }
    }

    public StickerLayoutRunnable(EditFragment editFragment) {
        this.editFragment = editFragment;
    }
}
