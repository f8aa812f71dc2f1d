package com.galtevik.support;

import android.util.Log;

/**
 * Short forms of android.util.Log under the app's tag.
 */
public class LogUtils {

    private static final String TAG = "QRCode";

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
