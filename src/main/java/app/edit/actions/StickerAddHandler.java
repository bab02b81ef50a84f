/*
 * Receives a new TextSticker, prepares the editor for sticker editing and opens a
 * TextStickerFragment2 for it. The editor is reset and the player switched to frame-rate,
 * non-looping playback before the sticker is added. The sticker view is made interactive, with
 * borders shown, before the menu fragment is placed in flStickerMenu.
 */
package app.edit.actions;

import app.edit.sticker.TextStickerFragment2;
import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.edit.EditFragment;
import com.shashi.mysticker.StickerView;
import com.shashi.mysticker.TextSticker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StickerAddHandler extends Lambda implements Function1 {
    public final EditFragment editFragment;

    /**
     * A null sticker fails the parameter check, and the result is always Unit.INSTANCE.
     */
    @Override public Object invoke(Object o) {
        TextSticker it = (TextSticker) o;
        Intrinsics.checkNotNullParameter(it, "it");

        EditFragment fragment = this.editFragment;
        fragment.resetEditor();
        this.editFragment.getPlayer().setUseFrameRate(true);
        this.editFragment.getPlayer().setLoop(false);
        ((StickerView)this.editFragment.findViewByIdCached(R.id
                .sticker_view)).addSticker(it);
        fragment = this.editFragment;
        TextStickerFragment2 stickerFragment = new TextStickerFragment2();
        // The fragment gets the sticker view and the editor before showFragment, so both
        // references are in place when it is handed over.
        stickerFragment.stickerView = (StickerView)this.editFragment.findViewByIdCached(R
                .id.sticker_view);
        ((StickerView)this.editFragment.findViewByIdCached(R.id.sticker_view))
                .setCanBeInteracted(true);
        ((StickerView)this.editFragment.findViewByIdCached(R.id.sticker_view))
                .setShowBorder(true);
        stickerFragment.editFragment = this.editFragment;
        fragment.showFragment(stickerFragment, R.id.flStickerMenu, false);
        return Unit.INSTANCE;
    }

    public StickerAddHandler(EditFragment editFragment) {
        super(1);
        this.editFragment = editFragment;
    }
}
