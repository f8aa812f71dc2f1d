/*
 * Talks to the billing service through its binder interface. startSetup binds the service and,
 * once it connects, stores mService and whether subscriptions are supported. queryInventoryAsync
 * then builds an Inventory on a worker thread by listing owned items page by page and fetching
 * their details, and posts the result to the main thread. Errors travel as IabException inside the
 * query and reach listeners as IabResult codes: service responses as they arrive, and negative
 * codes for a failed remote call or unreadable JSON.
 */
package com.galtevik.iap;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Client of the Play billing service (in-app billing API 3): binds the service, checks that
 * billing works, and reads the items the user owns (in-app and subscriptions) with their details.
 *
 * Purchase signatures are not checked: the key given at construction is kept, but no key is
 * made here, and the one the app passes cannot verify anything.
 */
public class IabHelper {
    /**
     * Service responses use zero for success; the helper's own failure codes are negative so they
     * cannot clash with service codes.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int IABHELPER_REMOTE_EXCEPTION = -1001;
    public static final int IABHELPER_BAD_RESPONSE = -1002;

    /**
     * Item type strings passed to the service; readDetails compares each owned sku's stored type
     * against one of them.
     */
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";

    static final int API_VERSION = 3;
    static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
    /**
     * Setting this package on the bind intent limits the binding to that package's service.
     */
    static final String VENDING_PACKAGE = "com.android.vending";

    static final String RESPONSE_CODE = "RESPONSE_CODE";
    static final String INAPP_PURCHASE_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
    static final String INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
    static final String ITEM_ID_LIST = "ITEM_ID_LIST";
    static final String DETAILS_LIST = "DETAILS_LIST";

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    Context mContext;
    String mSignatureBase64;
    boolean mDebugLog = false;
    String mDebugTag = "IabHelper";
    /**
     * Null until the service connects and again after it disconnects; every query goes through it,
     * so queries must wait until setup reports success.
     */
    IInAppBillingService mService;
    ServiceConnection mServiceConn;
    /**
     * Set only during setup and only when in-app billing is supported; while it is false,
     * queryInventory skips subscriptions.
     */
    boolean mSubscriptionsSupported;

