/*
 * Shows a checkbox preference's title in the colour stored as an int under
 * "preferences_text_color" in the default shared preferences, checked each time the view is
 * created. A nonzero value is applied as the colour; zero or a missing key gives black.
 */
package com.galtevik.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtevik.main.MainApplication;

public class MyPreferenceCheckBox extends CheckBoxPreference {

    Context context;

    SharedPreferences prefs;
    String prim_color, color_text;
    int textcolor;

    /**
     * Only this constructor stores the context; the XML inflation constructors leave the field
     * null.
     */
    public MyPreferenceCheckBox(Context context) {
        super(context);
        this.context = context;
    }

    public MyPreferenceCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPreferenceCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {

        ViewGroup v = (ViewGroup) super.onCreateView(parent);
        prefs = PreferenceManager.getDefaultSharedPreferences(MainApplication.getGlobalContext());
        textcolor = prefs.getInt("preferences_text_color", 0);
        TextView title;
        // Zero stands for "no colour chosen", so a stored transparent black (0x00000000) is also
        // shown as black.
        if (textcolor != 0) {
            Log.e("TExtcolor", "" + textcolor);
            // The colour round-trips through hex text: 0xFF112233 becomes "ff112233" and is parsed
            // as #ff112233.
            color_text = Integer.toHexString(textcolor);
            // android.R.id.title is the title TextView inside the standard layout that
            // super.onCreateView returns.
            title = v.findViewById(android.R.id.title);
            title.setTextColor(Color.parseColor("#" + color_text));
        } else {
            title = v.findViewById(android.R.id.title);
            title.setTextColor(Color.parseColor("#000000"));
        }
        return v;
    }
}
