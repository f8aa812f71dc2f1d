package com.galtevik.support;

import android.content.Context;
import android.graphics.Color;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * List of named colours stored as an int, as the screens read them with getInt. The entry value
 * "0" stores 0, which means no colour was chosen.
 */
public class ColorPreference extends ListPreference {

    public ColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean persistString(String value) {
        return persistInt("0".equals(value) ? 0 : Color.parseColor(value));
    }

    @Override
    protected String getPersistedString(String defaultReturnValue) {
        int color = getPersistedInt(0);
        return color == 0 ? "0" : String.format("#%06X", color & 0xFFFFFF);
    }
}
