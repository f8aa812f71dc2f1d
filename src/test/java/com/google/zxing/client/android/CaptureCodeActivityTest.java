/*
 * Checks how the scan-result screen fills its text, format and time views from intent extras, in
 * two cases. In the first, EncodeActivity encodes a text QR code so that a history item exists.
 * That item is read back with buildHistoryItems("1") and opened with the extras a history list's
 * open action puts. In the second, a code absent from history gets only its text and EXTRA_FORMAT,
 * so its format must come from that extra.
 */
package com.google.zxing.client.android;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.history.HistoryItem;
import com.google.zxing.client.android.history.HistoryManager;
import com.startappitalia.qrcodejapan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CaptureCodeActivityTest {

    /**
     * Reads a TextView by id; an id naming another kind of view would throw ClassCastException.
     */
    private static String shown(CaptureCodeActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void historyItemOpensWithItsText() {
        Intent encode = new Intent("com.google.zxing.client.android.ENCODE")
                .putExtra("ENCODE_TYPE", "TEXT_TYPE").putExtra("ENCODE_DATA", "stored text")
                .putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
        EncodeActivity created = Robolectric.buildActivity(EncodeActivity.class, encode).setup().get();
        // Takes the first item of type "1", the one the encode just above stored.
        HistoryItem item = new HistoryManager(created).buildHistoryItems("1").get(0);

        // The extras a history list's "open" action puts.
        String key = RuntimeEnvironment.getApplication().getString(R.string.str_resultype);
        // The text travels under the key given by the str_resultype string resource, not a
        // constant, so the test reads the same resource to build the key.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CaptureCodeActivity.class)
                .putExtra("ITEM_NUMBER", 0).putExtra("type", "history").putExtra("typename", "text")
                .putExtra(key, item.getResult().getText());
        CaptureCodeActivity screen = Robolectric.buildActivity(CaptureCodeActivity.class, open).setup().get();
        assertEquals("stored text", shown(screen, R.id.result_text));
        assertEquals("Format: QR_CODE", shown(screen, R.id.result_format));
        // The expected time is the stored item's timestamp in the default locale's short date and
        // time format. The screen must show the time from history, not the moment it opened.
        assertEquals("Time: " + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT)
                .format(new Date(item.getResult().getTimestamp())), shown(screen, R.id.result_time));

        // A code that is not stored takes its format from the extra.
        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), CaptureCodeActivity.class)
                .putExtra(key, "12345670").putExtra(CaptureCodeActivity.EXTRA_FORMAT, "EAN_8");
        // Same text key but no history extras, so the format shown here comes from EXTRA_FORMAT.
        screen = Robolectric.buildActivity(CaptureCodeActivity.class, scanned).setup().get();
        assertEquals("12345670", shown(screen, R.id.result_text));
        assertEquals("Format: EAN_8", shown(screen, R.id.result_format));
    }
}
