/*
 * Forwards seek bar progress to the static SpeedFragment.editListener as a speed change; touch
 * start and stop do nothing.
 */
package app.ui.effects;

import com.britetec.editorgif.ui.modules.edit.EditFragment;
import com.britetec.editorgif.ui.widgets.seekbar.IndicatorSeekBar;

import app.ui.widgets.seekbar.OnSeekChangeListener;
import app.ui.widgets.seekbar.SeekParams;

public final class SpeedSeekListener implements OnSeekChangeListener {


  // Uses 1 when no seek state is given.
  @Override
  public void onSeeking(SeekParams seekState) {
    int i = seekState != null ? seekState.progress : 1;
    EffectCallback editListener = SpeedFragment.editListener;
    if (editListener != null) {
      // The cast requires the registered callback to be an EditFragment, or it throws
      // ClassCastException. The callback also receives itself as the first argument.
      editListener.onSpeedChanged((EditFragment) editListener, i);
    }
  }

  @Override
  public void onStartTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
  }

  @Override
  public void onStopTrackingTouch(IndicatorSeekBar indicatorSeekBar) {
  }

}
