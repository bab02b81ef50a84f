package app.camera;

import androidx.navigation.fragment.NavHostFragment;

import com.britetec.editorgif.ui.modules.camera.CameraFragment;

/* compiled from: CameraFragment.kt */
public final class NavigateBackTask implements Runnable {
    public final /* synthetic */ CameraFragment owner;

    public NavigateBackTask(CameraFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void run() {
        NavHostFragment.findNavController(this.owner).popBackStack();
    }
}
