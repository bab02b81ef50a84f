package app.edit.sticker;

import com.britetec.editorgif.R;
import com.luza.pickingimagesbar.ImagesPickerBar;

import h0.o.s;

import java.util.ArrayList;
import java.util.List;

/**
 * Pushes each new list of image paths into the picker bar.
 */
public final class PickerBarObserver<T> implements s {
    public final TextStickerFragment fragment;

    public PickerBarObserver(TextStickerFragment textStickerFragment) {
        this.fragment = textStickerFragment;
    }

    @Override
    public void a(Object obj) {
        List list = (List) obj;
        ImagesPickerBar imagesPickerBar = (ImagesPickerBar) this.fragment.findCachedView(R.id.pickerBar);
        // The bar gets a fresh ArrayList copy, so later changes to the observed list do not reach
        // it.
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(list);
        imagesPickerBar.setListImagePaths(arrayList);
    }
}
