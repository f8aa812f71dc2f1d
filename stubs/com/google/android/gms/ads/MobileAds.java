// Stand-in for Google Mobile Ads' MobileAds (the ad service is not available here).
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    /** Nothing to set up: no ad is ever served. */
    public static void initialize(Context context, String applicationCode) {
    }
}
