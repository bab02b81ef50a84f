/*
 * Shows the speed panel from fragment_edit_speed. It finds the sb_speed IndicatorSeekBar with the
 * same memoized findViewById pattern as the other panels, written inline over viewCache. It
 * attaches the seekListener instance and sets the bar's progress to the static defaultSpeed.
 * onDestroyView empties the cache.
 */
package app.ui.effects;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.britetec.editorgif.ui.widgets.seekbar.IndicatorSeekBar;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class SpeedFragment extends Fragment {

  public HashMap viewCache;

  @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        View view1;
    Intrinsics.checkNotNullParameter(view, "view");
    if (this.viewCache == null) {
      viewCache = new HashMap();
    }
    view1 = (View)viewCache.get(com.britetec.editorgif.R.id.sb_speed);
    if (view1 == null) {
      view1 = getView();
      // With no view, sbSpeed stays null and no listener or progress is applied.
      if (view1 == null) {
        view1 = null;
      } else {
        view1 = view1.findViewById(com.britetec.editorgif.R.id.sb_speed);
        viewCache.put(com.britetec.editorgif.R.id.sb_speed, view1);
      }
    }
    IndicatorSeekBar sbSpeed = (IndicatorSeekBar) view1;

    if (sbSpeed != null) {
      sbSpeed.setOnSeekChangeListener(seekListener);
      sbSpeed.setProgress(defaultSpeed);
    }

  }


  // Clears the cached views.
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    HashMap viewCache = this.viewCache;
    if (viewCache != null) {
      viewCache.clear();
    }
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
    return layoutInflater.inflate(com.britetec.editorgif.R.layout.fragment_edit_speed, viewGroup, false);
  }

  public final SpeedSeekListener seekListener = new SpeedSeekListener();
  /**
   * SpeedSeekListener reads this field. Seek events are dropped while it is null.
   */
  public static EffectCallback editListener;
  /**
   * The value is static and is read on each onViewCreated, so a change takes effect the next time
   * a view is created.
   */
  public static int defaultSpeed = 15;

}
