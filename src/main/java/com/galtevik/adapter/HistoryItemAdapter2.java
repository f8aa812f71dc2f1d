/*
 * Fills ListView rows from HistoryItem entries held in an ArrayAdapter, showing each scan's detail
 * text, date and time, preference-driven colors and a QR or barcode icon. getView reuses or
 * inflates a row and looks up its views into adapter fields. It then formats the timestamp and
 * applies the typeface and colors. The view fields and prefs are overwritten on each getView call,
 * so they describe the last row drawn rather than any particular row.
 */
package com.galtevik.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.zxing.Result;
import com.google.zxing.client.android.history.HistoryItem;
import com.galtevik.support.LogUtils;
import com.galtevik.support.Utils;
import com.squareup.picasso.Picasso;
import com.startappitalia.qrcodejapan.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * This class takes in a list of history items and populates a ListView with the contents,
 * dates and times of the scan results.
 */
public class HistoryItemAdapter2 extends ArrayAdapter<HistoryItem> {


    /**
     * The Activity given to the constructor. It is used for inflation, preferences and string
     * lookups.
     */
    Context activity;
    Typeface tf;
    SharedPreferences prefs;


    /**
     * Looked up from the row again on every getView call, because no holder is attached to the
     * row.
     */
    TextView history_title, history_detail, history_time, history_date;
    RelativeLayout relView;
    ImageView imgformat;
    Utils util;
    int textcolor, bgcolor;
    String color_text;
    private AdView mAdmobView;

    /**
     * Starts with an empty list, and rows come from items added later through ArrayAdapter's
     * methods. getView inflates item_historyscreen_two itself, so the layout given to super does
     * not shape these rows.
     */
    public HistoryItemAdapter2(Activity activity) {
        super(activity, R.layout.history_list_item_two, new ArrayList<>());
        this.activity = activity;
        util = new Utils(activity);
        tf = Utils.tf;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a LinearLayout. Anything else, including null,
        // is replaced by a fresh inflation.
        if (!(convertView instanceof LinearLayout)) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_historyscreen_two, parent, false);
        }

        HistoryItem item = getItem(position);
        Result result = item.getResult();
        CharSequence hisType = item.getHisType();
        Log.v("Historytype_apdater", "" + hisType);
        CharSequence primaryCharSequence;
        String time;
        // With a result, the row shows the display-and-details text and a time in the MM/dd/yyyy
        // hh:mm aa pattern. The English locale keeps AM or PM, so the split below yields three
        // tokens.
        if (result != null) {
            // The result or barcode text
            primaryCharSequence = result.getText();
            // Display the scanned text and formatted details
            primaryCharSequence = item.getDisplayAndDetails();

            Log.v("Historytype_apdater", "" + hisType);
            Log.e("Barcode_apdater", "" + result.getText().toString());

            SimpleDateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.ENGLISH);
            time = outputFormat.format(Long.valueOf((new Date(result.getTimestamp())).getTime()));

        } else {
            // With no result, the row shows the empty-history text and hides the view with id
            // history_time. time stays empty, so the split gives one empty token.
            Resources resources = getContext().getResources();
            primaryCharSequence = resources.getString(R.string.history_empty_detail);
            time = "";

            TextView timeTextView = convertView.findViewById(R.id.history_time);
            timeTextView.setVisibility(View.GONE);

        }
        history_detail = convertView.findViewById(R.id.tv_content);
        imgformat = convertView.findViewById(R.id.img_bar);
        relView = convertView.findViewById(R.id.rel1);
        mAdmobView = convertView.findViewById(R.id.banner_container);
        history_detail.setText(primaryCharSequence);
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        // Token 0 is the date, and tokens 1 and 2 are rejoined into a string such as "09:05 PM".
        // Without a result, time is empty and so are both.
        String[] filterTime = time.split(" ");
        LogUtils.i(" mTime before" + time);
        String date = filterTime[0];
        String formatedTime = result != null ? filterTime[1] + " " + filterTime[2] : time;
        LogUtils.i(" mTime After" + formatedTime);
        history_date = convertView.findViewById(R.id.tv_date);
        history_date.setText(date);
        history_time = convertView.findViewById(R.id.tv_time);
        history_time.setText(formatedTime);
        history_date.setTypeface(tf);
        history_detail.setTypeface(tf);
        history_time.setTypeface(tf);

        // Read on every call, and 0 keeps the layout's colors. For example, 0xFF336699 becomes
        // "ff336699", which parses back as "#ff336699", the same opaque color.
        textcolor = prefs.getInt("preferences_text_color", 0);

        if (textcolor != 0) {
            color_text = Integer.toHexString(textcolor);
            Log.e("TExtColor", color_text);
            history_date.setTextColor(Color.parseColor("#" + color_text));
            history_time.setTextColor(Color.parseColor("#" + color_text));
            history_detail.setTextColor(Color.parseColor("#" + color_text));
        }
        bgcolor = prefs.getInt("preferences_bg_color", 0);
        // The stored background color, when nonzero, gets the same hex conversion and is set on
        // rel1.
        if (bgcolor != 0) {
            String color_bg = Integer.toHexString(bgcolor);
            relView.setBackgroundColor(Color.parseColor("#" + color_bg));
        }
        Log.e("barcodeformat", "" + (result != null ? result.getBarcodeFormat() : null));
        // The QR image is used only when the format name equals the str_qrcodformat string. A
        // missing result or any other format gets the barcode image.
        if (result != null && result.getBarcodeFormat().toString().equals(activity.getString(R.string.str_qrcodformat))) {
            Picasso.with(activity).load(R.drawable.qrcodeimage).into(imgformat);
        } else {
            Picasso.with(activity).load(R.drawable.barcodeimage).into(imgformat);
        }


        return convertView;
    }

    /**
     * Depth-first walk that colors every nested TextView with color_text, the hex of the last
     * nonzero text color read in getView.
     */
    public void deepChangeTextColor(final ViewGroup v) {
        for (int i = 0; i < v.getChildCount(); i++) {
            View child = v.getChildAt(i);
            if (child instanceof TextView)
                ((TextView) child).setTextColor(Color.parseColor("#" + color_text));
            else if (child instanceof ViewGroup) {
                deepChangeTextColor((ViewGroup) child);
            }
        }
    }
}
