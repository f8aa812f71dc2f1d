/*
 * Shows one input field for text or a link and passes the trimmed input to a ZXing encode activity
 * that renders it as a QR code. onCreate reads the "typename" launch extra to choose the hint, any
 * prefilled prefix and the toolbar title. It then applies the colour preferences and installs a
 * button listener. That listener reads "typename" again from the same stored extras, so the encode
 * intent always matches the setup the screen was given. After a successful launch the activity
 * finishes, so it does not stay on the back stack.
 */
package com.galtevik;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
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

import com.google.zxing.BarcodeFormat;
import com.galtevik.support.ConnectiveCheckingActivity;
import com.galtevik.support.LocaleHelper;
import com.galtevik.support.Utils;
import com.startappitalia.qrcodejapan.R;

/**
 * The suppression covers the deprecated PreferenceManager and FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
 * used below.
 */
@SuppressWarnings("deprecation")
public class TextActivity extends AppCompatActivity
{
	/**
	 * Launch extras, kept as a field so the click handler can re-read "typename". The intent must
	 * carry extras with a non-null "typename", because every branch calls equals on it directly.
	 */
	Bundle	extra;
	Button			btn_encode;
	TextView		lbl_http;
	EditText		lbl_text;
	private static final int PICK_BOOKMARK = 0;
	/**
	 * Only compared with zero: a nonzero stored text colour selects the fixed native_white_color
	 * resource, and the int value itself is not used.
	 */
	int textcolor;
	/**
	 * Also only tested against zero; the colour actually applied comes from the native_color
	 * string resource.
	 */
	int primcolor;
	Utils util;
	Typeface tf;
	Typeface tf_bold;
	String prim_color;
	SharedPreferences prefs;
	/**
	 * Stays null unless the text colour preference is nonzero; deepChangeTextColor builds "#" +
	 * color_text from it.
	 */
	String color_text;
	int bgcolor;
	ConnectiveCheckingActivity con;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_layout);
		util = new Utils(this);
		tf = Utils.tf;
		tf_bold = Utils.tf_bold;
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		ViewGroup rootView = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
		lbl_text = findViewById(R.id.lbl_text);
		
		btn_encode = findViewById(R.id.btn_encode);
		lbl_text.setTypeface(tf);
		btn_encode.setTypeface(tf_bold);
		lbl_http = findViewById(R.id.lbl_http);
		con = new ConnectiveCheckingActivity(this);
		extra = getIntent().getExtras();
		lbl_http.setTypeface(tf);
		// Each known typename sets the hint and the title. URL-like types also prefill the field
		// and move the cursor past the prefill so typing appends to it, while "text" leaves the
		// field empty. An unknown value keeps the layout defaults, and the button then does
		// nothing.
		if (extra.getString("typename").equals("url"))
		{
			lbl_text.setText(getString(R.string.lbl_http));
			lbl_text.setHint(getString(R.string.lbl_http));
			getSupportActionBar().setTitle(getResources().getString(R.string.lbl_encode_url));
			lbl_http.setVisibility(View.GONE);
			lbl_text.setSelection(lbl_text.getText().length());
		}
		else if (extra.getString("typename").equals("text"))
		{
			lbl_text.setHint(getString(R.string.lbl_enter_text));
			getSupportActionBar().setTitle(getResources().getString(R.string.lbl_encode_text));
			lbl_http.setVisibility(View.GONE);
		}
		else if(extra.getString("typename").equals("extra_line")){
				lbl_text.setText(getString(R.string.str_lineurl));
				lbl_text.setHint(getString(R.string.str_lineurl));
				getSupportActionBar().setTitle(getResources().getString(R.string.lbl_encode_url));
				lbl_http.setVisibility(View.GONE);
				lbl_text.setSelection(lbl_text.getText().length());
		}
		else if(extra.getString("typename").equals("extra_fb")){
			lbl_text.setText(getString(R.string.str_fburl));
			lbl_text.setHint(getString(R.string.str_fburl));
			getSupportActionBar().setTitle(getResources().getString(R.string.lbl_encode_url));
			lbl_http.setVisibility(View.GONE);
			lbl_text.setSelection(lbl_text.getText().length());
		}
		else if(extra.getString("typename").equals("extra_tweet")){
			lbl_text.setText(getString(R.string.str_tweeturl));
			lbl_text.setHint(getString(R.string.str_tweeturl));
			getSupportActionBar().setTitle(getResources().getString(R.string.lbl_encode_url));
			lbl_http.setVisibility(View.GONE);
			lbl_text.setSelection(lbl_text.getText().length());
		}
		else if(extra.getString("typename").equals("extra_insta")){
			lbl_text.setText(getString(R.string.str_instaurl));
			lbl_text.setHint(getString(R.string.str_instaurl));
			getSupportActionBar().setTitle(getResources().getString(R.string.lbl_encode_url));
			lbl_http.setVisibility(View.GONE);
			lbl_text.setSelection(lbl_text.getText().length());
		}
		else if(extra.getString("typename").equals("extra_spotify")){
			lbl_text.setText(getString(R.string.str_spotifyurl));
			lbl_text.setHint(getString(R.string.str_spotifyurl));
			getSupportActionBar().setTitle(getResources().getString(R.string.lbl_encode_url));
			lbl_http.setVisibility(View.GONE);
			lbl_text.setSelection(lbl_text.getText().length());
		}
		else if(extra.getString("typename").equals("extra_whatsapp")){
			lbl_text.setText(getString(R.string.str_whatsappurl));
			lbl_text.setHint(getString(R.string.str_whatsappurl));
			getSupportActionBar().setTitle(getResources().getString(R.string.lbl_encode_url));
			lbl_http.setVisibility(View.GONE);
			lbl_text.setSelection(lbl_text.getText().length());
		}
		// Input text is fixed to black whatever the preferences say; color_text only reaches views
		// passed to deepChangeTextColor.
		lbl_text.setTextColor(Color.parseColor("#000000"));
			textcolor = prefs.getInt("preferences_text_color", 0);
			if(textcolor != 0)
				color_text = getString(R.string.native_white_color);

    	 	primcolor = prefs.getInt("preferences_primary_color", 0);
    	 	// prim_color is concatenated after "#", and parseColor accepts only "#" followed by 6
    	 	// or 8 hex digits, so the resource must not include its own "#". Otherwise parseColor
    	 	// throws IllegalArgumentException here.
    	 	if(primcolor != 0){
				prim_color = getString(R.string.native_color);
				
    	 	int currentapiVersion = android.os.Build.VERSION.SDK_INT;
    	 	// setStatusBarColor exists only from API 21. The window also needs
    	 	// FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set before the status bar colour is drawn.
    	 	if(currentapiVersion >= android.os.Build.VERSION_CODES.LOLLIPOP){
    	      Window window = getWindow();

    	      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    	      window.setStatusBarColor(Color.parseColor("#"+prim_color));
    	   }
    	   // Button and toolbar take the same primary colour as the status bar, and only when the
    	   // preference is nonzero; otherwise they keep their layout styling.
    	   btn_encode.setBackgroundColor(Color.parseColor("#"+prim_color));
    	   toolbar.setBackgroundColor(Color.parseColor("#"+prim_color));
    	   }
    	   
		btn_encode.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Trimmed so that whitespace-only input counts as empty and produces the toast
				// instead of an encode.
				String text = lbl_text.getText().toString().trim();
				if (extra.getString("typename").equals("url"))
				{
					if (!text.equals(""))
					{
						if (!text.startsWith("http://") && !text.startsWith("https://"))
							text = "http://" + text;
						// Implicit intent resolved by whichever activity declares the ZXing ENCODE
						// action. ENCODE_TYPE, ENCODE_DATA and ENCODE_FORMAT are the keys it
						// reads, and typename is forwarded so the receiver knows which kind of
						// input produced the data.
						Intent in = new Intent("com.google.zxing.client.android.ENCODE");
							in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
						in.putExtra("ENCODE_TYPE", "TEXT_TYPE");
						in.putExtra("ENCODE_DATA", text);
						in.putExtra("typename", "url");
						in.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
						startActivity(in);
						// Finishing after startActivity removes this screen, so Back from the QR
						// result skips the input form.
						finish();
					}
					else
					{
						Toast.makeText(TextActivity.this, getString(R.string.lbl_insert_url), Toast.LENGTH_SHORT).show();
					}
				}
				else if (extra.getString("typename").equals("text"))
				{
					// Plain text is encoded exactly as trimmed, with no prefix, and an empty field
					// reuses the hint string as the toast message.
					if (!text.equals(""))
					{
						Intent in = new Intent("com.google.zxing.client.android.ENCODE");
							in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

						in.putExtra("ENCODE_TYPE", "TEXT_TYPE");
						in.putExtra("ENCODE_DATA", text);
						in.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
						in.putExtra("typename", "text");
						startActivity(in);
						finish();
					}
					else
					{
						Toast.makeText(TextActivity.this, getString(R.string.lbl_enter_text), Toast.LENGTH_SHORT).show();
					}
				}
				else if(extra.getString("typename").equals("extra_line")){
					// Link types other than url send the text unchanged, without adding a scheme.
					// Because the field starts with a prefill, pressing encode without editing
					// sends the prefill itself rather than showing the toast.
					if (!text.equals("")){
							Intent in = new Intent("com.google.zxing.client.android.ENCODE");
							in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
							in.putExtra("ENCODE_TYPE", "TEXT_TYPE");
							in.putExtra("ENCODE_DATA", text);
							in.putExtra("typename", "extra_line");
							in.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
							startActivity(in);
							finish();
					}
					else{
						Toast.makeText(TextActivity.this, getString(R.string.lbl_insert_url), Toast.LENGTH_SHORT).show();
					}
				}
				else if(extra.getString("typename").equals("extra_fb")){
					if (!text.equals("")){
						Intent in = new Intent("com.google.zxing.client.android.ENCODE");
							in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

						in.putExtra("ENCODE_TYPE", "TEXT_TYPE");
						in.putExtra("ENCODE_DATA", text);
						in.putExtra("typename", "extra_fb");
						in.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
						startActivity(in);
						finish();
					}
					else{
						Toast.makeText(TextActivity.this, getString(R.string.lbl_insert_url), Toast.LENGTH_SHORT).show();
					}
				}
				else if(extra.getString("typename").equals("extra_tweet")){
					if (!text.equals("")){
						Intent in = new Intent("com.google.zxing.client.android.ENCODE");
							in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

						in.putExtra("ENCODE_TYPE", "TEXT_TYPE");
						in.putExtra("ENCODE_DATA", text);
						in.putExtra("typename", "extra_tweet");
						in.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
						startActivity(in);
						finish();
					}
					else{
						Toast.makeText(TextActivity.this, getString(R.string.lbl_insert_url), Toast.LENGTH_SHORT).show();
					}
				}
				else if(extra.getString("typename").equals("extra_insta")){
					if (!text.equals("")){
						Intent in = new Intent("com.google.zxing.client.android.ENCODE");
							in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

						in.putExtra("ENCODE_TYPE", "TEXT_TYPE");
						in.putExtra("ENCODE_DATA", text);
						in.putExtra("typename", "extra_insta");
						in.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
						startActivity(in);
						finish();
					}
					else{
						Toast.makeText(TextActivity.this, getString(R.string.lbl_insert_url), Toast.LENGTH_SHORT).show();
					}
				}
				else if(extra.getString("typename").equals("extra_whatsapp")){
					if (!text.equals("")){
						Intent in = new Intent("com.google.zxing.client.android.ENCODE");
							in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

						in.putExtra("ENCODE_TYPE", "TEXT_TYPE");
						in.putExtra("ENCODE_DATA", text);
						in.putExtra("typename", "extra_whatsapp");
						in.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
						startActivity(in);
						finish();
					}
					else{
						Toast.makeText(TextActivity.this, getString(R.string.lbl_insert_url), Toast.LENGTH_SHORT).show();
					}
				}
				else if(extra.getString("typename").equals("extra_spotify")){
					if (!text.equals("")){
						Intent in = new Intent("com.google.zxing.client.android.ENCODE");
							in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

						in.putExtra("ENCODE_TYPE", "TEXT_TYPE");
						in.putExtra("ENCODE_DATA", text);
						in.putExtra("typename", "extra_spotify");
						in.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
						startActivity(in);
						finish();
					}
					else{
						Toast.makeText(TextActivity.this, getString(R.string.lbl_insert_url), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}
	@Override
    protected void attachBaseContext(Context base) {
        // LocaleHelper.onAttach receives the base context before super, so the resources later
        // read through getString come from the context it returns.
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Home (the toolbar up arrow) finishes the activity. There is no break or return, so super
		// is still called and its result returned.
		switch (item.getItemId())
		{
			case android.R.id.home:
			finish();
		}

		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Walks the tree depth-first and colours every TextView it reaches, including Buttons and
	 * EditTexts since both extend TextView. Nested ViewGroups are descended, and other views are
	 * skipped. Call it only once color_text holds valid hex digits, because "#null" makes
	 * parseColor throw.
	 */
	public void deepChangeTextColor(ViewGroup v) {
    	for (int i = 0; i < v.getChildCount(); i++) {
    	    View child = v.getChildAt(i);

    	    if (child instanceof TextView) {
    	      ((TextView)child).setTextColor(Color.parseColor("#"+color_text));
    	    } else if(child instanceof ViewGroup) {
    	      deepChangeTextColor((ViewGroup)child);
    	    }
    	}
    }
}
