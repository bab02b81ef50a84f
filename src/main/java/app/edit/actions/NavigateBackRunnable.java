/*
 * Leaves the GIF selection screen. It first clears the loading value, then either navigates up or
 * asks the parent HomeFragment to restore its view, depending on mode.
 */
package app.edit.actions;

import androidx.navigation.fragment.NavHostFragment;

import com.britetec.editorgif.ui.modules.edit.SelectGifFragment;
import com.britetec.editorgif.ui.modules.home.HomeFragment;

import kotlin.jvm.internal.Intrinsics;

public final class NavigateBackRunnable implements Runnable {
    public final SelectGifFragment selectFragment;

    @Override public final void run() {
        SelectGifFragment fragment = this.selectFragment;
        // FALSE goes to the view model's loading through j before either exit path, so both
        // branches leave it cleared.
        fragment.getViewModel().loading.j(Boolean.FALSE);
        SelectGifFragment currentFragment = this.selectFragment;
        // Mode 2 steps back through the navigation controller. Any other mode relies on parent and
        // does nothing more when parent is null.
        if (currentFragment.mode == 2) {
            NavHostFragment.findNavController(currentFragment).navigateUp();
        } else {
            HomeFragment homeFragment = currentFragment.parent;
            if (homeFragment != null) {
                if (homeFragment == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("parent");
                    throw null;
                }

                homeFragment.restoreHomeView();
            }
        }

    }

    public NavigateBackRunnable(SelectGifFragment selectFragment) {
        this.selectFragment = selectFragment;
    }
}
