package app.edit.sticker;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.sticker.TextStickerAdapter;

import com.britetec.editorgif.R;

import k0.k;
import k0.p.b.a;
import k0.p.c.h;
import k0.p.c.i;

public final class SetupAdapterWidthAction extends i implements a<k> {
    public final SetupPickerListAction owner;

    public SetupAdapterWidthAction(SetupPickerListAction setupPickerListAction) {
        super(0);
        this.owner = setupPickerListAction;
    }

    @Override
    public Object invoke() {
        TextStickerFragment2 fragment = this.owner.fragment;
        TextStickerAdapter adapter = fragment.rangeController;
        ViewGroup viewGroup = (RecyclerView) fragment.findViewCached(R.id.rvListRangeSticker);
        h.d(viewGroup, "rvListRangeSticker");
        // The list width is split evenly by maxStickers using integer division, e.g. 1000 px / 3 =
        // 333. Before layout the width is 0. A maxStickers of 0 throws ArithmeticException.
        adapter.position = viewGroup.getWidth() / fragment.maxStickers;
        RecyclerView recyclerView = (RecyclerView) fragment.findViewCached(R.id.rvListRangeSticker);
        h.d(recyclerView, "rvListRangeSticker");
        // The adapter is attached only after position is set, so the first bind already sees it.
        recyclerView.setAdapter(fragment.rangeController);
        fragment.getViewModel().listTempTextSticker.observe(fragment.getViewLifecycleOwner(), new StickerListObserver<>(fragment));
        LinearLayout linearLayout = (LinearLayout) this.owner.fragment.findViewCached(R.id.llLoading);
        if (linearLayout != null) {
            linearLayout.setVisibility(8);
        }
        return k.a;
    }
}
