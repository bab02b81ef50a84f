/*
 * Handles a tap on a sticker name row: it stores the new selection in the StickerNameAdapter and
 * redraws the previous and tapped rows. It then reports the position to the adapter's listener if
 * one is set.
 */
package app.ui.sticker;

import android.view.View;

import com.shashi.mysticker.DrawableSticker;

public final class StickerNameClickListener implements View.OnClickListener {
    public final StickerNameAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        StickerNameAdapter stickerNameAdapter = this.adapter;
        int i = stickerNameAdapter.selectedPosition;
        // The old index is saved first so that row can be rebound after the field changes. The
        // rebind reads the new value, so that row hides its tick.
        stickerNameAdapter.selectedPosition = this.position;
        if (i != -1) {
            stickerNameAdapter.notifyItemChanged(i);
        }
        this.adapter.notifyItemChanged(this.position);
        StickerNameAdapter.OnStickerNameSelectedListener onStickerNameSelectedListener = this.adapter.listener;
        if (onStickerNameSelectedListener != null) {
            onStickerNameSelectedListener.onItemSelected(this.position);
        }
    }

    public StickerNameClickListener(StickerNameAdapter stickerNameAdapter, DrawableSticker stickerItem, int i) {
        this.adapter = stickerNameAdapter;
        this.position = i;
    }
}
