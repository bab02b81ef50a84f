/*
 * Shows an interstitial ad as soon as it finishes loading, so no separate show call is needed.
 */
package app.files;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

public final class AdListenerWrapper extends AdListener {
    public final InterstitialAd listener;

    public AdListenerWrapper(InterstitialAd listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded() {
        this.listener.show();
    }
}
