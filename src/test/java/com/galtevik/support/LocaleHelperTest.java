/*
 * Checks that BaseActivity applies the language stored in default shared preferences, and
 * recreates itself when that stored value changes. The preference is written before the activity
 * is built. It is then rewritten and the activity is paused and resumed. The main looper is idled
 * so queued main-thread work runs before the controller is read again.
 */
package com.galtevik.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.galtevik.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LocaleHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void screensUseThePersistedLanguageAndRecreateWhenItChanges() {
        // Written before setup, so the first onCreate already sees "ja".
        persistLanguage("ja");
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity first = controller.get();
        assertEquals("ja", first.getResources().getConfiguration().getLocales().get(0).getLanguage());

        persistLanguage("en");
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        BaseActivity second = controller.get();
        // Compares identity: a recreated screen is a new BaseActivity object held by the same
        // controller.
        assertTrue(first != second);
        assertEquals("en", second.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    private void persistLanguage(String language) {
        // commit writes synchronously, so the new value can be read as soon as this returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("Locale.Helper.Selected.Language", language).commit();
    }
}
