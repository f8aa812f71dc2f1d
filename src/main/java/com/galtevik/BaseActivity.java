/*
 * A common activity base. attachBaseContext wraps the context with the persisted locale before
 * onCreate runs. onCreate records that locale and initializes Mobile Ads and Firebase Analytics.
 * onResume recreates the activity when the persisted locale has changed since creation.
 */
package com.galtevik;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galtevik.support.LocaleHelper;
import com.startappitalia.qrcodejapan.R;

public class BaseActivity extends AppCompatActivity {

	/**
	 * A snapshot taken in onCreate and compared against the persisted value on every resume.
	 */
	private String initialLocale;
	private FirebaseAnalytics mFirebaseAnalytics;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initialLocale = LocaleHelper.getPersistedLocale(this);
		MobileAds.initialize(this, getResources().getString(R.string.ADMOB_APP_ID));
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
	}


	@Override
	protected void attachBaseContext(Context newBase) {
		super.attachBaseContext(LocaleHelper.onAttach(newBase));
	}

	@Override
	protected void onResume() {
		super.onResume();
		String currentLocale = LocaleHelper.getPersistedLocale(this);
		// No recreate happens if no locale was persisted when the activity was created.
		if (initialLocale != null && !initialLocale.equals(currentLocale)) {
			// restart
			recreate();
		}
	}

}
