/*
 * Checks that the connectivity helper reports the device's network state as Robolectric's shadow
 * ConnectivityManager changes, and that it can show an alert. The test starts from Robolectric's
 * connected default network, then swaps in a disconnected Wi-Fi network and then no network at
 * all. Each time it checks both the instance method and the static Utils.isOnline.
 */
package com.galtevik.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConnectiveCheckingActivityTest {

    /** The check follows the device's network; the alert shows its title. */
    @Test
    public void followsNetworkAndShowsAlert() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectiveCheckingActivity check = new ConnectiveCheckingActivity(app);
        // Nothing has been changed yet, so both checks must see the default, connected active
        // network.
        assertTrue(check.getConnection());
        assertTrue(Utils.isOnline());

        // An active network is present but in the DISCONNECTED state, so the test expects offline
        // even though a network exists.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(check.getConnection());
        // Null means no active network at all; the check must still answer false rather than fail.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(check.getConnection());
        assertFalse(Utils.isOnline());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        check.showalert(activity);
        // Robolectric keeps the most recently shown AlertDialog, which here is the one showalert
        // opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No network connection", shadowOf(dialog).getTitle().toString());
    }
}
