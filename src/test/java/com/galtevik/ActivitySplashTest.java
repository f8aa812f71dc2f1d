/*
 * Checks what the launch screen does once billing answers. Each test routes the app's billing bind
 * to a chosen binder through StartApp.hostBilling and builds ActivitySplash. It then calls
 * StartApp.awaitStart, which runs the main looper until some activity is started or the timeout
 * passes and null comes back. A non-subscriber is expected to get an interstitial ad, reach the
 * main screen and have the subscription preference false. A subscriber reaches it with no ad and
 * the preference true, and failed billing setup starts nothing. The last test gathers the
 * orderings that permute logs.
 */
package com.galtevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.InAppBillingService;
import com.galtevik.support.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class ActivitySplashTest {

    /**
     * Preference key the splash screen is expected to store the subscription state under; the
     * tests read it back through Utils.
     */
    static final String FLAG = "com.startappitalia.qrcodejapan.pref_subcrbtion";
    /**
     * Product id the fake reports as owned, and only for a subscriber.
     */
    static final String MONTHLY = "com.startappitalia.qrcodejapan.monthly";

    /** A billing service for a user who owns the monthly subscription, or for one where billing is off. */
    static IInAppBillingService.Stub billing(final int supported, final boolean subscriber) {
        // An in-process binder, so the app's calls reach these overrides directly without a real
        // service.
        return new IInAppBillingService.Stub() {
            public int isBillingSupported(int apiVersion, String packageName, String type) {
                // Returned as is: 0 in the subscriber test, and 3 where the splash screen is
                // expected to log a failed setup and start nothing.
                return supported;
            }

            public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus) {
                ArrayList<String> details = new ArrayList<>();
                // One JSON detail per requested sku, echoing the asked type with a fixed price; a
                // bundle without ITEM_ID_LIST throws NullPointerException here.
                for (String sku : skus.getStringArrayList("ITEM_ID_LIST")) {
                    details.add("{\"productId\":\"" + sku + "\",\"type\":\"" + type + "\",\"price\":\"1.99\"}");
                }
                Bundle answer = new Bundle();
                answer.putInt("RESPONSE_CODE", 0);
                answer.putStringArrayList("DETAILS_LIST", details);
                return answer;
            }

            public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
                ArrayList<String> skus = new ArrayList<>();
                ArrayList<String> data = new ArrayList<>();
                ArrayList<String> signatures = new ArrayList<>();
                // Only a subscription query from a subscriber yields a purchase; every other query
                // gets three empty lists.
                if (subscriber && "subs".equals(type)) {
                    // The three lists grow together, so index i in each describes the same
                    // purchase.
                    skus.add(MONTHLY);
                    data.add("{\"productId\":\"" + MONTHLY + "\",\"purchaseState\":0}");
                    signatures.add("");
                }
                Bundle answer = new Bundle();
                answer.putInt("RESPONSE_CODE", 0);
                answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
                answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
                answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
                return answer;
            }
        };
    }

    @Test
    public void unpaidUserGoesThroughInterstitialToMainScreen() throws Exception {
        StartApp.hostBilling(StartApp.playStoreBilling());
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();

        // Waits up to 10 seconds of wall time for the splash screen to start its next screen.
        Intent next = StartApp.awaitStart(10000);

        assertNotNull(next);
        assertEquals(MainScreenActivity.class.getName(), next.getComponent().getClassName());
        // The ad is created only on the non-subscriber path; the next test expects it to stay
        // null.
        assertNotNull(splash.mInterstitialAd);
        assertTrue(splash.isFinishing());
        assertFalse(Utils.getInstance(splash).getBoolean(FLAG));
    }

    @Test
    public void subscriberOpensMainScreenWithoutInterstitial() throws Exception {
        // Billing is supported (0) and the user owns the monthly subscription.
        StartApp.hostBilling(billing(0, true));
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();

        Intent next = StartApp.awaitStart(10000);

        assertNotNull(next);
        assertEquals(MainScreenActivity.class.getName(), next.getComponent().getClassName());
        assertNull(splash.mInterstitialAd);
        assertTrue(Utils.getInstance(splash).getBoolean(FLAG));
    }

    @Test
    public void failedBillingSetupStartsNothing() throws Exception {
        // Clears earlier logs, so the count below sees only the failures of the two setups in this
        // test.
        ShadowLog.clear();
        // Billing not supported by the service.
        StartApp.hostBilling(billing(3, false));
        ActivitySplash notSupported = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // A 500 ms window with no start counts as "nothing started"; the screen must also stay
        // open.
        assertNull(StartApp.awaitStart(500));
        assertFalse(notSupported.isFinishing());

        // No billing service to bind.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(InAppBillingService.ACTION_BIND);
        // The unbindable action stays declared for the rest of the test, so this bind is refused.
        ActivitySplash noService = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        assertNull(StartApp.awaitStart(500));
        assertFalse(noService.isFinishing());

        // One failure message is expected from each of the two setups, under the tag
        // "ActivitySplash".
        int failures = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ActivitySplash")) {
            if (item.msg.startsWith("In-app Billing setup failed")) failures++;
        }
        assertEquals(2, failures);
    }

    @Test
    public void permuteLogsEveryOrdering() {
        ShadowLog.clear();
        // Built with new rather than through Robolectric, so no lifecycle runs and only the
        // logging of permute is exercised.
        new ActivitySplash().permute("abc");

        Set<String> orderings = new TreeSet<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QRCode")) {
            // Keeps the text after " i " when it is exactly three characters, so a message such as
            // "x i bca" adds "bca"; the set drops repeats, and the check needs all 3! = 6
            // orderings and no others.
            String[] parts = item.msg.split(" i ");
            if (parts.length == 2 && parts[1].length() == 3) {
                orderings.add(parts[1]);
            }
        }
        assertEquals(Set.of("abc", "acb", "bac", "bca", "cab", "cba"), orderings);
    }
}
