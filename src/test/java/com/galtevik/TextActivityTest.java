/*
 * Drives TextActivity through Robolectric. Each test opens the activity with a typename extra and
 * checks the text the field starts with. It then types into the field, taps encode and compares
 * the result with the code the next screen shows, which the statically imported follow and decode
 * helpers read back. Every assertion is on decoded output or on visible field text, not on the
 * activity's internal state.
 */
package com.galtevik;

import static com.google.zxing.client.android.EncodeScreens.decode;
import static com.google.zxing.client.android.EncodeScreens.follow;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.startappitalia.qrcodejapan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    /**
     * setup() takes the activity through create, start and resume, so the field already holds any
     * prefix its typename selects before a test reads it.
     */
    private static TextActivity open(String typename) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextActivity.class).putExtra("typename", typename);
        return Robolectric.buildActivity(TextActivity.class, intent).setup().get();
    }

    /** Types into the field, taps encode and reads the code the encode screen shows. */
    private static String encode(TextActivity screen, String typed) throws Exception {
        EditText field = screen.findViewById(R.id.lbl_text);
        field.setText(typed);
        screen.findViewById(R.id.btn_encode).performClick();
        return decode(follow(screen));
    }

    @Test
    public void urlWithoutSchemeGetsHttp() throws Exception {
        TextActivity screen = open("url");
        assertEquals("http://", ((EditText) screen.findViewById(R.id.lbl_text)).getText().toString());
        assertEquals("http://example.com/a", encode(screen, "example.com/a"));
    }

    @Test
    public void freeText() throws Exception {
        assertEquals("Hello QR\nsecond line", encode(open("text"), "Hello QR\nsecond line"));
    }

    @Test
    public void socialLinksStartFromTheirAddress() throws Exception {
        String[] typenames = {"extra_line", "extra_fb", "extra_tweet", "extra_insta", "extra_spotify", "extra_whatsapp"};
        int[] prefixes = {R.string.str_lineurl, R.string.str_fburl, R.string.str_tweeturl, R.string.str_instaurl,
                R.string.str_spotifyurl, R.string.str_whatsappurl};
        // The two arrays are paired by index, so they must keep the same order and length:
        // typenames[i] must open with the string resource prefixes[i].
        for (int i = 0; i < typenames.length; i++) {
            TextActivity screen = open(typenames[i]);
            EditText field = screen.findViewById(R.id.lbl_text);
            String prefix = screen.getString(prefixes[i]);
            assertEquals(prefix, field.getText().toString());
            // The typed text is appended to the field's current text, so it already holds the
            // prefix once; the expected value proves that encoding adds no second prefix.
            assertEquals(prefix + "someone", encode(screen, field.getText() + "someone"));
        }
    }
}
