/*
 * Drives CalendarActivity two ways and reads back the event text from the EncodeActivity it opens:
 * once by filling the form through its date and time pickers, and once by picking an event from a
 * fake device calendar. vevent builds the expected text, and FakeCalendar serves inserted rows for
 * whatever columns are asked. The default time zone is saved per instance and restored after each
 * test, because deviceEventIsEncoded switches it to Tokyo and the expected local times depend on
 * it.
 */
package com.galtevik;

import static com.google.zxing.client.android.EncodeScreens.decode;
import static com.google.zxing.client.android.EncodeScreens.follow;
import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.client.android.EncodeActivity;
import com.startappitalia.qrcodejapan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class CalendarActivityTest {

    /**
     * Read when JUnit creates the instance, before the test body can change the zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() { TimeZone.setDefault(zone); }

    private static void type(CalendarActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps the field and answers the date or time picker it opens. */
    private static void pick(CalendarActivity screen, int id, int a, int b, int c) {
        // Date fields open a DatePickerDialog; any other dialog is cast to TimePickerDialog, so a
        // field opening some other dialog throws ClassCastException. updateDate takes a zero-based
        // month (b = 2 is March), while for times a and b are hour and minute and c is unused.
        screen.findViewById(id).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof DatePickerDialog) {
            ((DatePickerDialog) dialog).updateDate(a, b, c);
        } else {
            ((TimePickerDialog) dialog).updateTime(a, b);
        }
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued main-looper work so the picked value is in the field before the next
        // step.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static String vevent(String name, String start, String end, String where, String desc) {
        // %n is the line separator of the JVM running the test, so it must match what the screen
        // writes on the same machine.
        return String.format("BEGIN:VEVENT%nSUMMARY:%s%nDTSTART;VALUE=DATE:%s%nDTEND;VALUE=DATE:%s%n"
                + "LOCATION:%s%nDESCRIPTION:%s%nEND:VEVENT%n", name, start, end, where, desc);
    }

    @Test
    public void formEventIsEncoded() throws Exception {
        CalendarActivity screen = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        type(screen, R.id.ed_event_name, "Team lunch");
        // Month 2 is zero-based March, so the date becomes 20250305.
        pick(screen, R.id.ed_from_date, 2025, 2, 5);
        pick(screen, R.id.ed_from_time, 18, 5, 0);
        pick(screen, R.id.ed_to_date, 2025, 2, 5);
        // The end time is earlier than the start on the same day, and the expected text keeps both
        // as picked.
        pick(screen, R.id.ed_to_time, 9, 30, 0);
        type(screen, R.id.ed_event_location, "Canteen");
        type(screen, R.id.ed_event_desc, "Monthly");
        screen.findViewById(R.id.btn_encode).performClick();

        EncodeActivity encode = follow(screen);
        assertEquals(vevent("Team lunch", "20250305T180500", "20250305T093000", "Canteen", "Monthly"), decode(encode));
        // The shown text uses slashes and a 12-hour clock, so 18:05 appears as 06:05 PM.
        assertEquals("Team lunch\n2025/03/05 06:05 PM\n2025/03/05 09:30 AM\nCanteen\nMonthly",
                ((TextView) encode.findViewById(R.id.contents_text_view)).getText().toString());
    }

    @Test
    public void deviceEventIsEncoded() throws Exception {
        // Tokyo is UTC+9 with no daylight saving, so 10:30 UTC becomes 19:30 local.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        // Registers FakeCalendar under the calendar authority, so the screen's resolver calls
        // reach it.
        Robolectric.setupContentProvider(FakeCalendar.class, CalendarContract.AUTHORITY);
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Inserted first, so it is row 0 of every later query.
        ContentValues recurring = new ContentValues(); // no end: it keeps a duration instead
        recurring.put(CalendarContract.Events.TITLE, "Standup");
        recurring.put(CalendarContract.Events.DTSTART, 1741170600000L);
        RuntimeEnvironment.getApplication().getContentResolver().insert(CalendarContract.Events.CONTENT_URI, recurring);
        CalendarActivity screen = Robolectric.buildActivity(CalendarActivity.class).setup().get();
        // First pick, made while only Standup exists; its dialog is closed without choosing.
        screen.findViewById(R.id.btn_pick_contact).performClick();
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, 1);
        event.put(CalendarContract.Events.TITLE, "Review");
        event.put(CalendarContract.Events.DESCRIPTION, "Quarterly");
        event.put(CalendarContract.Events.DTSTART, 1741170600000L); // 2025-03-05 10:30 UTC, 19:30 in Tokyo
        // One hour after the start (1741174200000 − 1741170600000 = 3600000 ms), so the end is
        // 20:30 in Tokyo.
        event.put(CalendarContract.Events.DTEND, 1741174200000L);
        event.put(CalendarContract.Events.EVENT_LOCATION, "Room 1");
        RuntimeEnvironment.getApplication().getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);

        screen.findViewById(R.id.btn_pick_contact).performClick();
        // Item 1 is Review, because FakeCalendar returns rows in insertion order after Standup.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        EncodeActivity encode = follow(screen);
        assertEquals(vevent("Review", "20250305T193000", "20250305T203000", "Room 1", "Quarterly"), decode(encode));
    }

    /** The device calendar: keeps inserted events and returns them for the asked columns. */
    public static class FakeCalendar extends ContentProvider {
        /**
         * Kept for the provider's lifetime and never cleared; every query sees each row inserted
         * so far.
         */
        private final List<ContentValues> events = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            events.add(values);
            // Answers with the row's 1-based position, so the first insert gives .../1.
            return Uri.withAppendedPath(uri, String.valueOf(events.size()));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Selection, arguments and sort order are ignored: every stored event comes back in
            // insertion order.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues event : events) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // A column the event never set, such as DTEND for Standup, holds null.
                    row[i] = event.get(projection[i]);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * The remaining operations change nothing and report zero rows.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    }
}
