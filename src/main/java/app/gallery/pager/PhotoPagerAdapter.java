/*
 * Pager adapter for ViewPager2 that serves fragments from a list the caller builds ahead of time.
 * The page count is the list size, and each page returns the fragment stored at its index.
 */
package app.gallery.pager;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PhotoPagerAdapter extends FragmentStateAdapter {
   public final List<Fragment> fragments;

   @Override
   public int getItemCount() {
      return this.fragments.size();
   }

   @Override
   public Fragment createFragment(int position) {
      // Hands back the stored instance at this index, and does not create a new one.
      return this.fragments.get(position);
   }

   public PhotoPagerAdapter(Fragment fragment, List<? extends Fragment> childFragments) {
      super(fragment);
      Intrinsics.checkNotNullParameter(fragment, "fragment");
      Intrinsics.checkNotNullParameter(childFragments, "childFragments");
      // The cast keeps the caller's own list object, so later changes to that list change the page
      // count and the pages.
      this.fragments = (List<Fragment>) childFragments;
   }
}
