/*
 * Lookup tables that turn enum ordinals into small case numbers, so a switch over an alignment can
 * branch on an int. Each array is indexed by an enum constant's ordinal and filled once in the
 * static initializer, and any entry left unset reads as 0.
 */
package app.edit.sticker;

import android.text.Layout;

public final class AlignmentSwitchMap {
    /**
     * Only ordinals 0 and 2 are set, to 1 and 2, so ordinal 1 keeps 0 and matches no numbered
     * case.
     */
    public static final int[] $SwitchMap$app$edit$sticker$TextStickerFragment3$Alignment;
    public static final int[] $SwitchMap$android$text$Layout$Alignment;
    /**
     * Holds the same normal, opposite and center mapping to 1, 2 and 3 as the array above.
     */
    public static final int[] $SwitchMap$android$text$Layout$Alignment$;

    static {
        TextStickerFragment3.Alignment.values();
        $SwitchMap$app$edit$sticker$TextStickerFragment3$Alignment = new int[3];
        $SwitchMap$app$edit$sticker$TextStickerFragment3$Alignment[0] = 1;
        $SwitchMap$app$edit$sticker$TextStickerFragment3$Alignment[2] = 2;
        $SwitchMap$android$text$Layout$Alignment = new int[Layout.Alignment.values().length];
        $SwitchMap$android$text$Layout$Alignment[Layout.Alignment.ALIGN_NORMAL.ordinal()] = 1;
        $SwitchMap$android$text$Layout$Alignment[Layout.Alignment.ALIGN_OPPOSITE.ordinal()] = 2;
        $SwitchMap$android$text$Layout$Alignment[Layout.Alignment.ALIGN_CENTER.ordinal()] = 3;
        $SwitchMap$android$text$Layout$Alignment$ = new int[Layout.Alignment.values().length];
        $SwitchMap$android$text$Layout$Alignment$[Layout.Alignment.ALIGN_NORMAL.ordinal()] = 1;
        $SwitchMap$android$text$Layout$Alignment$[Layout.Alignment.ALIGN_OPPOSITE.ordinal()] = 2;
        $SwitchMap$android$text$Layout$Alignment$[Layout.Alignment.ALIGN_CENTER.ordinal()] = 3;
    }
}
