// Stand-in for the Google Mobile Ads interstitial (ads service not rebuilt): no ad ever loads, so none is shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class InterstitialAd {
    /** The unit ids of the ads requested so far, oldest first (what the ad network was asked for). */
    public static final List<String> requested = new ArrayList<>();

    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** There is no ad network here: the load always fails on the main thread with a network error (2). */
    public void loadAd(AdRequest request) {
        requested.add(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(2);
            }
        });
    }

    /** Nothing was loaded, so nothing is shown. */
    public void show() {
    }
}
