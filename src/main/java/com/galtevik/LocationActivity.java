package com.galtevik;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import androidx.core.app.ActivityCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.Contents;
import com.galtevik.support.LocaleHelper;
import com.galtevik.support.LocationAddress;
import com.galtevik.support.LogUtils;
import com.galtevik.support.Utils;
import com.startappitalia.qrcodejapan.R;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Takes the device's last known location, shows its address, and encodes the coordinates through
 * the zxing ENCODE intent as LOCATION_TYPE.
 */
public class LocationActivity extends AppCompatActivity {
	Button btn_encode,btn_pick_contact;
	EditText lbl_location;
	SharedPreferences prefs;
	private static final int RC_LOCATION = 128;
	Utils util;
	Typeface tf,tf_bold;
	String prim_color;
	String color_text;
	int textcolor,primcolor;
	double latitude,longitude;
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
		getSupportActionBar().setTitle(getString(R.string.lbl_encode_location));

		prefs=PreferenceManager.getDefaultSharedPreferences(this);
		ViewGroup rootView = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
		lbl_location=(EditText)findViewById(R.id.lbl_telephone);
		btn_encode=(Button)findViewById(R.id.btn_encode);
		btn_pick_contact=(Button)findViewById(R.id.btn_pick_contact);
		// Only the pick button fills the field: it shows the address of the coordinates kept below.
		lbl_location.setFocusable(false);
		lbl_location.setHint(getString(R.string.lbl_pick_location));
		lbl_location.setTypeface(tf);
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
			lbl_location.setTextColor(Color.parseColor("#"+prim_color));
			toolbar.setBackgroundColor(Color.parseColor("#"+prim_color));
			btn_pick_contact.setBackgroundColor(Color.parseColor("#"+prim_color));
			btn_encode.setBackgroundColor(Color.parseColor("#"+prim_color));
		}

		btn_pick_contact.setText(getString(R.string.lbl_my_location));
		btn_pick_contact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (EasyPermissions.hasPermissions(LocationActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
					pick_location();
				} else {
					ActivityCompat.requestPermissions(LocationActivity.this,
							new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, RC_LOCATION);
				}
			}
		});
		btn_encode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!lbl_location.getText().toString().equals("")){
					create_code();
				}else{
					Toast.makeText(LocationActivity.this, getString(R.string.lbl_pick_location), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == RC_LOCATION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			pick_location();
	}

	/** Reads the last known fix (GPS, else network) and shows its address in the field. */
	@SuppressWarnings("MissingPermission")
	public void pick_location(){
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null)
			location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location == null) {
			Toast.makeText(this, getString(R.string.not_available), Toast.LENGTH_SHORT).show();
			return;
		}
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		String address = LocationAddress.getAddressFromLocation(this, latitude, longitude);
		// With no address found the coordinates are shown instead.
		lbl_location.setText(address.equals("") ? latitude + ", " + longitude : address);
	}

	/** Encodes the coordinates as LOCATION_TYPE; this screen finishes so Back skips it. */
	public void create_code(){
		LogUtils.i("location "+latitude+","+longitude);
		Bundle bundle = new Bundle();
		bundle.putDouble(Contents.LATITUDE, latitude);
		bundle.putDouble(Contents.LONGITUDE, longitude);
		Intent intent =new Intent("com.google.zxing.client.android.ENCODE");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		intent.putExtra("ENCODE_TYPE", Contents.Type.LOCATION);
		intent.putExtra("ENCODE_DATA", bundle);
		intent.putExtra("typename","location");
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
