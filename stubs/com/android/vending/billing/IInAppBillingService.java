// Stand-in for the Play Store's in-app billing interface (AIDL, API version 3): the three calls
// com.galtevik.iap.IabHelper makes, and a Stub whose asInterface turns a bound IBinder into the
// interface. The service is bound in this process, so the binder is the interface itself.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {

    /** 0 (OK) when billing of the given type ("inapp" or "subs") works for the package. */
    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    /** skusBundle holds "ITEM_ID_LIST"; the answer RESPONSE_CODE and DETAILS_LIST (JSON strings). */
    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
            throws RemoteException;

    /**
     * The items the user owns: RESPONSE_CODE, INAPP_PURCHASE_ITEM_LIST, INAPP_PURCHASE_DATA_LIST,
     * INAPP_DATA_SIGNATURE_LIST and, when more follow, INAPP_CONTINUATION_TOKEN.
     */
    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    abstract class Stub extends Binder implements IInAppBillingService {
        private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The service's own interface: every binder here lives in this process. */
        public static IInAppBillingService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            return (IInAppBillingService) obj.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
