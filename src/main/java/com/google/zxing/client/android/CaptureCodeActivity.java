package com.google.zxing.client.android;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galtevik.support.LocaleHelper;
import com.google.zxing.client.android.history.HistoryItem;
import com.google.zxing.client.android.history.HistoryManager;
import com.startappitalia.qrcodejapan.R;

import java.text.DateFormat;
import java.util.Date;

/**
 * The result screen: the code's text (extra named by R.string.str_resultype), its format and
 * time. Both come from the stored item with that text; a code that is not stored takes the
 * format from the EXTRA_FORMAT extra and the current time.
 */
public class CaptureCodeActivity extends AppCompatActivity {

    /** BarcodeFormat name of a scanned code. */
    public static final String EXTRA_FORMAT = "format";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleHelper.onAttach(base));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_code);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String text = getIntent().getStringExtra(getString(R.string.str_resultype));
        String format = getIntent().getStringExtra(EXTRA_FORMAT);
        long time = System.currentTimeMillis();
        HistoryItem item = new HistoryManager(this).findHistoryItem(text);
        if (item != null) {
            format = item.getResult().getBarcodeFormat().toString();
            time = item.getResult().getTimestamp();
        }
        ((TextView) findViewById(R.id.result_text)).setText(text);
        ((TextView) findViewById(R.id.result_format)).setText(getString(R.string.lbl_result_format, format));
        ((TextView) findViewById(R.id.result_time)).setText(getString(R.string.lbl_result_time,
                DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(time))));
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
