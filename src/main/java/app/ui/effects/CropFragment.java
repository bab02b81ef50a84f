/*
 * Builds the crop panel from fragment_edit_crop. It wires the five ratio rows to
 * CropRatioClickListener with indices 0 to 4 and the four rotate views to shared
 * EditModeClickListener constants, then marks the free-crop icon as selected. Every view lookup
 * goes through findCachedView, which stores findViewById results in viewCache until onDestroyView
 * empties it. highlightSelectedCrop resets all five ratio icons and then tints the one it is
 * given. selectRatioView and findViewCached only pass their calls through.
 */
package app.ui.effects;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.britetec.editorgif.ui.widgets.ImageClickAnimView;

import unnamed.CropRatioClickListener;
import unnamed.EditModeClickListener;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class CropFragment extends Fragment {

  /**
   * Maps a boxed view id to its View. findCachedView creates the map on first use.
   */
  public HashMap viewCache;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // onViewCreated runs after onCreateView has returned the view, so getView() inside
    // findCachedView is non-null here. Each cast assumes the layout declares that view type for
    // the id.
    Intrinsics.checkNotNullParameter(view, "view");
    ((LinearLayout) findCachedView(com.britetec.editorgif.R.id.cropFree)).setOnClickListener(new CropRatioClickListener(0, this));
    ((LinearLayout) findCachedView(com.britetec.editorgif.R.id.crop1_1)).setOnClickListener(new CropRatioClickListener(1, this));
    ((LinearLayout) findCachedView(com.britetec.editorgif.R.id.crop3_2)).setOnClickListener(new CropRatioClickListener(2, this));
    ((LinearLayout) findCachedView(com.britetec.editorgif.R.id.crop3_4)).setOnClickListener(new CropRatioClickListener(3, this));
    ((LinearLayout) findCachedView(com.britetec.editorgif.R.id.crop16_9)).setOnClickListener(new CropRatioClickListener(4, this));
    ((ImageClickAnimView) findCachedView(com.britetec.editorgif.R.id.rotateLeft)).setOnClickListener(EditModeClickListener.OPTION_ONE);
    ((ImageClickAnimView) findCachedView(com.britetec.editorgif.R.id.rotateRight)).setOnClickListener(EditModeClickListener.OPTION_TWO);
    ((ImageClickAnimView) findCachedView(com.britetec.editorgif.R.id.rotateHorizontal)).setOnClickListener(EditModeClickListener.OPTION_THREE);
    ((ImageClickAnimView) findCachedView(com.britetec.editorgif.R.id.rotateVertical)).setOnClickListener(EditModeClickListener.OPTION_FOUR);
    // The panel starts with the free-crop icon selected. The check throws if imgCropFree is
    // missing from the layout.
    ImageView imgCropFree = (ImageView) findCachedView(com.britetec.editorgif.R.id.imgCropFree);
    Intrinsics.checkNotNullExpressionValue(imgCropFree, "imgCropFree");
    highlightSelectedCrop(imgCropFree);
  }

  // Looks up a view by id and caches it.
  public View findCachedView(int i) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View)viewCache.get(i);
    // A missing key, or a null stored by an earlier failed lookup, both lead to a fresh
    // findViewById.
    if (view == null) {
      View view1 = getView();
      // With no view yet, or after it was destroyed, nothing is cached, so a later call retries
      // the lookup.
      if (view1 == null) {
        return null;
      }
      view = view1.findViewById(i);
      // A null result is stored too, but the check above still treats it as a miss.
      viewCache.put(i, view);
    }
    return view;
  }

  // The names the ratio listeners use.
  public View findViewCached(int i) {
    return findCachedView(i);
  }

  public final void selectRatioView(ImageView imageView) {
    highlightSelectedCrop(imageView);
  }

  // Clears the cached views.
  @Override
  public void onDestroyView() {
    // Emptying the cache stops views from the destroyed hierarchy being returned after a new view
    // is created.
    super.onDestroyView();
    HashMap viewCache = this.viewCache;
    if (viewCache != null) {
      viewCache.clear();
    }
  }

  /**
   * The five ratio icons are null-checked, so a missing one is skipped. The imageView argument
   * must not be null.
   */
  public final void highlightSelectedCrop(ImageView imageView) {
    ImageView imgCropFree = (ImageView) findCachedView(com.britetec.editorgif.R.id.imgCropFree);
    if (imgCropFree != null) {
      imgCropFree.setColorFilter(android.R.color.white);
    }
    ImageView imgCrop1_1 = (ImageView) findCachedView(com.britetec.editorgif.R.id.imgCrop1_1);
    if (imgCrop1_1 != null) {
      imgCrop1_1.setColorFilter(android.R.color.white);
    }
    ImageView imgCrop3_4 = (ImageView) findCachedView(com.britetec.editorgif.R.id.imgCrop3_4);
    if (imgCrop3_4 != null) {
      imgCrop3_4.setColorFilter(android.R.color.white);
    }
    ImageView imgCrop16_9 = (ImageView) findCachedView(com.britetec.editorgif.R.id.imgCrop16_9);
    if (imgCrop16_9 != null) {
      imgCrop16_9.setColorFilter(android.R.color.white);
    }
    ImageView imgCrop3_2 = (ImageView) findCachedView(com.britetec.editorgif.R.id.imgCrop3_2);
    if (imgCrop3_2 != null) {
      imgCrop3_2.setColorFilter(android.R.color.white);
    }
    // The tint is applied last, so it wins even when imageView is one of the five reset above.
    imageView.setColorFilter(Color.parseColor("#2F8FFF"));
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
    // attachToRoot is false because the Fragment adds the returned view to the container itself.
    return layoutInflater.inflate(com.britetec.editorgif.R.layout.fragment_edit_crop, viewGroup, false);
  }

  /**
   * The field is static, so all instances share it and it outlives any single fragment.
   */
  public static EffectCallback listener;

}
