package app.cut.callback;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.cut.CutVideoFragment;

import androidx.navigation.fragment.NavHostFragment;

/* compiled from: CutVideoFragment.kt */
public final class NavigateToEditTask implements Runnable {
    public final /* synthetic */ CutVideoFragment owner;

    public NavigateToEditTask(CutVideoFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void run() {
        // Loading is hidden first, then the cut screen moves to the edit screen by its action id.
        CutVideoFragment.hideLoading(this.owner);
        NavHostFragment.findNavController(this.owner).navigate(R.id.action_cutVideoFragment_to_editFragment, null);
    }
}
