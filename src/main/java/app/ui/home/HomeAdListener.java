package app.ui.home;

public final class HomeAdListener extends e.f.b.c.a.c {
  /**
   * Every error code is ignored, and nothing follows from it.
   */
  @Override
  public void c(int errorCode) {
  }

}
