/*
 * Checks BookmarkActivity: the pick button only shows a "not available" toast and starts nothing,
 * and a typed URL comes back unchanged when the code that the encode screen shows is decoded.
 */
package com.galtevik;

import static com.google.zxing.client.android.EncodeScreens.decode;
import static com.google.zxing.client.android.EncodeScreens.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.startappitalia.qrcodejapan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookmarkActivityTest {

    @Test
    public void typedBookmarkIsEncoded() throws Exception {
        BookmarkActivity screen = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        // From API 23 on the browser shares no bookmarks: the pick button only says so.
        screen.findViewById(R.id.btn_pick_contact).performClick();
        // The toast must carry the not_available string, and no picker may have been started.
        assertEquals(screen.getString(R.string.not_available), ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(screen).getNextStartedActivity());

        ((EditText) screen.findViewById(R.id.lbl_telephone)).setText("https://example.org/page");
        // The URL goes in through the same field id the phone screen uses.
        screen.findViewById(R.id.btn_encode).performClick();
        // follow gives the EncodeActivity that the encode button started, and decode reads the
        // code text back from it.
        assertEquals("https://example.org/page", decode(follow(screen)));
    }
}
