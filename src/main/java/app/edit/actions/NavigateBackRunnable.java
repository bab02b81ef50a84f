package app.edit.actions;

import com.britetec.editorgif.ui.modules.edit.SelectGifFragment;
import com.britetec.editorgif.ui.modules.home.HomeFragment;

/**
 * Clears the loading flag and then leaves the selection screen. Mode 2 pops the navigation back
 * stack. Any other mode restores the home view when a parent home fragment is set.
 */
public final class NavigateBackRunnable implements Runnable {
    public final SelectGifFragment selectFragment;

    @Override public final void run() {
        SelectGifFragment fragment = this.selectFragment;
        int companion = SelectGifFragment.Companion;
        fragment.getViewModel().loading.j(Boolean.FALSE);
        SelectGifFragment currentFragment = this.selectFragment;
        if (currentFragment.mode == 2) {
            h0.h.b.g.u(currentFragment).g();
        } else {
            HomeFragment homeFragment = currentFragment.homeFragment;
            if (homeFragment != null) {
                if (homeFragment == null) {
                    k0.p.c.h.j("parent");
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
