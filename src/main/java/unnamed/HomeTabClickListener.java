package unnamed;

import android.view.View;

import com.britetec.editorgif.ui.modules.home.HomeFragment;

import app.gif.editor.ui.modules.home.HomeTab;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Tab click handler for a HomeFragment; tabIndex 0, 1 and 2 select GIPHY, CREATE and EDIT_GIF.
 */
public final class HomeTabClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final int tabIndex;
    public final Object fragment;

    @Override
    public final Unit invoke(View view) {
        switch (tabIndex) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "it");
                // Clicking the tab that is already current is skipped, so selectTab runs only on a
                // real change.
                if (((HomeFragment) fragment).getHomeViewModel().selectedTab
                    != HomeTab.GIPHY) {
                    ((HomeFragment) fragment).selectTab(HomeTab.GIPHY);
                }
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter(view, "it");
                if (((HomeFragment) fragment).getHomeViewModel().selectedTab
                    != HomeTab.CREATE) {
                    ((HomeFragment) fragment).selectTab(HomeTab.CREATE);
                }
                return Unit.INSTANCE;
            case 2:
                Intrinsics.checkNotNullParameter(view, "it");
                if (((HomeFragment) fragment).getHomeViewModel().selectedTab
                    != HomeTab.EDIT) {
                    ((HomeFragment) fragment).selectTab(HomeTab.EDIT);
                }
                return Unit.INSTANCE;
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
