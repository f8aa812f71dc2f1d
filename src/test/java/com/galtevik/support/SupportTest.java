package com.galtevik.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.galtevik.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void subscriberFlagAndCountAreStoredAcrossInstances() {
        Utils.getInstance(context).setBoolean("com.startappitalia.qrcodejapan.pref_subcrbtion", true);
        Utils.getInstance(context).setInt("Notify_count", 3);
        assertTrue(new Utils(context).getBoolean("com.startappitalia.qrcodejapan.pref_subcrbtion"));
        assertEquals(3, new Utils(context).getInt("Notify_count"));
        assertFalse(Utils.getInstance(context).getBoolean("never_set"));
    }

    @Test
    public void isOnlineFollowsTheActiveNetwork() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(Utils.isOnline());
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(Utils.isOnline());
    }

    @Test
    public void screensUseThePersistedLanguageAndRecreateWhenItChanges() {
        persistLanguage("ja");
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        BaseActivity first = controller.get();
        assertEquals("ja", first.getResources().getConfiguration().getLocales().get(0).getLanguage());

        persistLanguage("en");
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        BaseActivity second = controller.get();
        assertTrue(first != second);
        assertEquals("en", second.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    private void persistLanguage(String language) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("Locale.Helper.Selected.Language", language).commit();
    }
}