    public IabHelper(Context ctx, String base64PublicKey) {
        // The application context is kept instead of the caller's, so the helper holds on to no
        // activity.
        mContext = ctx.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    /**
     * Binds the billing service; once connected, asks whether in-app billing (and subscriptions)
     * are supported, and reports on the main thread.
     */
    public void startSetup(final OnIabSetupFinishedListener listener) {
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // asInterface turns the raw binder into the typed billing interface.
                mService = IInAppBillingService.Stub.asInterface(service);
                String packageName = mContext.getPackageName();
                IabResult result;
                try {
                    int response = mService.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_INAPP);
                    if (response == BILLING_RESPONSE_RESULT_OK) {
                        // Subscriptions are checked only after in-app billing answers OK;
                        // otherwise the flag keeps its previous value, false at first.
                        mSubscriptionsSupported = mService.isBillingSupported(API_VERSION, packageName,
                                ITEM_TYPE_SUBS) == BILLING_RESPONSE_RESULT_OK;
                        result = new IabResult(response, "Billing is supported");
                    } else {
                        result = new IabResult(response, "Billing is not supported");
                    }
                } catch (RemoteException e) {
                    // A failed remote call is reported with the helper's own negative code and the
                    // exception text.
                    result = new IabResult(IABHELPER_REMOTE_EXCEPTION, "Billing service failed: " + e);
                }
                logDebug("Setup: " + result);
                // Runs on each connection, so if the service reconnects the listener can be called
                // again.
                listener.onIabSetupFinished(result);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }
        };
        Intent serviceIntent = new Intent(BIND_ACTION);
        serviceIntent.setPackage(VENDING_PACKAGE);
        // bindService returns false when no matching service is found; the listener then hears at
        // once with code 3, and onServiceConnected never runs.
        if (!mContext.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE)) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service is not available"));
        }
    }

    /** Reads the inventory on a background thread and answers on the main thread. */
    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
        // Each call starts its own thread, so two overlapping calls query the service in parallel
        // and answer in the order they finish.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The result starts as OK and changes only when queryInventory throws; on failure
                // the listener gets that error and a null inventory.
                IabResult result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory read");
                Inventory inv = null;
                try {
                    inv = queryInventory();
                } catch (IabException e) {
                    result = e.getResult();
                }
                final IabResult finalResult = result;
                final Inventory finalInv = inv;
                logDebug("Inventory: " + result);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQueryInventoryFinished(finalResult, finalInv);
                    }
                });
            }
        }).start();
    }

    /**
     * Fills a new Inventory in a fixed order: a type's owned items are read before its details,
     * because readDetails picks its skus from what readOwned stored. Remote and JSON failures are
     * wrapped with the helper's negative codes, while a bad service response already arrives as an
     * IabException carrying that response code.
     */
    Inventory queryInventory() throws IabException {
        Inventory inv = new Inventory();
        try {
            readOwned(inv, ITEM_TYPE_INAPP);
            if (mSubscriptionsSupported) {
                readOwned(inv, ITEM_TYPE_SUBS);
                readDetails(inv, ITEM_TYPE_SUBS);
            }
            readDetails(inv, ITEM_TYPE_INAPP);
        } catch (RemoteException e) {
            throw new IabException(IABHELPER_REMOTE_EXCEPTION, "Billing service failed", e);
        } catch (JSONException e) {
            throw new IabException(IABHELPER_BAD_RESPONSE, "Unreadable item details", e);
        }
        return inv;
    }

    // Adds the owned items of one type, page by page.
    void readOwned(Inventory inv, String itemType) throws RemoteException, IabException {
        // A null token asks for the first page.
        String token = null;
        do {
            Bundle owned = mService.getPurchases(API_VERSION, mContext.getPackageName(), itemType, token);
            int response = owned.getInt(RESPONSE_CODE);
            if (response != BILLING_RESPONSE_RESULT_OK) {
                throw new IabException(response, "Could not read the owned " + itemType + " items");
            }
            for (String sku : owned.getStringArrayList(INAPP_PURCHASE_ITEM_LIST)) {
                inv.addPurchase(sku, itemType);
            }
            // The service returns a continuation token while more items remain; a first page with
            // a token and a second without one means two calls, and an empty or missing token ends
            // the loop.
            token = owned.getString(INAPP_CONTINUATION_TOKEN);
        } while (!TextUtils.isEmpty(token));
    }

    // Adds the details of the owned items of one type.
    void readDetails(Inventory inv, String itemType) throws RemoteException, IabException, JSONException {
        // Collects the owned skus whose stored type equals itemType, so details for in-app items
        // and for subscriptions are requested separately.
        ArrayList<String> skus = new ArrayList<String>();
        for (String sku : inv.mOwned.keySet()) {
            if (itemType.equals(inv.mOwned.get(sku))) {
                skus.add(sku);
            }
        }
        // With no owned items of this type the service is not called at all.
        if (skus.isEmpty()) {
            return;
        }
        Bundle query = new Bundle();
        query.putStringArrayList(ITEM_ID_LIST, skus);
        Bundle answer = mService.getSkuDetails(API_VERSION, mContext.getPackageName(), itemType, query);
        int response = answer.getInt(RESPONSE_CODE);
        if (response != BILLING_RESPONSE_RESULT_OK) {
            throw new IabException(response, "Could not read the " + itemType + " item details");
        }
        List<String> details = answer.getStringArrayList(DETAILS_LIST);
        // Each JSON string becomes a SkuDetails of this type; a malformed one throws
        // JSONException, which queryInventory maps to the bad-response code.
        for (String json : details) {
            inv.addSkuDetails(new SkuDetails(itemType, json));
        }
    }

    void logDebug(String msg) {
        // Messages are dropped unless enableDebugLogging(true) has been called; the tag is fixed.
        if (mDebugLog) Log.d(mDebugTag, msg);
    }
}
