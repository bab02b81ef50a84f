/*
 * Click action for the preview's root layout. It closes the preview fragment and returns Unit, as
 * Kotlin's one-argument function type requires.
 */
package app.edit.actions;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class RootClickAction extends Lambda<Unit> implements Function1<View, Unit> {
    public final PreviewFragment fragment;

    public RootClickAction(PreviewFragment previewFragment) {
        super(1);
        this.fragment = previewFragment;
    }

    @Override
    public final Unit invoke(View view) {
        // The clicked view must be non-null; otherwise it is not used.
        Intrinsics.checkNotNullParameter(view, "it");
        int defaultIndex = PreviewFragment.DEFAULT_INDEX;
        this.fragment.closeFragment();
        return Unit.INSTANCE;
    }
}
