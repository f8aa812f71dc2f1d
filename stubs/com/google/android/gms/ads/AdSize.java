// Stand-in for Google Mobile Ads' AdSize (the sizes the app asks for).
package com.google.android.gms.ads;

public final class AdSize {

    /** Standard banner, 320x50 dp. */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
