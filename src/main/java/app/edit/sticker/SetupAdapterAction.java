package app.edit.sticker;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.britetec.editorgif.R;

import k0.k;
import k0.p.b.a;
import k0.p.c.h;
import k0.p.c.i;

/**
 * Second setup step, which SetupPickerAction hands to PickerBarListener. It attaches the sticker
 * adapter, observes sticker names, then hides the loading indicator.
 */
public final class SetupAdapterAction extends i implements a<k> {
    public final SetupPickerAction owner;

    public SetupAdapterAction(SetupPickerAction setupPickerAction) {
        super(0);
        this.owner = setupPickerAction;
    }

    @Override
    public Object invoke() {
        TextStickerFragment fragment = this.owner.fragment;
        TextStickerFragment instance = TextStickerFragment.instance;
        RecyclerView recyclerView = (RecyclerView) fragment.findCachedView(R.id.rvListRangeSticker);
        h.d(recyclerView, "rvListRangeSticker");
        recyclerView.setAdapter(fragment.stickerController);
        fragment.getViewModel().stickerNames.e(fragment.g0(), new RangeStickerObserver<>(fragment));
        LinearLayout linearLayout = (LinearLayout) this.owner.fragment.findCachedView(R.id.llLoading);
        // This view is null-checked, unlike the ones above. 8 is GONE, so the indicator stops
        // taking space.
        if (linearLayout != null) {
            linearLayout.setVisibility(8);
        }
        return k.a;
    }
}
