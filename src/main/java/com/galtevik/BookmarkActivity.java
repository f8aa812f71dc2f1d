/*
 * A screen for encoding a bookmark URL as a QR code. The URL is either typed in, or returned from
 * BookmarkPickerActivity on releases before Android M. create_code hands the text to the ZXing
 * ENCODE intent and closes this screen. onCreate applies optional theme colors that it reads from
 * default shared preferences. getBookmark and show_alert offer another path: they list bookmarks
 * from the browser content provider in a dialog. The cursor from that query is kept in a field so
 * that onPause can close it.
 */
package com.galtevik;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.share.BookmarkPickerActivity;
import com.galtevik.support.ConnectiveCheckingActivity;
import com.galtevik.support.LogUtils;
import com.galtevik.support.Utils;
import com.startappitalia.qrcodejapan.R;

import java.util.ArrayList;

public class BookmarkActivity extends AppCompatActivity {
	Button btn_encode,btn_pick_contact;
	EditText lbl_text;
	SharedPreferences prefs;
	/**
	 * Request code that onActivityResult matches to recognize the picker's result.
	 */
	private static final int PICK_BOOKMARK = 0;
	private static final int PICK_EMAIL = 3; 
	private static final Uri BOOKMARKS_URI =Uri.parse("content://browser/bookmarks");
	private static final String[] BOOKMARK_PROJECTION =new String[] {"title","url"};
	/**
	 * Only rows flagged as bookmarks with a non-null url are returned. Their columns come back as
	 * title then url, matching TITLE_COLUMN 0 and URL_COLUMN 1.
	 */
	private static final String BOOKMARK_SELECTION ="bookmark = 1 AND url IS NOT NULL";
	private Cursor cursor;
	static final int URL_COLUMN =1;
	static final int TITLE_COLUMN =0;
	/**
	 * getBookmark appends to this list without clearing it, so a second call lists every bookmark
	 * twice.
	 */
	ArrayList<String> names = new ArrayList<String>(); 
	ArrayAdapter<String> arrayAdapter;
	Utils util;
	Typeface tf,tf_bold;
	Bundle extra;
	String prim_color;
	String color_text;
	int textcolor,primcolor;
	int bgcolor;
	ConnectiveCheckingActivity con;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone_layout);
        
        util=new Utils(this);
   	 	tf=Utils.tf;
   	 	tf_bold=Utils.tf_bold;
   	 	con=new ConnectiveCheckingActivity(this);
   	Toolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    toolbar.setTitle(getString(R.string.lbl_encode_bookmark));
    
   	
        prefs=PreferenceManager.getDefaultSharedPreferences(this);
        // The first child of the content frame is the root of phone_layout, which
        // deepChangeTextColor walks.
        ViewGroup rootView = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
       	lbl_text=findViewById(R.id.lbl_telephone);
        btn_encode=findViewById(R.id.btn_encode);
        extra=getIntent().getExtras();
        lbl_text.setHint(getString(R.string.bookmark_picker_name));
        btn_pick_contact=findViewById(R.id.btn_pick_contact);
        lbl_text.setTypeface(tf);
  	 	btn_pick_contact.setTypeface(tf_bold);
  	 	btn_encode.setTypeface(tf_bold);
        // Zero means unset. Any nonzero value switches the text to the white color resource; the
        // stored int itself is never used as a color.
        textcolor=prefs.getInt("preferences_text_color", 0);
    	if(textcolor != 0){
    		color_text=getString(R.string.native_white_color);
    		deepChangeTextColor(rootView);
    	} 
        // The same rule as the text color applies: any nonzero value selects the native_color
        // resource.
        primcolor=prefs.getInt("preferences_primary_color", 0);
        if(primcolor != 0){
        	prim_color=getString(R.string.native_color);
        	// Status bar coloring needs Lollipop, plus the flag that lets the window draw system
        	// bar backgrounds.
        	if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
				Window window = getWindow();
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.setStatusBarColor(Color.parseColor("#"+prim_color));
			}
            // Runs after the recursive white recolor, so the input field ends up in the primary
            // color.
            lbl_text.setTextColor(Color.parseColor("#"+prim_color));
            toolbar.setBackgroundColor(Color.parseColor("#"+prim_color));
            btn_pick_contact.setBackgroundColor(Color.parseColor("#"+prim_color)); 	
            try {
            	btn_encode.setBackgroundColor(Color.parseColor("#"+prim_color));
				} catch (Exception e) {
				e.printStackTrace();
			}
        }
        
        btn_pick_contact.setText(getString(R.string.lbl_pick_yours));
        btn_pick_contact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On Android M and later the picker is not offered and only a toast is shown.
				if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
					Toast.makeText(BookmarkActivity.this,getString(R.string.not_available),Toast.LENGTH_SHORT).show();
				}else {
					Intent intent = new Intent(Intent.ACTION_PICK );
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					intent.setClassName(BookmarkActivity.this, BookmarkPickerActivity.class.getName());
					startActivityForResult(intent, PICK_BOOKMARK);
				}
			}
		});
		 btn_encode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String str_url=lbl_text.getText().toString();
					// Only an exactly empty string is rejected; text made only of spaces is still
					// encoded.
					if(!str_url.equals("")){
						create_code(str_url);
					}else{
						Toast.makeText(BookmarkActivity.this, getResources().getString(R.string.lbl_valid_url), Toast.LENGTH_SHORT).show();
					}
					
				}
			});
    }
    
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	 // Only an OK result for PICK_BOOKMARK is handled; the picker returns the address in the
    	 // "url" extra.
    	 if (resultCode == Activity.RESULT_OK && requestCode == PICK_BOOKMARK) {
             // Get the url of the bookmark entry from the
             // Intent returned by the activity
             create_code(data.getStringExtra("url"));
         }
	}
    
    /**
     * Sends the text as TEXT_TYPE in QR_CODE format and labels it "Bookmark". This activity
     * finishes, so going back from the encoder skips this screen.
     */
    public void create_code(String str_bookmarks){
    	LogUtils.i("text "+str_bookmarks);
		Intent intent =new Intent("com.google.zxing.client.android.ENCODE");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		intent.putExtra("ENCODE_TYPE","TEXT_TYPE"); 
		intent.putExtra("ENCODE_DATA", str_bookmarks);
		intent.putExtra("typename","Bookmark");
		intent.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
        startActivity(intent);   
         finish();
    }
    
    public ArrayList<String> getBookmark(){
    	 // Kept in the field so that onPause can close it.
    	 cursor =getContentResolver().query(BOOKMARKS_URI, BOOKMARK_PROJECTION, BOOKMARK_SELECTION, null, null);
      
         // See if we got anything
         if (cursor.getCount() > 0 ) {
             // We did get at least one bookmark
             if (cursor.moveToFirst() ) {
                 // In the following lines we will get the bookmark name and url
                 String name =null;
                 String uri =null;
                 do {
                     // Get the bookmark name from the current position's title column
                     name = cursor.getString(TITLE_COLUMN );
                     // Get the bookmark url from the current position's url column
                     uri = cursor.getString(URL_COLUMN );
                     // Each entry combines both columns, e.g. title "News" with url "x" gives
                     // "News\nx". show_alert passes the whole entry to create_code, so the title
                     // and newline are encoded along with the url.
                     names.add(name+"\n"+uri);

                 } while (cursor.moveToNext() );
             }
         }
         return names;
    }
    
    public void show_alert(){
    	AlertDialog.Builder builder=new AlertDialog.Builder(this);
  	  			// The list is built from a fresh getBookmark query each time the dialog is
  	  			// created.
  	  			arrayAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,getBookmark());
  	  			builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            	String strName = arrayAdapter.getItem(which);
		            	create_code(strName);
		                dialog.dismiss();
		            }
		        });
		        builder.show();
    }
    
    @Override
    protected void onPause() {
    	// Setting the field to null after closing stops a later pause from closing the same cursor
    	// twice.
    	if(cursor != null) {
            cursor.close();
            cursor = null;
        }
    	super.onPause();
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The home case has no break, so super still runs after finish.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
		}
        return super.onOptionsItemSelected(item);
    }
  
  /**
   * Recurses depth-first through the tree. Every TextView, including its Button and EditText
   * subclasses, takes color_text, and any other ViewGroup is descended into.
   */
  public void deepChangeTextColor(ViewGroup v) {
    for (int i = 0; i < v.getChildCount(); i++) {
        View child = v.getChildAt(i);
        if (child instanceof TextView) {
            ((TextView) child).setTextColor(Color.parseColor("#"+color_text));;

        }
        else if (child instanceof ViewGroup)
            deepChangeTextColor((ViewGroup) child);
    }
}
}
