package app.cut.callback;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.cut.CutVideoFragment;

import h0.h.b.g;

/* compiled from: CutVideoFragment.kt */
public final class NavigateToEditTask implements Runnable {
    public final /* synthetic */ FrameExportTask owner;

    public NavigateToEditTask(FrameExportTask task) {
        this.owner = task;
    }

    @Override
    public final void run() {
        // Loading is hidden first, then the cut screen moves to the edit screen by its action id.
        // The fragment is reached through three owner levels.
        CutVideoFragment.hideLoading(this.owner.this$2.this$1.this$0);
        g.u(this.owner.this$2.this$1.this$0).e(R.id.action_cutVideoFragment_to_editFragment, null);
    }
}
