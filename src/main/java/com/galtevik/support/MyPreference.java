/*
 * Shows a preference category title in a colour taken from the int under "preferences_text_color"
 * in the default shared preferences, read again each time the view is created. A nonzero value is
 * used as the colour; zero or a missing key gives black.
 */
package com.galtevik.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtevik.main.MainApplication;

public class MyPreference extends PreferenceCategory {

    Context context;

    SharedPreferences prefs;
    String prim_color, color_text;
    int textcolor;

    /**
     * Only this constructor keeps the context; the constructors used for XML inflation leave the
     * field null.
     */
    public MyPreference(Context context) {
        super(context);
        this.context = context;
    }

    public MyPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {

        ViewGroup v = (ViewGroup) super.onCreateView(parent);
        prefs = PreferenceManager.getDefaultSharedPreferences(MainApplication.getGlobalContext());
        textcolor = prefs.getInt("preferences_text_color", 0);
        TextView title;
        // Zero means unset, so a stored transparent black (0x00000000) is also shown as black.
        if (textcolor != 0) {
            Log.e("TExtcolor2", "" + textcolor);
            // The int is turned into hex text and parsed back: 0xFF112233 becomes "ff112233" and
            // is applied as #ff112233.
            color_text = Integer.toHexString(textcolor);
            // android.R.id.title is the title TextView of the standard preference layout created
            // by super.onCreateView.
            title = v.findViewById(android.R.id.title);
            title.setTextColor(Color.parseColor("#" + color_text));
        } else {
            title = v.findViewById(android.R.id.title);
            title.setTextColor(Color.parseColor("#000000"));
        }
        return v;
    }
}
