// Stand-in for the Play Store's billing service (package com.android.vending, bound by the action
// com.android.vending.billing.InAppBillingService.BIND). It answers for a user who has paid for
// nothing: billing is supported, the user owns no items, and no item details are on offer. Only
// test code hands the app a purchase, by binding its own IInAppBillingService.Stub instead.
package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayList;

public class InAppBillingService extends Service {

    public static final String ACTION_BIND = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String HOST_PACKAGE = "com.android.vending";

    private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {
        @Override
        public int isBillingSupported(int apiVersion, String packageName, String type) {
            boolean known = "inapp".equals(type) || "subs".equals(type);
            return apiVersion >= 3 && known ? 0 : 3; // 3: BILLING_UNAVAILABLE
        }

        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 0);
            answer.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
            return answer;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", 0);
            answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
            answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
            answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<String>());
            return answer;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
