/*
 * Handles a tap on a font row by redrawing the old and new selected rows of the owning
 * FontAdapter. If a listener is set, it then looks up the tapped font's typeface and passes it on
 * together with the row's current position.
 */
package app.ui.sticker;

import android.graphics.Typeface;
import android.view.View;

import app.files.fonts.FontManager;

public final class FontClickListener implements View.OnClickListener {
    public final FontAdapter.FontViewHolder holder;
    public final int position;
    public final String data;

    @Override
    public final void onClick(View view) {
        FontAdapter fontAdapter = this.holder.adapter;
        int i = fontAdapter.selectedPosition;
        // Skipped while no font has been selected yet (-1).
        if (i != -1) {
            fontAdapter.notifyItemChanged(i);
        }
        FontAdapter fontAdapter2 = this.holder.adapter;
        int i2 = this.position;
        fontAdapter2.selectedPosition = i2;
        fontAdapter2.notifyItemChanged(i2);
        FontAdapter.OnFontSelectedListener onFontSelectedListener = this.holder.adapter.listener;
        if (onFontSelectedListener != null) {
            // The selection uses the position captured at bind time, but the listener gets the
            // holder's position at click time. The two can differ if rows moved since the last
            // bind.
            int holderPosition = this.holder.getAdapterPosition();
            FontManager fontManager = this.holder.adapter.fontProvider;
            // Looks up the typeface by font name through the adapter's fontProvider when the tap
            // happens.
            Typeface typeface = fontManager.getTypeface(this.data);
            onFontSelectedListener.onFontSelected(holderPosition, typeface);
        }
    }

    public FontClickListener(FontAdapter.FontViewHolder fontViewHolder, int i, String str) {
        this.holder = fontViewHolder;
        this.position = i;
        this.data = str;
    }
}
