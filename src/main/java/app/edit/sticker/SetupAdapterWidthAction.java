/*
 * Second setup step for a TextStickerFragment2: it sizes the range sticker adapter from the list
 * width, attaches it, observes the temporary sticker list and hides the loading row.
 */
package app.edit.sticker;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.sticker.TextStickerAdapter;

import com.britetec.editorgif.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SetupAdapterWidthAction extends Lambda implements Function0 {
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
        Intrinsics.checkNotNullExpressionValue(viewGroup, "rvListRangeSticker");
        // Splits the list width evenly across maxStickers with integer division: 1080 px over 6
        // gives 180, and 1000 over 6 gives 166. A width of 0 before layout yields 0, and a
        // maxStickers of 0 throws.
        adapter.position = viewGroup.getWidth() / fragment.maxStickers;
        RecyclerView recyclerView = (RecyclerView) fragment.findViewCached(R.id.rvListRangeSticker);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "rvListRangeSticker");
        recyclerView.setAdapter(fragment.rangeController);
        // The observer follows the view lifecycle and refreshes the adapter, already attached
        // above, on every list change.
        fragment.getViewModel().listTempTextSticker.observe(fragment.getViewLifecycleOwner(), new StickerListObserver<>(fragment));
        LinearLayout linearLayout = (LinearLayout) this.owner.fragment.findViewCached(R.id.llLoading);
        if (linearLayout != null) {
            linearLayout.setVisibility(8);
        }
        return Unit.INSTANCE;
    }
}
