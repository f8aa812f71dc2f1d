/*
 * Shows a plain preference's title in the colour stored as an int under "preferences_text_color"
 * in the default shared preferences, looked up each time the view is created. A nonzero value sets
 * the colour; zero or a missing key gives black.
 */
package com.galtevik.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtevik.main.MainApplication;

public class MyPreferenceNormal extends Preference {

    Context context;

    SharedPreferences prefs;
    String prim_color, color_text;
    int textcolor;

    /**
     * Only this constructor records the context; the constructors used for XML inflation leave it
     * null.
     */
    public MyPreferenceNormal(Context context) {
        super(context);
        this.context = context;
    }

    public MyPreferenceNormal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPreferenceNormal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {

        ViewGroup v = (ViewGroup) super.onCreateView(parent);
        prefs = PreferenceManager.getDefaultSharedPreferences(MainApplication.getGlobalContext());
        textcolor = prefs.getInt("preferences_text_color", 0);
        TextView title;
        // Zero is read as "not set", so a stored transparent black (0x00000000) also ends up
        // black.
        if (textcolor != 0) {
            Log.e("TExtcolor2", "" + textcolor);
            // The stored int goes through hex text: 0xFF112233 becomes "ff112233" and is parsed as
            // #ff112233.
            color_text = Integer.toHexString(textcolor);
            // android.R.id.title names the title TextView in the standard preference layout
            // created by super.onCreateView.
            title = v.findViewById(android.R.id.title);
            title.setTextColor(Color.parseColor("#" + color_text));
        } else {
            title = v.findViewById(android.R.id.title);
            title.setTextColor(Color.parseColor("#000000"));
        }
        return v;
    }
}
