/*
 * Turns the one-based frame count into a percent of GifGenerator.maxSize and posts it to the UI
 * thread with LoadingPercentRunnable. Example: frame 15 of 60 gives 25.
 */
package app.edit.actions;

import com.britetec.editorgif.ui.modules.edit.EditFragment;

public final class ProgressUpdater extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final EditFragment fragment;

    public ProgressUpdater(EditFragment editFragment) {
        super(1);
        this.fragment = editFragment;
    }

    @Override
    public Object invoke(Object obj) {
        int intValue = ((Number) obj).intValue();
        EditFragment editFragment = this.fragment;
        GifGenerator generator = editFragment.gifGenerator;
        // Falls back to 100 frames when no generator is set
        int min = (int) ((((float) intValue) / (generator != null ? generator.maxSize : 100)) * 100.0f);
        // Skipped once the fragment is detached, since requireActivity would then throw.
        if (editFragment.isAdded()) {
            editFragment.requireActivity().runOnUiThread(new LoadingPercentRunnable(editFragment, min));
        }
        return kotlin.Unit.INSTANCE;
    }

}
