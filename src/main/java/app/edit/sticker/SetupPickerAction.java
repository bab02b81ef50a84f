/*
 * First setup step for a TextStickerFragment: it binds the image path list to the picker bar and
 * installs the bar's listener, handing it the next setup step.
 */
package app.edit.sticker;

import com.britetec.editorgif.R;
import com.luza.pickingimagesbar.ImagesPickerBar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SetupPickerAction extends Lambda implements Function0 {
    public final TextStickerFragment fragment;

    public SetupPickerAction(TextStickerFragment textStickerFragment) {
        super(0);
        this.fragment = textStickerFragment;
    }

    @Override
    public Object invoke() {
        TextStickerFragment textStickerFragment = this.fragment;
        // The adapter step is built but not run here; it is only passed to the PickerBarListener
        // below.
        SetupAdapterAction setupAdapterAction = new SetupAdapterAction(this);
        TextStickerFragment instance = TextStickerFragment.instance;
        // Must be invoked while the fragment's view exists, since getViewLifecycleOwner requires
        // it; the picker bar then updates for as long as the view lives.
        textStickerFragment.getViewModel().imagePaths.observe(textStickerFragment.getViewLifecycleOwner(), new PickerBarObserver<>(textStickerFragment));
        ((ImagesPickerBar) textStickerFragment.findCachedView(R.id.pickerBar)).setListener(new PickerBarListener(textStickerFragment, setupAdapterAction));
        return Unit.INSTANCE;
    }
}
