package app.edit.actions;

import com.britetec.editorgif.ui.modules.edit.EditFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ProgressUpdater extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final EditFragment fragment;

    public ProgressUpdater(EditFragment editFragment) {
        super(1);
        this.fragment = editFragment;
    }

    @Override
    public Unit invoke(Integer obj) {
        int intValue = ((Number) obj).intValue();
        EditFragment editFragment = this.fragment;
        GifGenerator generator = editFragment.getGifGenerator();
        // Falls back to 100 frames when no generator is set
        int min = (int) ((((float) intValue) / (generator != null ? generator.maxSize : 100)) * 100.0f);
        if (editFragment.isAdded()) {
            editFragment.requireActivity().runOnUiThread(new LoadingPercentRunnable(editFragment, min));
        }
        return Unit.INSTANCE;
    }

}
