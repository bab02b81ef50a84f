/*
 * Moves the selection in a ColorAdapter when a swatch is tapped, then reports the tapped color to
 * the adapter's listener if one is set.
 */
package app.ui.sticker;

import android.view.View;

public final class ColorClickListener implements View.OnClickListener {
    public final ColorAdapter adapter;
    public final int position;
    public final int colorValue;

    @Override
    public final void onClick(View view) {
        ColorAdapter colorAdapter = this.adapter;
        int i = colorAdapter.selectedPosition;
        // -1 means nothing was selected, so there is no old row to redraw; otherwise the old row
        // is rebound and hides its ring.
        if (i != -1) {
            colorAdapter.notifyItemChanged(i);
        }
        ColorAdapter colorAdapter2 = this.adapter;
        int i2 = this.position;
        colorAdapter2.selectedPosition = i2;
        // notifyItemChanged only schedules rebinds, so both rows redraw after selectedPosition
        // already holds the new index.
        colorAdapter2.notifyItemChanged(i2);
        ColorAdapter.OnColorSelectedListener onColorSelectedListener = this.adapter.listener;
        if (onColorSelectedListener != null) {
            // The listener gets the color captured when the row was bound, followed by the row's
            // position.
            onColorSelectedListener.onColorSelected(this.colorValue, this.position);
        }
    }

    public ColorClickListener(ColorAdapter colorAdapter, int i, int i2, int i3) {
        this.adapter = colorAdapter;
        this.position = i2;
        this.colorValue = i3;
    }
}
