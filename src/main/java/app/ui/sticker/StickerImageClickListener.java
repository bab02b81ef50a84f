/*
 * Moves the selected cell of a StickerImageAdapter when a sticker is tapped, redrawing both the
 * old and the new cell. It calls no listener, so the choice is read back through the adapter's
 * selectedPosition or getSelectedIdentifier.
 */
package app.ui.sticker;

import android.view.View;

public final class StickerImageClickListener implements View.OnClickListener {
    public final StickerImageAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        StickerImageAdapter stickerImageAdapter = this.adapter;
        int i = stickerImageAdapter.selectedPosition;
        // There is no old cell to clear while selectedPosition is -1.
        if (i != -1) {
            stickerImageAdapter.notifyItemChanged(i);
        }
        StickerImageAdapter stickerImageAdapter2 = this.adapter;
        int i2 = this.position;
        stickerImageAdapter2.selectedPosition = i2;
        // The rebind shows the highlight background on the tapped cell.
        stickerImageAdapter2.notifyItemChanged(i2);
    }

    public StickerImageClickListener(StickerImageAdapter stickerImageAdapter, String str, StickerImageAdapter.StickerImageViewHolder stickerImageViewHolder, int i) {
        this.adapter = stickerImageAdapter;
        this.position = i;
    }
}
