// Stand-in for Google Mobile Ads' AdLoader (native ads). No ad service here: no native ad is
// ever available, so the loaded-ad listener is never called.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader {

    private AdLoader() {
    }

    /** No ad is available: nothing is delivered to the native-ad listener. */
    public void loadAd(AdRequest request) {
    }

    /** No native ad is ever delivered, so nothing given here is kept. */
    public static final class Builder {
        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader();
        }
    }
}
