// Stand-in for Google Mobile Ads' InterstitialAd (full-screen ad). No ad service here: every load
// answers "no ad available", so nothing is ever shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    /** No ad is ever loaded, so the unit is not kept. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.answerNoFill(handler, adListener);
    }

    /** No ad is ever loaded, so there is nothing to show. */
    public void show() {
    }
}
