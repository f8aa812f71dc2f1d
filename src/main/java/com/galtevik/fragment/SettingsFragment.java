/*
 * Loads the preference screen from a resource and wires three legal entries so that each opens
 * WebViewActivity with a fixed address in the "extra_url" extra. While the fragment is resumed it
 * listens for shared-preference changes, and a change to the text, primary or background color key
 * starts MainScreenActivity and finishes the host, so a fresh screen is built with the new colors.
 * It also holds a lookup of checkbox preferences by key, a rule that keeps the last checked box
 * from being turned off, and a validator for search URL templates.
 */
package com.galtevik.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.widget.RelativeLayout;

import com.galtevik.MainScreenActivity;
import com.galtevik.WebViewActivity;
import com.startappitalia.qrcodejapan.R;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Implements the fragment which handles the customizable application preferences.
 */
public class SettingsFragment  extends PreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Filled by the caller, for instance from findDecodePrefs, and read by disableLastCheckedPref,
     * which needs it non-null with no null entries.
     */
    public   CheckBoxPreference[] checkBoxPrefs;
    int primcolor;
    int bgcolor;
    RelativeLayout lincurrentbg;
    Preference preference;
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The findPreference calls below need these keys in this resource, because findPreference
        // returns null for an unknown key and the listener calls on pref1 to pref3 would then
        // throw.
        addPreferencesFromResource(R.xml.adjust);

        Preference pref1 = findPreference("preferences_credits_privacy");
        Preference pref2 = findPreference("preferences_credits_terms");
        Preference pref3 = findPreference("preferences_credits_dpo");

        pref1.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent int1 = new Intent(getActivity(), WebViewActivity.class);
                int1.putExtra("extra_url", "https://www.legal-docs.example/privacy/privacy-policy-of-qr-code-scanner-generator-android/");
                startActivity(int1);
                // Returning false leaves the click unhandled, so the preference's default click
                // handling still runs after the web page is launched.
                return false;
            }
        });

        pref3.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent int3 = new Intent(getActivity(), WebViewActivity.class);
                int3.putExtra("extra_url", "http://www.app-site.example/dpo/");
                startActivity(int3);
                return false;
            }
        });

        pref2.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent int2 = new Intent(getActivity(), WebViewActivity.class);
                int2.putExtra("extra_url", "http://www.app-site.example/terms-qr-code-scanner-generator/");
                startActivity(int2);
                return false;
            }
        });

    }

    /** Returns the decode format preferences. */
    public CheckBoxPreference[] findDecodePrefs(PreferenceScreen preferences, String... keys) {
        // Entries follow the order of keys. A key with no preference gives a null entry, and a key
        // naming a preference that is not a checkbox fails at the cast.
        CheckBoxPreference[] result = new CheckBoxPreference[keys.length];
        for (int i = 0; i < keys.length; i++) {
            result[i] = (CheckBoxPreference) preferences.findPreference(keys[i]);
        }
        return result;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Log.e("Colorcode"," OScarwinner "+key);
        // Only the three color keys react. Any other key is just logged.
        if (key.equals("preferences_text_color") || key.equals("preferences_primary_color") || key.equals("preferences_bg_color")) {
            Intent intent = new Intent(getActivity(), MainScreenActivity.class);
            // The new main screen is started before the host is finished, so the app stays on
            // screen and the colors are read again when that activity is created.
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so changes reach this fragment only while
        // it is resumed.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        Log.e("BgcolorStr1","Succesparty2");
    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        Log.e("BgcolorStr1","Succesparty3");
    }

    /**
     * Ensures that not all formats can be turned off.
     */
    public void disableLastCheckedPref() {
        Collection<CheckBoxPreference> checked = new ArrayList<CheckBoxPreference>(checkBoxPrefs.length);
        for (CheckBoxPreference pref : checkBoxPrefs) {
            if (pref.isChecked()) {
                checked.add(pref);
            }
        }
        // Example with three boxes where only B is checked: checked has size 1, so disable is
        // true, B is disabled, and A and C stay enabled. With two boxes checked, every box is
        // enabled. With none checked, disable is true but no box is in checked, so all stay
        // enabled.
        boolean disable = checked.size() <= 1;
        for (CheckBoxPreference pref : checkBoxPrefs) {
            pref.setEnabled(!(disable && checked.contains(pref)));
        }
    }

    /**
     * Used as a change listener. Returning false rejects the new value so it is not stored, and an
     * error dialog is shown instead.
     */
    public class CustomSearchURLValidator implements Preference.OnPreferenceChangeListener {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            if (!isValid(newValue)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.msg_error);
                builder.setMessage(R.string.msg_invalid_value);
                builder.setCancelable(true);
                builder.show();
                return false;
            }
            return true;
        }

        private boolean isValid(final Object value) {
            // A null or empty value counts as valid, which allows the custom search setting to be
            // cleared.
            if (value == null) {
                return true;
            }
            String stringValue = value.toString();
            if (stringValue.isEmpty()) {
                return true;
            }
            // The %s and %t placeholders are removed so that template tokens do not make URI
            // parsing fail.
            stringValue = stringValue.replaceAll("%[st]", "");
            stringValue = stringValue.replaceAll("%f(?![0-9a-f])", "");
            try {
                URI uri = new URI(stringValue);
                // A string with no scheme, such as "host/?q=%s", parses as a relative URI and is
                // rejected.
                if (uri.getScheme() == null) {
                    return false;
                }
            } catch (URISyntaxException ex) {
                return false;
            }
            return true;
        }
    }

}
