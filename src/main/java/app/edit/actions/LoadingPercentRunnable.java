package app.edit.actions;

import android.widget.TextView;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.edit.EditFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fills the loading_percent string with progress and sets it as the loading text (txt_loading). progress is
 * fixed at construction, so each update needs its own runnable.
 */
public final class LoadingPercentRunnable implements Runnable {
    public final EditFragment editFragment;
    public final int progress;

    @Override public final void run() {
        String loadingText = this.editFragment.getResources().getString(R.string.loading_percent,
                progress);
        Intrinsics.checkNotNullExpressionValue(loadingText, "getString(R.string.loading_percent, progress)");
        TextView loadingView = (TextView) this.editFragment.findCachedView(R.id.txt_loading);
        if (loadingView != null) loadingView.setText(loadingText);
    }

    public LoadingPercentRunnable(EditFragment editFragment, int progress) {
        this.editFragment = editFragment;
        this.progress = progress;
    }
}
