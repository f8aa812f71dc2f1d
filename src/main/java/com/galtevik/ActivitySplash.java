/*
 * A splash screen that decides whether the user sees an interstitial ad before reaching
 * MainScreenActivity. onCreate starts in-app billing setup, and only a successful setup leads to
 * consumeItem, which runs the asynchronous inventory query. mReceivedInventoryListener takes that
 * result, works out isSubscriptionDone from up to three product ids and stores it in a shared
 * preference through Utils. A false stored value leads into interstitial_ad, whose listener opens
 * the main screen once the ad closes or fails to load. A true value opens the main screen at once.
 */
package com.galtevik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.galtevik.iap.IabHelper;
import com.galtevik.iap.IabResult;
import com.galtevik.iap.Inventory;
import com.galtevik.iap.SkuDetails;
import com.galtevik.support.LogUtils;
import com.galtevik.support.Utils;
import com.startappitalia.qrcodejapan.R;

import java.util.Timer;
import java.util.TimerTask;

public class ActivitySplash extends Activity {
    
	/**
	 * Stays false unless the inventory listener finds a product with details that the inventory
	 * also reports as purchased.
	 */
	public boolean isSubscriptionDone=false;
    IabHelper mHelper;
    InterstitialAd mInterstitialAd;
    Utils util;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      
       util=new Utils(this);
        
        mHelper=new IabHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        mHelper.enableDebugLogging(true);
        
        // Setup finishes asynchronously, so the inventory can only be queried from inside this
        // callback once it reports success.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {

                    Log.e("ActivitySplash", "In-app Billing setup failed: " + result);
                } else {
                    consumeItem();
                    Log.e("ActivitySplash", "In-app Billing is set up OK");
                }
            }
        });
        
    }

    /**
     * Starts the asynchronous inventory query; the result arrives in mReceivedInventoryListener.
     */
    public void consumeItem() {
        mHelper.queryInventoryAsync(mReceivedInventoryListener);
    }
    String strMsg;
    /**
     * A field initializer, so the listener already exists by the time consumeItem passes it to the
     * helper.
     */
    IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

            if (!result.isFailure()) {
                SkuDetails purchase_details = inventory.getSkuDetails("com.qrcodejapan.purchase");
                SkuDetails montly_details = inventory.getSkuDetails("com.startappitalia.qrcodejapan.monthly");
                SkuDetails yearly = inventory.getSkuDetails("com.startappitalia.qrcodejapan.yearly");
                Log.e("splash_sku_Type", purchase_details + " " + montly_details + " " + yearly);
                // Only the first product whose details came back is checked for ownership. If the
                // one-time purchase details exist, monthly and yearly ownership is ignored. If no
                // details came back at all, the flag stays false.
                if (purchase_details != null) {
                    isSubscriptionDone = inventory.hasPurchase("com.qrcodejapan.purchase");
                } else if (montly_details != null) {
                    isSubscriptionDone = inventory.hasPurchase("com.startappitalia.qrcodejapan.monthly");
                } else if (yearly != null) {
                    isSubscriptionDone = inventory.hasPurchase("com.startappitalia.qrcodejapan.yearly");
                }
                Log.i("Activity_splash", "Purchase of Subscription is " + inventory.hasPurchase("com.qrcodejapan.purchase") + " " + inventory.hasPurchase("com.startappitalia.qrcodejapan.monthly") + " " + isSubscriptionDone + " " + inventory.hasPurchase("com.startappitalia.qrcodejapan.yearly"));

                // The value is written and then read back from preferences. False leads to the ad;
                // true goes straight to the main screen and closes the splash.
                Utils.getInstance(ActivitySplash.this).setBoolean("com.startappitalia.qrcodejapan.pref_subcrbtion",isSubscriptionDone);
                if(!Utils.getInstance(ActivitySplash.this).getBoolean("com.startappitalia.qrcodejapan.pref_subcrbtion")) {
                    interstitial_ad();
                }else{
                	startActivity(new Intent(ActivitySplash.this, MainScreenActivity.class));
                    finish();
                }


            }
        }
    };

    /**
     * Starts the recursion with an empty prefix.
     */
    public void permute(String text) {
        permute("", text);
    }

    // Recursively logs every permutation of the characters of text, after the given prefix
    public void permute(String prefix, String text) {
        LogUtils.i("text " + text);
        int len = text.length();
        // An empty text ends the recursion. For "ab" the loop calls permute("a","b") and then
        // permute("b","a"), and these reach the prefixes "ab" and "ba". Each step is logged after
        // its recursive call returns.
        if (len != 0) {
            for (int i = 0; i < len; i++) {
                permute(prefix + text.charAt(i), text.substring(0, i) + text.substring(i + 1, len));
                LogUtils.i(i + " i " + prefix + text.charAt(i));
            }
        }
    }

    /**
     * Opens the main screen after 200 ms, scheduled on a Timer thread rather than the UI thread.
     */
    public void Open_Activity() {

        TimerTask task = new TimerTask() {

            @Override
            public void run() {

                startActivity(new Intent(ActivitySplash.this, MainScreenActivity.class));
                finish();
            }
        };
        Timer t = new Timer();
        t.schedule(task, 200);
    }

    /**
     * Either the ad closing or the ad failing to load ends in the main screen with the splash
     * finished. A loaded ad is shown immediately from onAdLoaded.
     */
    public void interstitial_ad() {
        mInterstitialAd=new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_id));
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {

                startActivity(new Intent(ActivitySplash.this, MainScreenActivity.class));
                finish();
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("bad", "bad");
                startActivity(new Intent(ActivitySplash.this, MainScreenActivity.class));
                finish();

                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mInterstitialAd.show();
                Log.e("Success", "ad loaded");
            }

        });
        // Loading starts only after the listener is attached, so the load callbacks go to it.
        requestNewInterstitial();

    }

    /**
     * Builds a request with a test-device entry and starts loading into mInterstitialAd, which
     * interstitial_ad must have created first.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

}
