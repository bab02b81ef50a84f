/*
 * Mirrors each new list of image paths onto the picker bar of a TextStickerFragment.
 */
package app.edit.sticker;

import com.britetec.editorgif.R;
import com.luza.pickingimagesbar.ImagesPickerBar;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

public final class PickerBarObserver<T> implements Observer {
    public final TextStickerFragment fragment;

    public PickerBarObserver(TextStickerFragment textStickerFragment) {
        this.fragment = textStickerFragment;
    }

    @Override
    public void onChanged(Object obj) {
        List list = (List) obj;
        ImagesPickerBar imagesPickerBar = (ImagesPickerBar) this.fragment.findCachedView(R.id.pickerBar);
        // Builds a new ArrayList so later changes to the bar's list leave the observed list
        // untouched; the observed value must not be null, or addAll throws.
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(list);
        imagesPickerBar.setListImagePaths(arrayList);
    }
}
