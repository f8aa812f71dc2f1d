/*
 * Tests SettingsFragment as shown in the settings tab of MainScreenActivity. open switches to the
 * tab and keeps the preference ListView, click finds a row by key and taps it, and pick selects a
 * colour by its label in the latest dialog. One test follows colour choices through the restart
 * they trigger into a freshly built MainScreenActivity. The other calls the fragment's checkbox
 * guard and URL validator directly. open must run before click because it sets list.
 */
package com.galtevik.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.galtevik.MainScreenActivity;
import com.galtevik.WebViewActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.android.history.HistoryManager;
import com.startappitalia.qrcodejapan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /**
     * The field initializer runs once per test instance, so each test method starts with its own
     * resumed activity.
     */
    MainScreenActivity main = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
    ListView list;

    SettingsFragment open() {
        main.findViewById(R.id.tabSettings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Uses the framework fragment manager, not the support one, to find the fragment placed in
        // containerView.
        SettingsFragment settings = (SettingsFragment) main.getFragmentManager().findFragmentById(R.id.containerView);
        list = settings.getView().findViewById(android.R.id.list);
        return settings;
    }

    void click(String key) {
        // Rows are found by preference key rather than by a fixed index, so reordering the screen
        // does not break the test; an unknown key fails with the key as the message.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
                list.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(key);
    }

    /** Picks a colour by name in the open colour dialog. */
    void pick(int name) {
        ShadowAlertDialog colors = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
        // indexOf returns -1 when no item matches the label, so the label must be one of the
        // dialog's items.
        colors.clickOnItem(Arrays.asList(colors.getItems()).indexOf(main.getString(name)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void colorsRestartMainScreenAndCreditsOpenWebPages() {
        // Stores one scanned item, so the history tab has content when it is checked after the
        // restart.
        new HistoryManager(main).addHistoryItem(new Result("code", null, null, BarcodeFormat.QR_CODE, 1L), "2");
        open();
        // Each credit row starts WebViewActivity with a URL starting with "http" in extra_url.
        for (String key : new String[]{"preferences_credits_privacy", "preferences_credits_terms", "preferences_credits_dpo"}) {
            click(key);
            Intent web = shadowOf(main).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertTrue(web.getStringExtra("extra_url").startsWith("http"));
        }

        click("preferences_bg_color");
        pick(R.string.pref_color_green);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        // The stored int is the parsed colour rather than the label, so readers of
        // preferences_bg_color get a ready colour value.
        assertEquals(Color.parseColor("#2E7D32"), prefs.getInt("preferences_bg_color", 0));
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainScreenActivity.class.getName(), restart.getComponent().getClassName());
        // Picking a colour starts a new MainScreenActivity and finishes the current one.
        assertTrue(main.isFinishing());

        // The restarted screen is built from the captured intent, so its container and history
        // list backgrounds must come from the stored preference.
        main = Robolectric.buildActivity(MainScreenActivity.class, restart).setup().get();
        assertEquals(Color.parseColor("#2E7D32"), ((ColorDrawable) main.findViewById(R.id.containerView).getBackground()).getColor());
        main.findViewById(R.id.tabHistory).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.parseColor("#2E7D32"), ((ColorDrawable) main.findViewById(R.id.list_viewad).getBackground()).getColor());

        open();
        click("preferences_text_color");
        pick(R.string.pref_color_red);
        // The text-colour restart is popped from the old main before main is replaced by the
        // activity built from it.
        main = Robolectric.buildActivity(MainScreenActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(Color.parseColor("#C62828"), ((TextView) main.findViewById(R.id.txtTitle)).getCurrentTextColor());
    }

    @Test
    public void lastCheckedFormatStaysOnAndSearchUrlNeedsScheme() {
        SettingsFragment settings = open();
        CheckBoxPreference a = new CheckBoxPreference(main), b = new CheckBoxPreference(main), c = new CheckBoxPreference(main);
        // Replaces the fragment's checkbox array with three fresh preferences, so the guard is
        // tested apart from the real format list.
        settings.checkBoxPrefs = new CheckBoxPreference[]{a, b, c};
        a.setChecked(true);
        // With only a checked, a is disabled so the last checked format cannot be unchecked, while
        // b and c stay enabled.
        settings.disableLastCheckedPref();
        assertFalse(a.isEnabled());
        assertTrue(b.isEnabled() && c.isEnabled());
        b.setChecked(true);
        // Once two boxes are checked, neither is the last one, so all three are enabled again.
        settings.disableLastCheckedPref();
        assertTrue(a.isEnabled() && b.isEnabled() && c.isEnabled());

        SettingsFragment.CustomSearchURLValidator validator = settings.new CustomSearchURLValidator();
        // A URL with a scheme is accepted, and so is an empty value.
        assertTrue(validator.onPreferenceChange(a, "https://www.example.com/search?q=%s"));
        assertTrue(validator.onPreferenceChange(a, ""));
        // Without a scheme the value is rejected and an alert shows msg_invalid_value.
        assertFalse(validator.onPreferenceChange(a, "www.example.com/search?q=%s"));
        assertEquals(main.getString(R.string.msg_invalid_value),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }
}
