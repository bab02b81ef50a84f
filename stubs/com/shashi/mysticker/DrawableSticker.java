// Stand-in for the com.shashi.mysticker sticker library (no registry serves it): a sticker showing a Drawable.
package com.shashi.mysticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class DrawableSticker extends Sticker {
    /** Size used for a drawable without an intrinsic size. */
    private static final int DEFAULT_SIZE = 200;

    private final Drawable drawable;
    /** The label the sticker list shows ("S1", "S2" ...). */
    public String name;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : DEFAULT_SIZE;
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : DEFAULT_SIZE;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
    }
}
