/*
 * Zero-argument Kotlin lambda that fills the home ViewPager2. It lists mainFragment, giphyFragment
 * and editFragment in that order, so each tab's page index is fixed at 0, 1 or 2. It wraps them in
 * a PhotoPagerAdapter and attaches that to vp_home. It then turns off swiping and selects the tab
 * stored in the home view model.
 */
package app.ui.home;

import androidx.viewpager2.widget.ViewPager2;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.home.HomeFragment;

import app.gallery.pager.PhotoPagerAdapter;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HomePagerSetup extends Lambda<Unit> implements Function0<Unit> {
  public final HomeFragment fragment;

  @Override

  public Unit invoke() {

    HomeFragment fragment = this.fragment;
    int defaultPosition = HomeFragment.DEFAULT_POSITION;
    // This throws NullPointerException before any view work if the fragment is null.
    Objects.requireNonNull(fragment);
    ArrayList list = new ArrayList();
    list.add(fragment.mainFragment);
    list.add(fragment.giphyFragment);
    list.add(fragment.editFragment);
    PhotoPagerAdapter adapter = new PhotoPagerAdapter(fragment, list);
    ViewPager2 viewPager2 = (ViewPager2)fragment.findCachedView(R.id.vp_home);
    Intrinsics.checkNotNullExpressionValue(viewPager2, "vp_home");
    viewPager2.setAdapter(adapter);
    ViewPager2 vpHome = (ViewPager2) fragment.findCachedView(R.id.vp_home);
    Intrinsics.checkNotNullExpressionValue(vpHome, "vp_home");
    // Swiping is turned off, so page changes go through selectTab instead of user drags.
    vpHome.setUserInputEnabled(false);
    // This runs after setAdapter, so the selected tab index maps to a page that is already
    // populated.
    fragment.selectTab(fragment.getHomeViewModel().selectedTab);
    return Unit.INSTANCE;
  }


  public HomePagerSetup(HomeFragment fragment) {

    // An arity of 0 matches Function0.
    super(0);
    this.fragment = fragment;
  }
}
