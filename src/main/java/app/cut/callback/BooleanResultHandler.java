/*
 * Callback for a yes/no answer: a true result calls onConfirmed on the held CutVideoFragment,
 * false does nothing, and both return Unit.
 */
package app.cut.callback;

import com.britetec.editorgif.ui.modules.cut.CutVideoFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/* compiled from: CutVideoFragment.kt */
public final class BooleanResultHandler extends Lambda<Unit> implements Function1<Boolean, Unit> {
    public final /* synthetic */ CutVideoFragment fragment;

    public BooleanResultHandler(CutVideoFragment cutVideoFragment) {
        super(1);
        this.fragment = cutVideoFragment;
    }

    @Override // k0.p.b.l
    public Unit invoke(Boolean result) {
        // The Boolean is unboxed here, so a null result would throw a NullPointerException instead
        // of counting as false.
        if ((Boolean) result) {
            CutVideoFragment cutVideoFragment = this.fragment;
            int zeroCode = CutVideoFragment.ZERO_CODE;
            cutVideoFragment.onConfirmed();
        }
        return Unit.INSTANCE;
    }
}
