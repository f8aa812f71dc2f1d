// Stand-in for Google Mobile Ads' AdView (banner ad view). No ad service here: every load
// answers "no ad available" and the view stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** No ad is ever shown, so its size and unit are not kept. */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.answerNoFill(handler, adListener);
    }

    public void resume() {
    }

    public void pause() {
    }

    /** Drops answers not yet delivered. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
