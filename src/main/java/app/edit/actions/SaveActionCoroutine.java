/*
 * Steps run when a save completes. They rewind the player to 0, switch off sticker hiding and call
 * EditFragment.onSaveFinished, then redraw the sticker view. k and g run the same sequence, and j
 * builds a new instance bound to the given completion that shares editFragment.
 */
package app.edit.actions;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.edit.EditFragment;
import com.shashi.mysticker.StickerView;

@k0.m.k.a.e_2(c = "com.britetec.editorgif.ui.modules.edit.EditFragment$saveAction$1",
f = "EditFragment.kt", l = {}, m = "invokeSuspend")
public final class SaveActionCoroutine extends k0.m.k.a.h implements k0.p.b.p<e0.a.d0, k0.m.d<? super k0.k>, Object> {
    public final EditFragment editFragment;

    // The result goes to e.j.a.e_2.S before any UI work. A null sticker view skips both the
    // un-hide and the redraw, but onSaveFinished still runs.
    @Override public final Object k(Object result) {
        e.j.a.e_2.S(result);
        this.editFragment.player.seekTo(0);
        StickerView stickerView = (StickerView)this.editFragment.findViewByIdCached(R
                .id.sticker_view);
        if (stickerView != null) {
            stickerView.setHideAllSticker(false);
        }

        // onSaveFinished runs after the stickers are un-hidden.
        EditFragment.onSaveFinished(this.editFragment);
        // With the view gone there is nothing to redraw.
        if (stickerView == null) return k0.k.a;
        ((StickerView)this.editFragment.findViewByIdCached(R.id.sticker_view))
                .invalidate();
        return k0.k.a;
    }

    @Override public final k0.m.d<k0.k> j(Object value, k0.m.d<?> completion) {
        k0.p.c.h.e(completion, "completion");
        return (k0.m.d<k0.k>) (k0.m.d) new SaveActionCoroutine(this.editFragment, completion);
    }

    // Runs the same sequence as k directly with the Unit value, without creating a new instance.
    @Override public final Object g(Object value, Object continuation) {
        k0.m.d completion = (k0.m.d) continuation;
        k0.p.c.h.e(completion, "completion");
        EditFragment fragment = this.editFragment;
        completion.getContext();
        k0.k unit = k0.k.a;
        e.j.a.e_2.S(unit);
        fragment.player.seekTo(0);
        StickerView stickerView = (StickerView)fragment.findViewByIdCached(R
                .id.sticker_view);
        if (stickerView != null) {
            stickerView.setHideAllSticker(false);
        }

        EditFragment.onSaveFinished(fragment);
        if (stickerView == null) return unit;
        ((StickerView)fragment.findViewByIdCached(R.id.sticker_view))
                .invalidate();
        return unit;
    }

    public SaveActionCoroutine(EditFragment editFragment, k0.m.d completion) {
        super(2, completion);
        this.editFragment = editFragment;
    }
}
