// Stand-in for the Play Store's in-app billing interface (AIDL, API version 3): the three calls
// com.galtevik.iap.IabHelper makes, with the usual Stub/Proxy pair so that a bound IBinder turns
// into the interface, in this process or across it.
package com.android.vending.billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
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
        static final int TRANSACTION_isBillingSupported = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getSkuDetails = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getPurchases = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IInAppBillingService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IInAppBillingService) {
                return (IInAppBillingService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_isBillingSupported:
                    data.enforceInterface(DESCRIPTOR);
                    int supported = isBillingSupported(data.readInt(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(supported);
                    return true;
                case TRANSACTION_getSkuDetails:
                    data.enforceInterface(DESCRIPTOR);
                    Bundle details = getSkuDetails(data.readInt(), data.readString(), data.readString(),
                            data.readBundle(getClass().getClassLoader()));
                    reply.writeNoException();
                    reply.writeBundle(details);
                    return true;
                case TRANSACTION_getPurchases:
                    data.enforceInterface(DESCRIPTOR);
                    Bundle owned = getPurchases(data.readInt(), data.readString(), data.readString(),
                            data.readString());
                    reply.writeNoException();
                    reply.writeBundle(owned);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IInAppBillingService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(apiVersion);
                    data.writeString(packageName);
                    data.writeString(type);
                    remote.transact(TRANSACTION_isBillingSupported, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(apiVersion);
                    data.writeString(packageName);
                    data.writeString(type);
                    data.writeBundle(skusBundle);
                    remote.transact(TRANSACTION_getSkuDetails, data, reply, 0);
                    reply.readException();
                    return reply.readBundle(getClass().getClassLoader());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(apiVersion);
                    data.writeString(packageName);
                    data.writeString(type);
                    data.writeString(continuationToken);
                    remote.transact(TRANSACTION_getPurchases, data, reply, 0);
                    reply.readException();
                    return reply.readBundle(getClass().getClassLoader());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
