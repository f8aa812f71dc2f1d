// Stand-in for Google Mobile Ads' AdRequest and its Builder.
package com.google.android.gms.ads;

public final class AdRequest {

    /** Error code for "the request went through but no ad is available". */
    static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /** Posts "no ad available" to the listener on the main thread, as the ad service answers. */
    static void answerNoFill(android.os.Handler handler, final AdListener listener) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public static final class Builder {
        /** Every request answers "no ad available", test device or not. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
