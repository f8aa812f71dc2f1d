package com.galtevik.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import com.galtevik.main.MainApplication;

/**
 * Shared typefaces, request codes and the app's stored flags and counts.
 */
public class Utils {

    public static final int RC_CALENDAR = 125;
    public static final int RC_CONTACT = 126;
    public static final int RC_READ_WRITE = 127;

    public static Typeface tf, tf_bold;

    private SharedPreferences preferences;

    public Utils(Context context) {
        tf = Typeface.DEFAULT;
        tf_bold = Typeface.DEFAULT_BOLD;
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static Utils getInstance(Context context) {
        return new Utils(context);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static boolean isOnline() {
        return new ConnectiveCheckingActivity(MainApplication.getGlobalContext()).getConnection();
    }
}
