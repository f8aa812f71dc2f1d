package com.galtevik;

import android.provider.ContactsContract;

import com.google.zxing.client.android.Contents;
import com.startappitalia.qrcodejapan.R;

/**
 * Takes an e-mail address typed in or picked from a contact and encodes it through the zxing
 * ENCODE intent as EMAIL_TYPE; the screen is PhoneActivity's.
 */
public class EmailActivity extends PhoneActivity {
	public EmailActivity() {
		title = R.string.lbl_encode_email;
		hint = R.string.lbl_enter_email;
		pick_uri = ContactsContract.CommonDataKinds.Email.CONTENT_URI;
		pick_column = ContactsContract.CommonDataKinds.Email.ADDRESS;
		encode_type = Contents.Type.EMAIL;
		typename = "email";
	}
}
