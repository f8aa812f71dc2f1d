package com.galtevik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.Contents;
import com.galtevik.support.LocaleHelper;
import com.galtevik.support.LogUtils;
import com.galtevik.support.Utils;
import com.startappitalia.qrcodejapan.R;

/**
 * Takes an e-mail address typed in or picked from a contact and encodes it through the zxing
 * ENCODE intent as EMAIL_TYPE.
 */
public class EmailActivity extends AppCompatActivity {
	Button btn_encode,btn_pick_contact;
	EditText lbl_email;
	SharedPreferences prefs;
	private static final int PICK_EMAIL = 3;
	Utils util;
	Typeface tf,tf_bold;
	String prim_color;
	String color_text;
	int textcolor,primcolor;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_layout);

		util=new Utils(this);
		tf=Utils.tf;
		tf_bold=Utils.tf_bold;
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(getString(R.string.lbl_encode_email));

		prefs=PreferenceManager.getDefaultSharedPreferences(this);
		ViewGroup rootView = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
		lbl_email=(EditText)findViewById(R.id.lbl_telephone);
		btn_encode=(Button)findViewById(R.id.btn_encode);
		btn_pick_contact=(Button)findViewById(R.id.btn_pick_contact);
		lbl_email.setHint(getString(R.string.lbl_enter_email));
		lbl_email.setTypeface(tf);
		btn_pick_contact.setTypeface(tf_bold);
		btn_encode.setTypeface(tf_bold);
		// Zero means unset; any other value switches to the fixed colors from resources.
		textcolor=prefs.getInt("preferences_text_color", 0);
		if(textcolor != 0){
			color_text=getString(R.string.native_white_color);
			deepChangeTextColor(rootView);
		}
		primcolor=prefs.getInt("preferences_primary_color", 0);
		if(primcolor != 0){
			prim_color=getString(R.string.native_color);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(Color.parseColor("#"+prim_color));
			}
			lbl_email.setTextColor(Color.parseColor("#"+prim_color));
			toolbar.setBackgroundColor(Color.parseColor("#"+prim_color));
			btn_pick_contact.setBackgroundColor(Color.parseColor("#"+prim_color));
			btn_encode.setBackgroundColor(Color.parseColor("#"+prim_color));
		}

		btn_pick_contact.setText(getString(R.string.lbl_pick_yours));
		btn_pick_contact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker grants read access to the one row it returns.
				Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Email.CONTENT_URI);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				startActivityForResult(intent, PICK_EMAIL);
			}
		});
		btn_encode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str_email=lbl_email.getText().toString().trim();
				if(!str_email.equals("")){
					create_code(str_email);
				}else{
					Toast.makeText(EmailActivity.this, getString(R.string.lbl_enter_email), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picked address goes into the field; the user encodes it with the button.
		if (resultCode == Activity.RESULT_OK && requestCode == PICK_EMAIL && data != null) {
			Cursor cursor = getContentResolver().query(data.getData(),
					new String[]{ContactsContract.CommonDataKinds.Email.ADDRESS}, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst())
					lbl_email.setText(cursor.getString(0));
				cursor.close();
			}
		}
	}

	/** Encodes the address as EMAIL_TYPE; this screen finishes so Back skips it. */
	public void create_code(String str_email){
		LogUtils.i("email "+str_email);
		Intent intent =new Intent("com.google.zxing.client.android.ENCODE");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		intent.putExtra("ENCODE_TYPE", Contents.Type.EMAIL);
		intent.putExtra("ENCODE_DATA", str_email);
		intent.putExtra("typename","email");
		intent.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
		startActivity(intent);
		finish();
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(LocaleHelper.onAttach(base));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/** Recolors every TextView under v, Buttons and EditTexts included. */
	public void deepChangeTextColor(ViewGroup v) {
		for (int i = 0; i < v.getChildCount(); i++) {
			View child = v.getChildAt(i);
			if (child instanceof TextView) {
				((TextView) child).setTextColor(Color.parseColor("#"+color_text));
			}
			else if (child instanceof ViewGroup)
				deepChangeTextColor((ViewGroup) child);
		}
	}
}
