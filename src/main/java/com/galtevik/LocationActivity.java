package com.galtevik;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.Contents;
import com.galtevik.support.LocationAddress;
import com.galtevik.support.LogUtils;
import com.startappitalia.qrcodejapan.R;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Takes the device's last known location, shows its address, and encodes the coordinates through
 * the zxing ENCODE intent as LOCATION_TYPE; the screen is PhoneActivity's.
 */
public class LocationActivity extends PhoneActivity {
	private static final int RC_LOCATION = 128;
	double latitude,longitude;

	public LocationActivity() {
		title = R.string.lbl_encode_location;
		hint = R.string.lbl_pick_location;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the pick button fills the field: it shows the address of the coordinates kept below.
		lbl_telephone.setFocusable(false);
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
				if(!lbl_telephone.getText().toString().equals("")){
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
		lbl_telephone.setText(address.equals("") ? latitude + ", " + longitude : address);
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
}
