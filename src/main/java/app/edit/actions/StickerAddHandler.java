package app.edit.actions;

import app.edit.sticker.TextStickerFragment2;
import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.edit.EditFragment;
import com.shashi.mysticker.StickerView;

/**
 * One-argument callback that adds the given sticker to the editor and opens the text sticker menu
 * for it. It always returns the unit value.
 */
public final class StickerAddHandler extends k0.p.c.i implements k0.p.b.l<e.j.a.k, k0.k> {
    public final EditFragment editFragment;

    @Override public Object b(Object o) {
        e.j.a.k it = (e.j.a.k) o;
        k0.p.c.h.e(it, "it");

        EditFragment fragment = this.editFragment;
        int companion = EditFragment.Companion;
        // The editor is reset first, and the player flags and the new sticker are applied after
        // it.
        fragment.resetEditor();
        // The player is set to use its frame rate and to stop at the end instead of looping.
        this.editFragment.player.useFrameRate = true;
        this.editFragment.player.loop = false;
        ((StickerView)this.editFragment.findViewByIdCached(R.id
                .sticker_view)).a(it);
        fragment = this.editFragment;
        // The menu fragment gets both the sticker view and the editor before it is shown in
        // flStickerMenu.
        TextStickerFragment2 stickerFragment = new TextStickerFragment2();
        stickerFragment.stickerView = (StickerView)this.editFragment.findViewByIdCached(R
                .id.sticker_view);
        ((StickerView)this.editFragment.findViewByIdCached(R.id.sticker_view))
                .setCanBeInteracted(true);
        ((StickerView)this.editFragment.findViewByIdCached(R.id.sticker_view))
                .setShowBorder(true);
        stickerFragment.editFragment = this.editFragment;
        fragment.showFragment(stickerFragment, R.id.flStickerMenu, false);
        return k0.k.a;
    }

    public StickerAddHandler(EditFragment editFragment) {
        super(1);
        this.editFragment = editFragment;
    }
}
