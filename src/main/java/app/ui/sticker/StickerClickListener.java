/*
 * Selects a row in a TextStickerAdapter on tap and, if an OnStickerSelectedListener is set, tells
 * it which position was chosen.
 */
package app.ui.sticker;

import android.view.View;

import com.shashi.mysticker.TextSticker;

public final class StickerClickListener implements View.OnClickListener {
    public final TextStickerAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        TextStickerAdapter adapter2 = this.adapter;
        int i = adapter2.selectedPosition;
        // The new index is stored before the old row is notified. Because the rebind runs later,
        // this order does not change what is drawn.
        adapter2.selectedPosition = this.position;
        if (i != -1) {
            adapter2.notifyItemChanged(i);
        }
        // Rebinds the tapped row so its tick becomes visible.
        this.adapter.notifyItemChanged(this.position);
        TextStickerAdapter.OnStickerSelectedListener onStickerSelectedListener = this.adapter.listener;
        if (onStickerSelectedListener != null) {
            onStickerSelectedListener.onItemSelected(this.position);
        }
    }

    public StickerClickListener(TextStickerAdapter textStickerAdapter, TextSticker textSticker, int i) {
        this.adapter = textStickerAdapter;
        this.position = i;
    }
}
