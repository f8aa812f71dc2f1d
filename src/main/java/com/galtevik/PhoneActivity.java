/*
 * Runs a one-field screen that turns a typed or picked value into a QR code by starting the zxing
 * ENCODE activity. onCreate reads title, hint, pick_uri, pick_column, encode_type and typename,
 * which subclasses set in their constructors before it runs. The pick button starts a contact
 * picker whose result fills the field, and the encode button passes the trimmed text to
 * create_code. Stored colour settings switch the texts and bars to fixed colours taken from
 * resources.
 */
package com.galtevik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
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
 * Takes a phone number typed in or picked from a contact and encodes it through the zxing
 * ENCODE intent as PHONE_TYPE. EmailActivity and LocationActivity use the same screen.
 */
public class PhoneActivity extends AppCompatActivity {
	Button btn_encode,btn_pick_contact;
	EditText lbl_telephone;
	SharedPreferences prefs;
	/**
	 * Request code of the contact pick; onActivityResult ignores results that come back under any
	 * other code.
	 */
	private static final int PICK_PHONE = 4;
	// What EmailActivity changes: title, hint, the contact column picked and the code's type.
	int title = R.string.lbl_encode_phone, hint = R.string.lbl_enter_phone;
	/**
	 * pick_uri and pick_column must name the same data kind, because the picker lists rows of
	 * pick_uri and onActivityResult reads pick_column from the chosen row.
	 */
	Uri pick_uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
	String pick_column = ContactsContract.CommonDataKinds.Phone.NUMBER;
	/**
	 * encode_type is sent as ENCODE_TYPE, and typename as the extra of that name, with every code.
	 */
	String encode_type = Contents.Type.PHONE, typename = "phone";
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
		// tf and tf_bold are copied from the static fields of Utils once, after a Utils instance
		// has been built.
		tf=Utils.tf;
		tf_bold=Utils.tf_bold;
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// getString(title) reads a field a subclass may have set in its constructor, which has
		// already run by the time onCreate is called.
		getSupportActionBar().setTitle(getString(title));

		prefs=PreferenceManager.getDefaultSharedPreferences(this);
		// The first child of the content frame is the layout's own root, where the colour walk
		// starts.
		ViewGroup rootView = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
		lbl_telephone=findViewById(R.id.lbl_telephone);
		btn_encode=findViewById(R.id.btn_encode);
		btn_pick_contact=findViewById(R.id.btn_pick_contact);
		lbl_telephone.setHint(getString(hint));
		lbl_telephone.setTypeface(tf);
		btn_pick_contact.setTypeface(tf_bold);
		btn_encode.setTypeface(tf_bold);
		// Zero means unset; any other value switches to the fixed colors from resources.
		textcolor=prefs.getInt("preferences_text_color", 0);
		if(textcolor != 0){
			color_text=getString(R.string.native_white_color);
			// The walk runs before the primary colour block, so when both settings are set, the
			// primary colour below overwrites the field's text colour.
			deepChangeTextColor(rootView);
		}
		primcolor=prefs.getInt("preferences_primary_color", 0);
		if(primcolor != 0){
			prim_color=getString(R.string.native_color);
			// The status bar colour needs Lollipop; on older versions only the field, toolbar and
			// buttons change.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				// The resource string is used as hex digits with '#' put in front, so it must not
				// hold a '#' of its own.
				window.setStatusBarColor(Color.parseColor("#"+prim_color));
			}
			lbl_telephone.setTextColor(Color.parseColor("#"+prim_color));
			toolbar.setBackgroundColor(Color.parseColor("#"+prim_color));
			btn_pick_contact.setBackgroundColor(Color.parseColor("#"+prim_color));
			btn_encode.setBackgroundColor(Color.parseColor("#"+prim_color));
		}

		btn_pick_contact.setText(getString(R.string.lbl_pick_yours));
		btn_pick_contact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker grants read access to the one row it returns.
				Intent intent = new Intent(Intent.ACTION_PICK, pick_uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				startActivityForResult(intent, PICK_PHONE);
			}
		});
		btn_encode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimming makes a field of only spaces count as empty and strips spaces from the
				// encoded text.
				String str_tel=lbl_telephone.getText().toString().trim();
				if(!str_tel.equals("")){
					create_code(str_tel);
				}else{
					Toast.makeText(PhoneActivity.this, getString(hint), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picked value goes into the field; the user encodes it with the button.
		if (resultCode == Activity.RESULT_OK && requestCode == PICK_PHONE && data != null) {
			// Only the first row of the returned URI is read; a null cursor or an empty one leaves
			// the field unchanged.
			Cursor cursor = getContentResolver().query(data.getData(),
					new String[]{pick_column}, null, null, null);
			if (cursor != null) {
				if (cursor.moveToFirst())
					lbl_telephone.setText(cursor.getString(0));
				cursor.close();
			}
		}
	}

	/** Encodes the value as encode_type; this screen finishes so Back skips it. */
	public void create_code(String str_tel){
		// Sends the text as ENCODE_DATA under encode_type, with QR_CODE as the format on every
		// call.
		LogUtils.i(typename+" "+str_tel);
		Intent intent =new Intent("com.google.zxing.client.android.ENCODE");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		intent.putExtra("ENCODE_TYPE", encode_type);
		intent.putExtra("ENCODE_DATA", str_tel);
		intent.putExtra("typename",typename);
		intent.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
		startActivity(intent);
		finish();
	}

	@Override
	protected void attachBaseContext(Context base) {
		// Wraps the base context with LocaleHelper.onAttach before the activity uses it, so
		// resources are loaded through the context that call returns.
		super.attachBaseContext(LocaleHelper.onAttach(base));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home arrow finishes the screen; the call to super still runs after it.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/** Recolors every TextView under v, Buttons and EditTexts included. */
	public void deepChangeTextColor(ViewGroup v) {
		// Children that are TextViews are recoloured and not searched further; other ViewGroups
		// are searched recursively.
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
