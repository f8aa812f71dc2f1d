package com.google.zxing.client.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galtevik.support.LocaleHelper;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.client.android.history.HistoryManager;
import com.startappitalia.qrcodejapan.R;

/**
 * The screen for the com.google.zxing.client.android.ENCODE action: draws the code for
 * ENCODE_TYPE / ENCODE_DATA / ENCODE_FORMAT, shows the "text" summary (or the code's text),
 * and adds the code to the created history (type "1").
 */
public class EncodeActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.encode);
        Intent intent = getIntent();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(titleFor(intent.getStringExtra("typename")));

        String type = intent.getStringExtra("ENCODE_TYPE");
        String data = null;
        Bundle bundle = null;
        // Contacts and locations come as a Bundle of fields, the other types as text.
        if (Contents.Type.CONTACT.equals(type) || Contents.Type.LOCATION.equals(type)) {
            bundle = intent.getBundleExtra("ENCODE_DATA");
        } else {
            data = intent.getStringExtra("ENCODE_DATA");
        }
        // The code takes three quarters of the shorter screen side.
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        int dimension = Math.min(size.x, size.y) * 3 / 4;

        QRCodeEncoder encoder = new QRCodeEncoder(data, bundle, type, intent.getStringExtra("ENCODE_FORMAT"), dimension);
        Bitmap bitmap;
        try {
            bitmap = encoder.encodeAsBitmap();
        } catch (WriterException e) {
            Toast.makeText(this, getString(R.string.msg_error), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.image_view)).setImageBitmap(bitmap);
        String text = intent.getStringExtra("text");
        String display = text != null ? text : encoder.getContents();
        ((TextView) findViewById(R.id.contents_text_view)).setText(display);

        // Stored once, not again when the screen is recreated.
        if (savedInstanceState == null) {
            Result result = new Result(encoder.getContents(), null, null, encoder.getFormat(), System.currentTimeMillis());
            new HistoryManager(this).addHistoryItem(result, display, "1");
        }
    }

    private String titleFor(String typename) {
        if ("text".equals(typename)) {
            return getString(R.string.lbl_encode_text);
        } else if ("Bookmark".equals(typename)) {
            return getString(R.string.lbl_encode_bookmark);
        } else if ("calendar".equals(typename)) {
            return getString(R.string.lbl_encode_cal);
        } else if ("url".equals(typename) || (typename != null && typename.startsWith("extra_"))) {
            return getString(R.string.lbl_encode_url);
        }
        return getString(R.string.app_name);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
