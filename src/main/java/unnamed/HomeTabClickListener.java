package unnamed;

import android.view.View;

import com.britetec.editorgif.ui.modules.home.HomeFragment;

import app.gif.editor.ui.modules.home.HomeTab;

/**
 * Tab click handler for a HomeFragment; tabIndex 0, 1 and 2 select GIPHY, CREATE and EDIT_GIF.
 */
public final class HomeTabClickListener extends k0.p.c.i implements k0.p.b.l<View, k0.k> {
    public final int tabIndex;
    public final Object fragment;

    @Override
    public final Object b(Object view) {
        switch (tabIndex) {
            case 0:
                k0.p.c.h.e((View) view, "it");
                // Clicking the tab that is already current is skipped, so selectTab runs only on a
                // real change.
                if (((HomeFragment) fragment).getHomeViewModel().selectedTab
                    != HomeTab.GIPHY) {
                    ((HomeFragment) fragment).selectTab(HomeTab.GIPHY);
                }
                return k0.k.a;
            case 1:
                k0.p.c.h.e((View) view, "it");
                if (((HomeFragment) fragment).getHomeViewModel().selectedTab
                    != HomeTab.CREATE) {
                    ((HomeFragment) fragment).selectTab(HomeTab.CREATE);
                }
                return k0.k.a;
            case 2:
                k0.p.c.h.e((View) view, "it");
                if (((HomeFragment) fragment).getHomeViewModel().selectedTab
                    != HomeTab.EDIT) {
                    ((HomeFragment) fragment).selectTab(HomeTab.EDIT);
                }
                return k0.k.a;
            // Any other tabIndex throws NullPointerException.
            default:
                throw null;
        }
    }

    public HomeTabClickListener(final int tabIndex,
            final Object fragment) {
        super(1);
        this.tabIndex = tabIndex;
        this.fragment = fragment;
    }
}
