/*
 * Builds a calendar-event QR code from one of two sources. The user either fills in name, start,
 * end, location and description by hand with date and time picker dialogs, or picks an existing
 * event from the device calendar provider. Each picker click records in dateTarget or timeTarget
 * whether the From or the To field is being set, and the shared year/month/day and hour/minute
 * fields seed the dialog and then receive the choice. Both paths build a VEVENT block plus a
 * plain-text summary and pass them to create_code, which starts the ZXing encode activity and
 * closes this one. Reading events asks for READ_CALENDAR and WRITE_CALENDAR at run time from
 * Android M onward, and opens the app settings screen when they are refused.
 */
package com.galtevik;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.zxing.BarcodeFormat;
import com.galtevik.support.CalendarModel;
import com.galtevik.support.ConnectiveCheckingActivity;
import com.galtevik.support.LocaleHelper;
import com.galtevik.support.LogUtils;
import com.galtevik.support.Utils;
import com.startappitalia.qrcodejapan.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

@SuppressWarnings("ALL")
public class CalendarActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Ids given to showDialog and matched in onCreateDialog to choose between the date dialog and
     * the time dialog.
     */
    static final int DATE_DIALOG_ID = 999;
    static final int TIME_DIALOG_ID = 1111;
    /**
     * Fonts taken from Utils in onCreate and applied to the labels, fields and buttons.
     */
    Typeface tf, tf_bold;
    TextView lbl_what, lbl_from, lbl_to, lbl_where, lbl_desc;
    /**
     * Recreated by show_alert each time the event list is shown.
     */
    ArrayAdapter<String> arrayAdapter;
    /**
     * EditText Field For Calendar
     */
    EditText ed_event_name, ed_from_date, ed_from_time, ed_to_date, ed_to_time, ed_event_location, ed_event_desc;
    /**
     * Button For Calendar
     */
    Button btn_pick_contact, btn_encode;
    Utils util;
    /*Color States*/
    int textcolor, primcolor;
    /**
     * Hex colour strings without the leading '#', which is prepended just before each
     * Color.parseColor call.
     */
    String prim_color, color_text;
    ConnectiveCheckingActivity con;
    /**
     * setCurrentDateOnView fills these from Calendar with a 0-based month, as DatePickerDialog
     * expects. datePickerListener then stores the picked month 1-based, so month's base depends on
     * which of the two wrote it last.
     */
    int year, month, day;
    int hour, minute;
    /**
     * 0 routes the picked value to the From field and 1 to the To field. The click listeners set
     * these before opening a dialog.
     */
    int dateTarget = 0, timeTarget = 0;
    SharedPreferences prefs;
    /*
     * Calendar Model..
     * */
    List<CalendarModel> mCal_details = new ArrayList<>();
    /**
     * Stores the picked 24-hour time and lets updateTime turn it into the "hh:mm AM/PM" text for
     * the target field.
     */
    private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
            hour = selectedHour;
            minute = selectedMinute;

            updateTime(hour, minute);
        }
    };
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedyear, int selectedmonth, int selectedday) {
            year = selectedyear;
            // DatePicker reports months from 0, so 1 is added. For example selectedmonth 2 and
            // selectedday 7 give mn "03" and dt "07", and the text ends in "/03/07".
            month = selectedmonth + 1;
            day = selectedday;
            String mn, dt;
            dt = day + "";
            if (day < 10) {
                dt = "0" + day;
            }
            mn = month + "";
            if (month < 10) {
                mn = "0" + month;
            }
            // Show selected date
            String insert_date = new StringBuilder().append(Integer.toString(year)).append("/").append(mn)
                    .append("/").append(dt).toString();

            // Any other dateTarget value leaves both fields unchanged.
            if (dateTarget == 0) { // Calendar From Date
                ed_from_date.setText(insert_date);
            } else if (dateTarget == 1) {//Calendar To Date
                ed_to_date.setText(insert_date);
            }
        }
    };

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource lookup made by this activity goes through the context that
        // LocaleHelper.onAttach returns.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    /**
     * Used before each date dialog opens; the month stays 0-based here.
     */
    public void setCurrentDateOnView() {
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
    }

    public void setCurrentTimeOnView() {
        final Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar);
        util = new Utils(CalendarActivity.this);
        tf = util.tf;
        tf_bold = util.tf_bold;
        con = new ConnectiveCheckingActivity(CalendarActivity.this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.lbl_encode_cal));
        prefs = PreferenceManager.getDefaultSharedPreferences(CalendarActivity.this);
        // First child of the content frame, i.e. the inflated layout root, which
        // deepChangeTextColor walks.
        ViewGroup rootlayout = (ViewGroup) ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        lbl_what = findViewById(R.id.lbl_what);
        lbl_from = findViewById(R.id.lbl_from);
        lbl_to = findViewById(R.id.lbl_to);
        lbl_where = findViewById(R.id.lbl_where);
        lbl_desc = findViewById(R.id.lbl_desc);
        ed_event_name = findViewById(R.id.ed_event_name);
        ed_from_date = findViewById(R.id.ed_from_date);
        ed_from_time = findViewById(R.id.ed_from_time);
        ed_to_date = findViewById(R.id.ed_to_date);
        ed_to_time = findViewById(R.id.ed_to_time);
        ed_event_location = findViewById(R.id.ed_event_location);
        ed_event_desc = findViewById(R.id.ed_event_desc);

        btn_encode = findViewById(R.id.btn_encode);
        btn_pick_contact = findViewById(R.id.btn_pick_contact);
        ed_event_name.setTypeface(tf);
        ed_from_date.setTypeface(tf);
        ed_from_time.setTypeface(tf);
        lbl_what.setTypeface(tf);
        lbl_to.setTypeface(tf);
        ed_to_date.setTypeface(tf);
        ed_to_time.setTypeface(tf);
        ed_event_location.setTypeface(tf);
        ed_event_desc.setTypeface(tf);
        lbl_desc.setTypeface(tf);
        btn_pick_contact.setTypeface(tf_bold);
        btn_encode.setTypeface(tf_bold);
        // A stored value of 0 is treated as "no colour chosen", so no text is recoloured.
        // Otherwise an ARGB int such as 0xFF112233 becomes "ff112233".
        textcolor = prefs.getInt("preferences_text_color", 0);
        if (textcolor != 0) {
            color_text = Integer.toHexString(textcolor);
            deepChangeTextColor(rootlayout);
        }
        primcolor = prefs.getInt("preferences_primary_color", 0);
        if (primcolor != 0) {
            // The stored primary colour only decides whether to recolour. The colour itself comes
            // from the native_color string resource.
            prim_color = getString(R.string.native_color);
            // setStatusBarColor exists only from Lollipop, so older devices keep their status bar
            // and still get the recoloured toolbar and buttons.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = this.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#" + prim_color));
            }
            btn_pick_contact.setBackgroundColor(Color.parseColor("#" + prim_color));
            toolbar.setBackgroundColor(Color.parseColor("#" + prim_color));
            btn_encode.setBackgroundColor(Color.parseColor("#" + prim_color));
        }

        ed_from_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Marks the From field, resets the seed date to today, then opens the date dialog.
                dateTarget = 0;
                setCurrentDateOnView();
                showDialog(DATE_DIALOG_ID);
            }
        });
        ed_to_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dateTarget = 1;
                setCurrentDateOnView();
                showDialog(DATE_DIALOG_ID);
            }
        });
        ed_from_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Marks the From time field, resets the seed time to now, then opens the time
                // dialog.
                timeTarget = 0;
                setCurrentTimeOnView();
                showDialog(TIME_DIALOG_ID);
            }
        });
        ed_to_time.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                timeTarget = 1;
                setCurrentTimeOnView();
                showDialog(TIME_DIALOG_ID);
            }
        });
        btn_pick_contact.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Below Android M the calendar permissions are granted at install time, so the
                // list is shown directly.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (EasyPermissions.hasPermissions(CalendarActivity.this, Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)) {
                        show_alert();
                    } else {
                        // The result comes back in onRequestPermissionsResult with request code
                        // Utils.RC_CALENDAR, which shows the list when both permissions are
                        // granted.
                        ActivityCompat.requestPermissions(CalendarActivity.this,
                                new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR},
                                Utils.RC_CALENDAR);
                    }
                } else {
                    show_alert();
                }
            }
        });

        btn_encode.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String event_name = ed_event_name.getText().toString().trim();
                String from_date = ed_from_date.getText().toString().trim();
                String from_time = ed_from_time.getText().toString().trim();
                String to_date = ed_to_date.getText().toString().trim();
                String to_time = ed_to_time.getText().toString().trim();
                String event_loc = ed_event_location.getText().toString().trim();
                String event_desc = ed_event_desc.getText().toString().trim();

                // All seven fields are required. Any empty field after trimming only shows a toast
                // and nothing is encoded.
                if (event_name.equals("") || from_date.equals("") || from_time.equals("")
                        || to_date.equals("") || to_time.equals("") || event_loc.equals("")
                        || event_desc.equals("")) {
                    Toast.makeText(CalendarActivity.this, getString(R.string.lbl_insert_data), Toast.LENGTH_SHORT).show();
                } else {

                    // Human-readable summary sent as the "text" extra, separate from the VEVENT
                    // data.
                    String text = event_name + "\n" + from_date + " " + from_time + "\n" + to_date + " " + to_time
                            + "\n" + event_loc + "\n" + event_desc;
                    // Removes every literal "null" substring, including one typed inside a field.
                    text = text.replace("null", "");
                    String startDate = from_date.replace("/", "");
                    // Converts the 12-hour field text to 24-hour digits before the AM/PM marker is
                    // dropped, so afternoon times keep their hour.
                    String startTime = utilTime24(from_time).replace(":", "");
                    startTime = startTime.replace("AM", "");
                    startTime = startTime.replace("PM", "");
                    // The times are local ones, so they carry no UTC "Z".
                    String dtStart = startDate + "T" + startTime + "00";
                    String endDate = to_date.replace("/", "");
                    String endTime = utilTime24(to_time).replace(":", "");
                    endTime = endTime.replace("AM", "");
                    endTime = endTime.replace("PM", "");
                    String dtEnd = endDate + "T" + endTime + "00";
                    // Worked trace: the field "06:05 PM" becomes "18:05 PM" in utilTime24, then
                    // "1805 PM", then "1805 " once PM is removed. Appending "00" gives "T1805 00",
                    // and removing spaces yields "T180500".
                    dtStart = dtStart.replace(" ", "");
                    dtEnd = dtEnd.replace(" ", "");

                    // %n inserts the platform line separator after each of the seven lines, the
                    // last one included.
                    String vevent = String.format("%s%n%s%n%s%n%s%n%s%n%s%n%s%n", "BEGIN:VEVENT", "SUMMARY:" + event_name,
                            "DTSTART;VALUE=DATE:" + dtStart, "DTEND;VALUE=DATE:" + dtEnd, "LOCATION:" + event_loc,
                            "DESCRIPTION:" + event_desc, "END:VEVENT");
                    LogUtils.i("finala " + vevent);
                    // create_code launches the encoder and finishes this activity, so nothing
                    // after this runs on screen.
                    create_code(vevent, text);
                }
            }
        });

        // set current date
        setCurrentDateOnView();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_DIALOG_ID:
                // Seeds the dialog with the values just set by setCurrentDateOnView or
                // setCurrentTimeOnView. The false argument selects the 12-hour picker view.
                return new DatePickerDialog(this, datePickerListener, year, month, day);
            case TIME_DIALOG_ID:
                return new TimePickerDialog(this, timePickerListener, hour, minute, false);
        }
        // Returned for any id other than the two dialog ids.
        return null;
    }

    // pad a value to two digits
    private static String utilTime(int value) {

        // Single digits get a leading zero, e.g. 5 gives "05" and 12 gives "12".
        if (value < 10)
            return "0" + String.valueOf(value);
        else
            return String.valueOf(value);
    }

    // The hour of updateTime's "hh:mm AM" text in 24-hour form: "06:05 PM" becomes "18:05 PM" and
    // "12:30 AM" becomes "00:30 AM".
    private static String utilTime24(String time) {
        // Expects a two-digit hour at the start, as updateTime writes it. Integer.parseInt throws
        // NumberFormatException when the first two characters are not digits. The % 12 maps 12 to
        // 0 before PM adds 12 back, so "12:10 PM" stays "12:10 PM".
        int hours = Integer.parseInt(time.substring(0, 2)) % 12;
        return utilTime(time.endsWith("PM") ? hours + 12 : hours) + time.substring(2);
    }

    // when dialog box is closed, below method will be called.
    private void updateTime(int hours, int mins) {

        String timeSet = "";
        // Maps 24-hour to 12-hour: 13..23 become 1..11 PM, 0 becomes 12 AM, 12 stays 12 PM, and
        // 1..11 stay AM.
        if (hours > 12) {
            hours -= 12;
            timeSet = "PM";
        } else if (hours == 0) {
            hours += 12;
            timeSet = "AM";
        } else if (hours == 12) {
            timeSet = "PM";
        } else {
            timeSet = "AM";
        }

        String minutes = "";
        if (mins < 10) {
            minutes = "0" + mins;
        } else {
            minutes = String.valueOf(mins);
        }

        // Append in a StringBuilder
        String aTime = new StringBuilder().append(utilTime(hours)).append(':')
                .append(minutes).append(" ").append(timeSet).toString();
        // Writes to the field chosen by timeTarget, which the time click listeners set before the
        // dialog opens.
        if (timeTarget == 0) {
            ed_from_time.setText(aTime);
        } else if (timeTarget == 1) {
            ed_to_time.setText(aTime);
        }
    }

    /**
     * Show List Of Calendar Events
     */
    public void show_alert() {
        // Only the size is used here. The adapter below reads the events again, and that second
        // read is the one whose mCal_details entries match the list positions.
        ArrayList<String> val_names = readCalendarEvent();
        if (val_names.size() > 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(CalendarActivity.this);
            arrayAdapter = new ArrayAdapter<>(CalendarActivity.this,
                    android.R.layout.simple_list_item_single_choice, readCalendarEvent());
            builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // which is the tapped row position and indexes mCal_details, filled in the
                    // same order as the adapter's titles.
                    String name = mCal_details.get(which).name;
                    String from_date = mCal_details.get(which).from_date;
                    String to_date = mCal_details.get(which).to_date;
                    String event_loc = mCal_details.get(which).event_loc;
                    String event_desc = mCal_details.get(which).event_desc;

                    String name1, from_date1, to_date1, event_loc1, event_desc1;

                    // Each missing provider column becomes an empty string, so no "null" text
                    // reaches the summary or the VEVENT.
                    if (name == null)
                        name1 = "";
                    else
                        name1 = name;

                    if (from_date == null)
                        from_date1 = "";
                    else
                        from_date1 = from_date;

                    if (to_date == null)
                        to_date1 = "";
                    else
                        to_date1 = to_date;

                    if (event_loc == null)
                        event_loc1 = "";
                    else
                        event_loc1 = event_loc;

                    if (event_desc == null)
                        event_desc1 = "";
                    else
                        event_desc1 = event_desc;

                    String text = name1 + "\n" + from_date1 + "\n" + to_date1 + "\n" + event_loc1 + "\n" + event_desc1;

                    text = text.replace("null", "");
                    // getDate gives local time, so no UTC "Z" follows.
                    String dtStart = from_date1.replace("/", "").replace(":", "").replace("AM", "").replace(" ", "T").replace
                            ("PM", "");
                    // Same transform as dtStart. getDate text in the form "yyyy/MM/dd 18:05:00"
                    // loses its slashes and colons and its space becomes "T", giving
                    // "yyyyMMddT180500".
                    String dtEnd = to_date1.replace("/", "").replace(":", "").replace("AM", "").replace(" ", "T").replace
                            ("PM", "");
                    dtStart = dtStart.replace(" ", "");
                    dtEnd = dtEnd.replace(" ", "");

                    String vevent = String.format("%s%n%s%n%s%n%s%n%s%n%s%n%s%n", "BEGIN:VEVENT", "SUMMARY:" + name1,
                            "DTSTART;VALUE=DATE:" + dtStart, "DTEND;VALUE=DATE:" + dtEnd,
                            "LOCATION:" + event_loc1,
                            "DESCRIPTION:" + event_desc1, "END:VEVENT");

                    LogUtils.i("finala " + vevent);
                    create_code(vevent, text);

                    // Closes the list dialog after the encoder has been started.
                    dialog.dismiss();

                }
            });
            // An empty provider result skips the dialog and only shows the no_event toast.
            builder.show();
        } else {
            Toast.makeText(CalendarActivity.this, getString(R.string.no_event), Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Queries the calendar events table, with columns indexed 0 calendar_id, 1 title, 2
     * description, 3 dtstart, 4 dtend and 5 eventLocation. It returns only the titles and stores
     * each event's formatted details in mCal_details at the same index.
     */
    public ArrayList<String> readCalendarEvent() {
        ArrayList<String> event_name = new ArrayList<>();
        ArrayList<String> event_from_date = new ArrayList<>();
        ArrayList<String> event_to_date = new ArrayList<>();
        ArrayList<String> event_desc = new ArrayList<>();
        ArrayList<String> event_loc = new ArrayList<>();
        String titleName = "title";
        String startDate = "dtstart";
        String endDate = "dtend";
        String descName = "description";
        String locName = "eventLocation";
        Cursor cursor = getContentResolver()
                .query(
                        Uri.parse("content://com.android.calendar/events"), new String[]{
                                "calendar_id", titleName, descName, startDate, endDate, locName}, null,
                        null, null);
        // moveToFirst positions the cursor on row 0. The loop then advances once per row with
        // moveToNext, and a zero-row result skips the loop entirely.
        cursor.moveToFirst();
        // Sized to the row count, so its length bounds the loop to one pass per row.
        String[] CalNames = new String[cursor.getCount()];
        event_name.clear();
        event_from_date.clear();
        event_to_date.clear();
        event_desc.clear();
        mCal_details.clear();
        try {
            for (int i = 0; i < CalNames.length; i++) {

                event_name.add(cursor.getString(1));
                // An event with no end (a recurring one keeps a duration instead) ends at its
                // start. Long.parseLong throws NumberFormatException when a column is not numeric.
                // The catch below then ends the loop, and rows after that one are not read.
                event_from_date.add(getDate(Long.parseLong(cursor.getString(3))));
                // Falls back to column 3 (dtstart) when dtend is null.
                event_to_date.add(getDate(Long.parseLong(cursor.getString(cursor.isNull(4) ? 3 : 4))));
                event_desc.add(cursor.getString(2));
                event_loc.add(cursor.getString(5));

                // Filled in step with event_name, but only event_name is returned.
                CalNames[i] = cursor.getString(1);
                Log.i("", " title :" + cursor.getString(1) + " desc: " + cursor.getString(2) + " startdate : " +
                        cursor.getString(3) + " enddate : " + cursor.getString(4) + " location : " + cursor.getString(5));
                // mCal_details is cleared on each read. show_alert calls this method twice, so its
                // entries come from the second read, the one the adapter lists, and line up with
                // the positions used in its click handler.
                mCal_details.add(new CalendarModel(cursor.getString(1), "" + getDate(Long.parseLong(cursor.getString
                        (3))), "" + getDate(Long.parseLong(cursor.getString(cursor.isNull(4) ? 3 : 4))), cursor.getString(5),
                        cursor.getString(2)));
                cursor.moveToNext();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached even after the catch swallows an exception, so the cursor is closed in both
        // cases.
        cursor.close();
        // On an exception the list holds the titles read before the failing row; that row's title
        // is included when the exception came from a date column.
        return event_name;

    }

    /**
     * Static and stateless, building a new formatter on each call.
     */
    public static String getDate(long milliSeconds) {
        // The time is formatted in the device default time zone. show_alert depends on this exact
        // 24-hour "yyyy/MM/dd HH:mm:ss" layout when it builds DTSTART and DTEND.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    public void create_code(String vevent, String text) {

        // Action, extras and CALENDAR_TYPE are the ZXing encode intent's keys. ENCODE_DATA carries
        // the VEVENT, while "text" and "typename" travel alongside for the receiver.
        Intent intent = new Intent("com.google.zxing.client.android.ENCODE");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        intent.putExtra("ENCODE_TYPE", "CALENDAR_TYPE");
        intent.putExtra("ENCODE_DATA", vevent);
        intent.putExtra("text", text);
        intent.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
        intent.putExtra("typename", "calendar");
        startActivity(intent);
        // Finishing here means Back from the encoder does not return to this form.
        finish();

    }

    /**
     * Override method For Back Press On ActionBar
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        // The toolbar's up arrow closes the activity; the super call still runs for every item.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case Utils.RC_CALENDAR:
                // Indexes 0 and 1 follow the order the two permissions were requested in at the
                // btn_pick_contact listener.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager
                        .PERMISSION_GRANTED) {
                    if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_CALENDAR, Manifest.permission
                            .WRITE_CALENDAR)) {
                        show_alert();
                    }
                } else {
                    //disabled
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package",
                            getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.parse("package:" + getPackageName());
                    intent.setData(uri);
                    // Opens the app's system settings page. onActivityResult rechecks the
                    // permissions on return and shows the list when both are now granted.
                    startActivityForResult(intent, Utils.RC_CALENDAR);
                    Toast.makeText(this, getString(R.string.lbl_enable_permission), Toast.LENGTH_LONG).show();
                }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the settings detour uses this request code here. Returning without granting does
        // nothing.
        if (requestCode == Utils.RC_CALENDAR) {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_CALENDAR, Manifest.permission
                    .WRITE_CALENDAR)) {
                show_alert();
            }
        }
    }

    /*Change  TextView Color Selected In Preferences*/
    public void deepChangeTextColor(ViewGroup mContainer) {
        // Depth-first walk. Every TextView subclass, Button and EditText included, gets the
        // colour, and other view groups are searched recursively.
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            final View mChild = mContainer.getChildAt(i);
            if (mChild instanceof TextView) {
                ((TextView) mChild).setTextColor(Color.parseColor("#" + color_text));
            } else if (mChild instanceof ViewGroup) {
                deepChangeTextColor((ViewGroup) mChild);
            }
        }
    }

    /**
     * Left empty; the permission result is handled in onRequestPermissionsResult, which does not
     * pass it to EasyPermissions.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * Left empty for the same reason; granting is handled in onRequestPermissionsResult and
     * onActivityResult.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }
}
