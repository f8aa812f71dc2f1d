/*
 * Each test builds a create screen from an explicit intent, fills its field by typing or through a
 * picker, taps encode and decodes the text of the code the next screen shows. An empty field must
 * instead raise a toast and start nothing. The shadow geocoder gives every lookup the same Turin
 * address and copies back the coordinates it is asked about, so the address text and the
 * forward-lookup coordinates below are fixed. One test calls LocationAddress directly and waits
 * for its answer on a separate handler thread.
 */
package com.galtevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static com.google.zxing.client.android.EncodeScreens.decode;
import static com.google.zxing.client.android.EncodeScreens.follow;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.ContactsContract;
import android.widget.EditText;

import com.galtevik.support.LocationAddress;
import com.startappitalia.qrcodejapan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The phone, e-mail and location create screens, each read back from the code it makes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CreateScreensTest.OneAddressGeocoder.class)
public class CreateScreensTest {

    /** The device's geocoder: one fixed address for any point. */
    @Implements(Geocoder.class)
    public static class OneAddressGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            // Every field but the coordinates is constant; the coordinates come from the query.
            Address a = new Address(Locale.ITALY);
            a.setAddressLine(0, "Via Roma 1");
            a.setSubLocality("Centro");
            a.setLocality("Torino");
            a.setAdminArea("Piemonte");
            a.setCountryName("Italia");
            a.setPostalCode("10121");
            a.setLatitude(lat);
            a.setLongitude(lng);
            return Collections.singletonList(a);
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            // The place name is ignored: every forward lookup gets the fixed coordinates that
            // placeNameLookupDeliversItsCoordinates expects.
            return getFromLocation(45.0703, 7.6869, max);
        }
    }

    /**
     * The application of the running test, used for intents, permissions and the content resolver.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the screen the way FragmentCreate does. */
    private <T extends Activity> T open(Class<T> screen) {
        // setup takes the screen through create, start and resume, so its buttons are live at
        // once.
        return Robolectric.buildActivity(screen, new Intent(app, screen)).setup().get();
    }

    @Test
    public void phoneTypedIsEncoded() throws Exception {
        PhoneActivity a = open(PhoneActivity.class);
        ((EditText) a.findViewById(R.id.lbl_telephone)).setText("+39 011 1234567");
        a.findViewById(R.id.btn_encode).performClick();
        // The typed number keeps its spaces behind the "tel:" prefix.
        assertEquals("tel:+39 011 1234567", decode(follow(a)));
    }

    @Test
    public void emailPickedFromContactIsEncoded() throws Exception {
        EmailActivity a = open(EmailActivity.class);
        a.findViewById(R.id.btn_pick_contact).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The picker must be opened on the e-mail data URI.
        assertEquals(ContactsContract.CommonDataKinds.Email.CONTENT_URI, pick.intent.getData());
        // The picker hands back one data row; its ADDRESS column holds the e-mail.
        Uri row = Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "7");
        // Registered only for that row URI; moveToFirst succeeds, and every column reads the
        // address, so the column index the screen uses does not matter.
        shadowOf(app.getContentResolver()).setCursor(row, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public String getString(int column) { return "anna@example.org"; }
            @Override public void close() { }
        });
        // Hands the row URI back as a successful pick, as the contact picker would.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(row));
        a.findViewById(R.id.btn_encode).performClick();
        assertEquals("mailto:anna@example.org", decode(follow(a)));
    }

    @Test
    public void lastKnownLocationIsShownAndEncoded() throws Exception {
        // Granted before the screen opens, so no permission request is pending when the button is
        // tapped.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(45.0703);
        fix.setLongitude(7.6869);
        LocationActivity a = open(LocationActivity.class);
        // Set after the screen opens but before the tap, which is when the test expects the fix to
        // be read.
        shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        a.findViewById(R.id.btn_pick_contact).performClick();
        // The geocoder's parts joined by single spaces: address line, sub-locality, locality,
        // admin area, country, postal code.
        assertEquals("Via Roma 1 Centro Torino Piemonte Italia 10121",
                ((EditText) a.findViewById(R.id.lbl_telephone)).getText().toString());
        a.findViewById(R.id.btn_encode).performClick();
        // Coordinates appear exactly as in the fix, latitude first.
        assertEquals("geo:45.0703,7.6869", decode(follow(a)));
    }

    /** A place name looked up forward reaches the caller with its coordinates. */
    @Test
    public void placeNameLookupDeliversItsCoordinates() throws Exception {
        // The answer is handled on a thread of its own, so this thread can block in poll without
        // stalling it.
        HandlerThread thread = new HandlerThread("lookup");
        thread.start();
        BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        LocationAddress.getAddressFromLocation("Via Roma 1", app,
                new Handler(thread.getLooper(), msg -> answers.add(msg.getData().getString("address"))));
        // poll returns null after 5 seconds if no message came, which fails the comparison.
        assertEquals("Address: Via Roma 1\n Latitude: 45.0703\n Longitude: 7.6869", answers.poll(5, TimeUnit.SECONDS));
        // Stops the looper thread so it does not outlive the test.
        thread.quit();
    }

    @Test
    public void emptyFieldToastsAndEncodesNothing() {
        PhoneActivity a = open(PhoneActivity.class);
        a.findViewById(R.id.btn_encode).performClick();
        // The toast text must be lbl_enter_phone.
        assertEquals(a.getString(R.string.lbl_enter_phone), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
