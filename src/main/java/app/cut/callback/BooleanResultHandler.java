package app.cut.callback;

import com.britetec.editorgif.ui.modules.cut.CutVideoFragment;

import k0.k;
import k0.p.b.l;
import k0.p.c.i;

/* compiled from: CutVideoFragment.kt */
public final class BooleanResultHandler extends i implements l<Boolean, k> {
    /**
     * One-argument callback: true calls onConfirmed, false does nothing, and both return k.a.
     */
    public final /* synthetic */ CutVideoFragment fragment;

    public BooleanResultHandler(CutVideoFragment cutVideoFragment) {
        super(1);
        this.fragment = cutVideoFragment;
    }

    @Override // k0.p.b.l
    public Object b(Object result) {
        // Unboxing throws on a null result, and a non-Boolean result fails the cast.
        if ((Boolean) result) {
            CutVideoFragment cutVideoFragment = this.fragment;
            int zeroCode = CutVideoFragment.ZERO_CODE;
            cutVideoFragment.onConfirmed();
        }
        return k.a;
    }
}
