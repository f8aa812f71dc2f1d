/*
 * Checks that encoding a contact bundle as a QR code yields a MECARD string. It checks that the
 * shown image decodes back to that string and that the text view shows it. It also checks that the
 * code is saved as exactly one history item of type "1", with none found for type "2".
 */
package com.google.zxing.client.android;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.history.HistoryItem;
import com.google.zxing.client.android.history.HistoryManager;
import com.startappitalia.qrcodejapan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EncodeActivityTest {

    @Test
    public void contactCodeIsShownAndListedInCreatedHistory() throws Exception {
        Bundle contact = new Bundle();
        // The semicolon inside the name must be escaped in the card, shown as "\;" in the expected
        // text.
        contact.putString(ContactsContract.Intents.Insert.NAME, "Doe; Jane");
        contact.putString(ContactsContract.Intents.Insert.PHONE, "+1 555 0100");
        contact.putString(ContactsContract.Intents.Insert.EMAIL, "jane@mail.example");
        Intent intent = new Intent("com.google.zxing.client.android.ENCODE")
                .putExtra("ENCODE_TYPE", Contents.Type.CONTACT)
                .putExtra("ENCODE_DATA", contact)
                .putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
        EncodeActivity screen = Robolectric.buildActivity(EncodeActivity.class, intent).setup().get();

        // In Java source "\\;" is a backslash followed by a semicolon; the card ends with ";;"
        // after the last field.
        String card = "MECARD:N:Doe\\; Jane;TEL:+1 555 0100;EMAIL:jane@mail.example;;";
        // Decodes the displayed bitmap, so the image itself must carry the card, not only the text
        // view.
        assertEquals(card, EncodeScreens.decode(screen));
        assertEquals(card, ((TextView) screen.findViewById(R.id.contents_text_view)).getText().toString());
        List<HistoryItem> created = new HistoryManager(screen).buildHistoryItems("1");
        assertEquals(1, created.size());
        assertEquals(card, created.get(0).getResult().getText());
        // Stored under type "1" only; the query for "2" on the next line must find nothing.
        assertEquals("1", created.get(0).getHisType());
        assertEquals(0, new HistoryManager(screen).buildHistoryItems("2").size());
    }
}
