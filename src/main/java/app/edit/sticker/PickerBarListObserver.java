/*
 * Feeds each emitted list of image paths into the picker bar of a TextStickerFragment2.
 */
package app.edit.sticker;

import com.britetec.editorgif.R;
import com.luza.pickingimagesbar.ImagesPickerBar;

import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

public final class PickerBarListObserver<T> implements Observer {
    public final TextStickerFragment2 fragment;

    public PickerBarListObserver(TextStickerFragment2 textStickerFragment2) {
        this.fragment = textStickerFragment2;
    }

    @Override
    public void onChanged(Object obj) {
        List list = (List) obj;
        ImagesPickerBar imagesPickerBar = (ImagesPickerBar) this.fragment.findViewCached(R.id.pickerBar);
        // Copies into a fresh ArrayList so the bar holds its own list rather than the observed
        // one; a null value would throw at addAll.
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(list);
        imagesPickerBar.setListImagePaths(arrayList);
    }
}
