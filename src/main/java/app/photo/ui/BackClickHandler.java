package app.photo.ui;

import android.view.View;

import k0.k;
import k0.p.b.l;
import k0.p.c.h;
import k0.p.c.i;

/**
 * Click callback for the preview's root layout; any click closes the preview like back.
 */
public final class BackClickHandler extends i implements l<View, k> {
    public final PhotoPreviewFragment $receiver;

    public BackClickHandler(PhotoPreviewFragment photoPreviewFragment) {
        super(1);
        this.$receiver = photoPreviewFragment;
    }

    @Override
    public k b(View view) {
        h.e(view, "it");
        this.$receiver.closePreview();
        return k.a;
    }
}
