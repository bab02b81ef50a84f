/*
 * First setup step for a TextStickerFragment2: it keeps the picker bar in step with the image path
 * list and gives the bar a PickerListener that carries the width and adapter step.
 */
package app.edit.sticker;

import com.britetec.editorgif.R;
import com.luza.pickingimagesbar.ImagesPickerBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SetupPickerListAction extends Lambda implements Function0 {
    public final TextStickerFragment2 fragment;

    public SetupPickerListAction(TextStickerFragment2 textStickerFragment2) {
        super(0);
        this.fragment = textStickerFragment2;
    }

    @Override
    public Object invoke() {
        TextStickerFragment2 textStickerFragment2 = this.fragment;
        // Created here but not invoked; it reaches the PickerListener set on the bar below.
        SetupAdapterWidthAction setupAdapterWidthAction = new SetupAdapterWidthAction(this);
        TextStickerFragment2 instance = TextStickerFragment2.instance;
        // Uses the view lifecycle owner, so this must run while the fragment's view exists, and
        // the observer is dropped when that view is destroyed.
        textStickerFragment2.getViewModel().imagePaths.observe(textStickerFragment2.getViewLifecycleOwner(), new PickerBarListObserver<>(textStickerFragment2));
        ((ImagesPickerBar) textStickerFragment2.findViewCached(R.id.pickerBar)).setListener(new PickerListener(textStickerFragment2, setupAdapterWidthAction));
        return Unit.INSTANCE;
    }
}
