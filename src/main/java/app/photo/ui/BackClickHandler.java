/*
 * Click callback bound to one preview fragment: when invoked with the clicked view, which must be
 * non-null but is otherwise unused, it closes that fragment's preview and returns Unit.
 */
package app.photo.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BackClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
    public final PhotoPreviewFragment $receiver;

    public BackClickHandler(PhotoPreviewFragment photoPreviewFragment) {
        super(1);
        this.$receiver = photoPreviewFragment;
    }

    @Override
    public Unit invoke(View view) {
        Intrinsics.checkNotNullParameter(view, "it");
        this.$receiver.closePreview();
        return Unit.INSTANCE;
    }
}
