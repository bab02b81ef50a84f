/*
 * Formats the loading_percent string resource with the stored progress value and hands the result
 * to EditFragment.setLoadingText. getResources throws if the fragment is not attached to a
 * context.
 */
package app.edit.actions;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.edit.EditFragment;

public final class LoadingPercentRunnable implements Runnable {
    public final EditFragment editFragment;
    public final int progress;

    @Override public final void run() {
        String loadingText = this.editFragment.getResources().getString(R.string.loading_percent,
                progress);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loadingText, "getString(R.string.loading_percent, progress)");
        EditFragment.setLoadingText(this.editFragment, loadingText);
    }

    public LoadingPercentRunnable(EditFragment editFragment, int progress) {
        this.editFragment = editFragment;
        this.progress = progress;
    }
}
