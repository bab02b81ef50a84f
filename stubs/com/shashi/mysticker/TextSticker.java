// Stand-in for the com.shashi.mysticker sticker library (no registry serves it): a sticker showing a text.
package com.shashi.mysticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextSticker extends Sticker {
    private static final float TEXT_SIZE_SP = 24f;
    /** Lines longer than this many text sizes wrap. */
    private static final float MAX_WIDTH_IN_TEXT_SIZES = 12f;

    public String text = "";
    /** Colour, size and typeface of the text. */
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    public Font font = new Font();
    private StaticLayout layout;

    public TextSticker(Context context) {
        textPaint.setTextSize(TEXT_SIZE_SP * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setColor(Color.WHITE);
        refreshLayout();
    }

    /** Sets the text; refreshLayout() then lays it out. */
    public TextSticker text(String text) {
        this.text = text;
        return this;
    }

    /** Alignment and font under the names some callers use. */
    public Layout.Alignment getTextAlign() {
        return alignment;
    }

    public void setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public Font getVisibleFont() {
        return font;
    }

    public void setVisibleFont(Font font) {
        this.font = font;
    }

    /** Lays the text out again after a change of text, paint or alignment. */
    public void refreshLayout() {
        String[] lines = text.split("\n", -1);
        float widest = 1;
        for (String line : lines) widest = Math.max(widest, textPaint.measureText(line));
        int width = (int) Math.ceil(Math.min(widest, MAX_WIDTH_IN_TEXT_SIZES * textPaint.getTextSize()));
        layout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, width)
                .setAlignment(alignment)
                .setIncludePad(true)
                .build();
    }

    @Override
    public int getWidth() {
        return layout.getWidth();
    }

    @Override
    public int getHeight() {
        return layout.getHeight();
    }

    @Override
    protected void drawContent(Canvas canvas) {
        layout.draw(canvas);
    }
}
