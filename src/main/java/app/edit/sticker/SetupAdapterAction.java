/*
 * Second setup step for a TextStickerFragment: it attaches the sticker name adapter to the range
 * list, starts observing the names and hides the loading row.
 */
package app.edit.sticker;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.britetec.editorgif.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SetupAdapterAction extends Lambda implements Function0 {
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
        Intrinsics.checkNotNullExpressionValue(recyclerView, "rvListRangeSticker");
        // The adapter is set before observing, so the first emitted list lands in an adapter that
        // is already on the RecyclerView.
        recyclerView.setAdapter(fragment.stickerController);
        // The observer is bound to the view lifecycle, so it goes away with the view; each invoke
        // adds one more observer.
        fragment.getViewModel().stickerNames.observe(fragment.getViewLifecycleOwner(), new RangeStickerObserver<>(fragment));
        LinearLayout linearLayout = (LinearLayout) this.owner.fragment.findCachedView(R.id.llLoading);
        if (linearLayout != null) {
            linearLayout.setVisibility(8);
        }
        return Unit.INSTANCE;
    }
}
