// Stand-in for the com.shashi.mysticker sticker library (no registry serves it): the font a text sticker uses.
package com.shashi.mysticker;

import android.graphics.Typeface;

public class Font {
    /** The font's name as the font list gives it; null for the default font. */
    public String name;
    /** Null draws with the default typeface. */
    public Typeface typeface;
}
