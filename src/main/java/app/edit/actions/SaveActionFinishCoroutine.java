/*
 * Steps for the end of a save. They rewind the player to position 0, switch off sticker hiding and
 * call EditFragment.onSaveFinished. Unlike SaveActionCoroutine, they do not redraw the sticker
 * view afterwards. k and g both run this sequence, and j makes a fresh instance for a new
 * completion.
 */
package app.edit.actions;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.edit.EditFragment;
import com.shashi.mysticker.StickerView;

@k0.m.k.a.e_2(c = "com.britetec.editorgif.ui.modules.edit.EditFragment$saveAction$2",
f = "EditFragment.kt", l = {}, m = "invokeSuspend")
public final class SaveActionFinishCoroutine extends k0.m.k.a.h implements k0.p.b.p<e0.a.d0, k0.m.d<? super k0.k>, Object> {
    public final EditFragment editFragment;

    @Override public final Object k(Object result) {
        e.j.a.e_2.S(result);
        this.editFragment.player.seekTo(0);
        StickerView stickerView = (StickerView)this.editFragment.findViewByIdCached(R
                .id.sticker_view);
        // A missing sticker view skips only the un-hide step; onSaveFinished still runs.
        if (stickerView != null) {
            stickerView.setHideAllSticker(false);
        }

        EditFragment.onSaveFinished(this.editFragment);
        return k0.k.a;
    }

    // The new instance shares editFragment, so it acts on the same fragment as this one.
    @Override public final k0.m.d<k0.k> j(Object value, k0.m.d<?> completion) {
        k0.p.c.h.e(completion, "completion");
        return (k0.m.d<k0.k>) (k0.m.d) new SaveActionFinishCoroutine(this.editFragment, completion);
    }

    @Override public final Object g(Object value, Object continuation) {
        k0.m.d completion = (k0.m.d) continuation;
        k0.p.c.h.e(completion, "completion");
        EditFragment fragment = this.editFragment;
        completion.getContext();
        k0.k unit = k0.k.a;
        // g runs the steps directly and returns the Unit value, without going through k.
        e.j.a.e_2.S(unit);
        fragment.player.seekTo(0);
        StickerView stickerView = (StickerView)fragment.findViewByIdCached(R
                .id.sticker_view);
        if (stickerView != null) {
            stickerView.setHideAllSticker(false);
        }

        EditFragment.onSaveFinished(fragment);
        return unit;
    }

    public SaveActionFinishCoroutine(EditFragment editFragment, k0.m.d completion) {
        super(2, completion);
        this.editFragment = editFragment;
    }
}
