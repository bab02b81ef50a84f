package app.ui.widgets.seekbar;

/**
 * One change of an IndicatorSeekBar: the new progress, and whether the user made it.
 */
public final class SeekParams {

  public final int progress;
  public final boolean fromUser;

  public SeekParams(int progress, boolean fromUser) {
    this.progress = progress;
    this.fromUser = fromUser;
  }
}
