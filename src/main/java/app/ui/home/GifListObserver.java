/*
 * Observes a List of MyGif and switches on its size to set home-screen visibility. Each branch
 * sets all eight views, so the result never depends on the previous state. Visibility is changed
 * with MediaUtils.Views hide/show. Up to three previews load through MainFragment.loadImage. Every
 * view comes from fragment.getCachedView and is checked, so an id missing from the layout throws.
 */
package app.ui.home;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;

import com.britetec.editorgif.R;
import com.britetec.editorgif.ui.modules.home.MainFragment;
import com.britetec.editorgif.ui.widgets.AlphaFrameLayout;

import app.gallery.model.MyGif;
import app.edit.actions.MediaUtils;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GifListObserver<T> implements Observer {
  /**
   * The home fragment whose views this observer shows, hides and fills. It is set once in the
   * constructor.
   */
  public final MainFragment fragment;

  // Shows up to three GIF previews, or the nativeHome view when the list is empty.
  @Override
  public void onChanged(Object o) {
    // The value must be a List, and each element is cast to MyGif. A null value would throw at
    // size().
    List list = (List)o;
    switch(list.size()) {
      // Empty list: the three slots, list, see-all and title are hidden, and nativeHome is shown.
      // fl_main_no_gif is shown as well, also when the list empties after GIFs were shown.
      case 0:
        AlphaFrameLayout fl_first_gif = (AlphaFrameLayout)fragment.getCachedView(R.id.fl_first_gif);
        Intrinsics.checkNotNullExpressionValue(fl_first_gif, "fl_first_gif");
        MediaUtils.Views.INSTANCE.hide(fl_first_gif);
        AlphaFrameLayout fl_second_gif = (AlphaFrameLayout)fragment.getCachedView(R.id.fl_second_gif);
        Intrinsics.checkNotNullExpressionValue(fl_second_gif, "fl_second_gif");
        MediaUtils.Views.INSTANCE.hide(fl_second_gif);
        AlphaFrameLayout fl_third_gif = (AlphaFrameLayout)fragment.getCachedView(R.id.fl_third_gif);
        Intrinsics.checkNotNullExpressionValue(fl_third_gif, "fl_third_gif");
        MediaUtils.Views.INSTANCE.hide(fl_third_gif);
        FrameLayout frameList = (FrameLayout)fragment.getCachedView(R.id.frameList);
        Intrinsics.checkNotNullExpressionValue(frameList, "frameList");
        MediaUtils.Views.INSTANCE.hide(frameList);
        LinearLayout ll_see_all = (LinearLayout)fragment.getCachedView(R.id.ll_see_all);
        Intrinsics.checkNotNullExpressionValue(ll_see_all, "ll_see_all");
        MediaUtils.Views.INSTANCE.hide(ll_see_all);
        TextView tv_title_edit = (TextView)fragment.getCachedView(R.id.tv_title_edit);
        Intrinsics.checkNotNullExpressionValue(tv_title_edit, "tv_title_edit");
        MediaUtils.Views.INSTANCE.hide(tv_title_edit);
        RelativeLayout nativeHome = (RelativeLayout)fragment.getCachedView(R.id.nativeHome);
        Intrinsics.checkNotNullExpressionValue(nativeHome, "nativeHome");
        MediaUtils.Views.INSTANCE.show(nativeHome);
        FrameLayout fl_main_no_gif0 = (FrameLayout)fragment.getCachedView(R.id.fl_main_no_gif);
        Intrinsics.checkNotNullExpressionValue(fl_main_no_gif0, "fl_main_no_gif");
        MediaUtils.Views.INSTANCE.show(fl_main_no_gif0);
        break;
      // One GIF: the first slot, list, see-all and title are shown. The second and third slots,
      // the no-gif view and nativeHome are hidden.
      case 1:
        AlphaFrameLayout fl_first_gif1 = (AlphaFrameLayout)fragment.getCachedView(R.id.fl_first_gif);
        Intrinsics.checkNotNullExpressionValue(fl_first_gif1, "fl_first_gif");
        MediaUtils.Views.INSTANCE.show(fl_first_gif1);
        AlphaFrameLayout fl_second_gif1 = (AlphaFrameLayout)fragment.getCachedView(R.id.fl_second_gif);
        Intrinsics.checkNotNullExpressionValue(fl_second_gif1, "fl_second_gif");
        MediaUtils.Views.INSTANCE.hide(fl_second_gif1);
        AlphaFrameLayout fl_third_gif1 = (AlphaFrameLayout)fragment.getCachedView(R.id.fl_third_gif);
        Intrinsics.checkNotNullExpressionValue(fl_third_gif1, "fl_third_gif");
        MediaUtils.Views.INSTANCE.hide(fl_third_gif1);
        FrameLayout fl_main_no_gif = (FrameLayout)fragment.getCachedView(R.id.fl_main_no_gif);
        Intrinsics.checkNotNullExpressionValue(fl_main_no_gif, "fl_main_no_gif");
        MediaUtils.Views.INSTANCE.hide(fl_main_no_gif);
        FrameLayout frameList1 = (FrameLayout)fragment.getCachedView(R.id.frameList);
        Intrinsics.checkNotNullExpressionValue(frameList1, "frameList");
        MediaUtils.Views.INSTANCE.show(frameList1);
        LinearLayout ll_see_all1 = (LinearLayout)fragment.getCachedView(R.id.ll_see_all);
        Intrinsics.checkNotNullExpressionValue(ll_see_all1, "ll_see_all");
        MediaUtils.Views.INSTANCE.show(ll_see_all1);
        TextView tv_title_edit1 = (TextView)fragment.getCachedView(R.id.tv_title_edit);
        Intrinsics.checkNotNullExpressionValue(tv_title_edit1, "tv_title_edit");
        MediaUtils.Views.INSTANCE.show(tv_title_edit1);
        RelativeLayout nativeHome1 = (RelativeLayout)fragment.getCachedView(R.id.nativeHome);
        Intrinsics.checkNotNullExpressionValue(nativeHome1, "nativeHome");
        MediaUtils.Views.INSTANCE.hide(nativeHome1);
        // Only element 0 is read, which exists because size is 1. The imgGif1 view is passed
        // without a null check.
        MainFragment.loadImage(fragment, (AppCompatImageView)fragment.getCachedView(R.id.imgGif1), ((MyGif)list.get(0)).path);
        break;
      // Two GIFs: the first two slots are shown and the third is hidden. This also clears a
      // preview left over from an earlier list of three or more.
      case 2:
        AlphaFrameLayout fl_first_gif2 = (AlphaFrameLayout)fragment.getCachedView(R.id.fl_first_gif);
        Intrinsics.checkNotNullExpressionValue(fl_first_gif2, "fl_first_gif");
        MediaUtils.Views.INSTANCE.show(fl_first_gif2);
        AlphaFrameLayout fl_second_gif2 = (AlphaFrameLayout)fragment.getCachedView(R.id.fl_second_gif);
        Intrinsics.checkNotNullExpressionValue(fl_second_gif2, "fl_second_gif");
        MediaUtils.Views.INSTANCE.show(fl_second_gif2);
        AlphaFrameLayout fl_third_gif2 = (AlphaFrameLayout)fragment.getCachedView(R.id.fl_third_gif);
        Intrinsics.checkNotNullExpressionValue(fl_third_gif2, "fl_third_gif");
        MediaUtils.Views.INSTANCE.hide(fl_third_gif2);
        FrameLayout fl_main_no_gif1 = (FrameLayout)fragment.getCachedView(R.id.fl_main_no_gif);
        Intrinsics.checkNotNullExpressionValue(fl_main_no_gif1, "fl_main_no_gif");
        MediaUtils.Views.INSTANCE.hide(fl_main_no_gif1);
        FrameLayout frameList2 = (FrameLayout)fragment.getCachedView(R.id.frameList);
        Intrinsics.checkNotNullExpressionValue(frameList2, "frameList");
        MediaUtils.Views.INSTANCE.show(frameList2);
        LinearLayout ll_see_all2 = (LinearLayout)fragment.getCachedView(R.id.ll_see_all);
        Intrinsics.checkNotNullExpressionValue(ll_see_all2, "ll_see_all");
        MediaUtils.Views.INSTANCE.show(ll_see_all2);
        TextView tv_title_edit2 = (TextView)fragment.getCachedView(R.id.tv_title_edit);
        Intrinsics.checkNotNullExpressionValue(tv_title_edit2, "tv_title_edit");
        MediaUtils.Views.INSTANCE.show(tv_title_edit2);
        RelativeLayout nativeHome2 = (RelativeLayout)fragment.getCachedView(R.id.nativeHome);
        Intrinsics.checkNotNullExpressionValue(nativeHome2, "nativeHome");
        MediaUtils.Views.INSTANCE.hide(nativeHome2);
        MainFragment.loadImage(fragment, (AppCompatImageView)fragment.getCachedView(R.id.imgGif1), ((MyGif)list.get(0)).path);
        // Indices 0 and 1 both exist because size is exactly 2.
        MainFragment.loadImage(fragment, (AppCompatImageView)fragment.getCachedView(R.id.imgGif2), ((MyGif)list.get(1)).path);
        break;
      // Three or more GIFs, since a size cannot be negative. All three slots are shown. For a list
      // of 5, elements 0, 1 and 2 fill imgGif1 to imgGif3, and elements 3 and 4 get no slot here.
      default:
        AlphaFrameLayout fl_first_gif3 = (AlphaFrameLayout)fragment.getCachedView(R.id.fl_first_gif);
        Intrinsics.checkNotNullExpressionValue(fl_first_gif3, "fl_first_gif");
        MediaUtils.Views.INSTANCE.show(fl_first_gif3);
        AlphaFrameLayout fl_second_gif3 = (AlphaFrameLayout)fragment.getCachedView(R.id.fl_second_gif);
        Intrinsics.checkNotNullExpressionValue(fl_second_gif3, "fl_second_gif");
        MediaUtils.Views.INSTANCE.show(fl_second_gif3);
        AlphaFrameLayout fl_third_gif3 = (AlphaFrameLayout)fragment.getCachedView(R.id.fl_third_gif);
        Intrinsics.checkNotNullExpressionValue(fl_third_gif3, "fl_third_gif");
        MediaUtils.Views.INSTANCE.show(fl_third_gif3);
        FrameLayout fl_main_no_gif2 = (FrameLayout)fragment.getCachedView(R.id.fl_main_no_gif);
        Intrinsics.checkNotNullExpressionValue(fl_main_no_gif2, "fl_main_no_gif");
        MediaUtils.Views.INSTANCE.hide(fl_main_no_gif2);
        FrameLayout frameList3 = (FrameLayout)fragment.getCachedView(R.id.frameList);
        Intrinsics.checkNotNullExpressionValue(frameList3, "frameList");
        MediaUtils.Views.INSTANCE.show(frameList3);
        LinearLayout ll_see_all3 = (LinearLayout)fragment.getCachedView(R.id.ll_see_all);
        Intrinsics.checkNotNullExpressionValue(ll_see_all3, "ll_see_all");
        MediaUtils.Views.INSTANCE.show(ll_see_all3);
        TextView tv_title_edit3 = (TextView)fragment.getCachedView(R.id.tv_title_edit);
        Intrinsics.checkNotNullExpressionValue(tv_title_edit3, "tv_title_edit");
        MediaUtils.Views.INSTANCE.show(tv_title_edit3);
        RelativeLayout nativeHome3 = (RelativeLayout)fragment.getCachedView(R.id.nativeHome);
        Intrinsics.checkNotNullExpressionValue(nativeHome3, "nativeHome");
        MediaUtils.Views.INSTANCE.hide(nativeHome3);
        MainFragment.loadImage(fragment, (AppCompatImageView)fragment.getCachedView(R.id.imgGif1), ((MyGif)list.get(0)).path);
        MainFragment.loadImage(fragment, (AppCompatImageView)fragment.getCachedView(R.id.imgGif2), ((MyGif)list.get(1)).path);
        // Index 2 is in range because this branch needs size of at least 3.
        MainFragment.loadImage(fragment, (AppCompatImageView)fragment.getCachedView(R.id.imgGif3), ((MyGif)list.get(2)).path);
    }
  }


  /**
   * The observer holds the fragment directly, so it lives as long as this observer is registered.
   */
  public GifListObserver(MainFragment fragment) {

    this.fragment = fragment;
  }
}
