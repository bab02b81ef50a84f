/*
 * Google Mobile Ads listener whose load-failure callback does nothing; other callbacks keep their
 * defaults.
 */
package app.ui.home;

import com.google.android.gms.ads.AdListener;

public final class HomeAdListener extends AdListener {
  @Override
  public void onAdFailedToLoad(int errorCode) {
  }

}
