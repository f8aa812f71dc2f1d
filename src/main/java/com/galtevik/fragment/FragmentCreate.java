/*
 * Shows a set of labeled tiles, each opening a screen for one kind of QR content. onCreateView
 * inflates the layout, and onActivityCreated, which runs after it, looks up the tiles and labels
 * through the host activity. It then sets the shared typeface on each label and routes every
 * tile's click to onClick. onClick branches on the view id: the address tile opens the system
 * contact picker, after a READ_CONTACTS check on Android 6.0 and later. The other tiles start the
 * app's own activities, some with a typename extra.
 */
package com.galtevik.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.zxing.client.android.share.ShareActivity;
import com.galtevik.BookmarkActivity;
import com.galtevik.CalendarActivity;
import com.galtevik.EmailActivity;
import com.galtevik.LocationActivity;
import com.galtevik.PhoneActivity;
import com.galtevik.TextActivity;
import com.galtevik.support.Utils;
import com.startappitalia.qrcodejapan.R;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class FragmentCreate extends Fragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {


    /**
     * Looked up with getActivity().findViewById, so each id must be found in the activity's views;
     * a missing one leaves the field null, and the setTypeface or setOnClickListener call below
     * then throws.
     */
    LinearLayout address_layout, phone_layout, url_layout, email_layout, location_layout, text_layout, bookmark_layout, calendar_layout;
    Typeface tf;
    TextView lbl_address, lbl_phone, lbl_url, lbl_email, lbl_location, lbl_text, lbl_bookmark, lbl_calendar;

    private static final int PICK_APP = 2;
    /**
     * Request code for the contact picker; the picker is started on the activity, so its result
     * goes to the activity's onActivityResult, not to this fragment.
     */
    private static final int PICK_CONTACT = 1;
    private static final int PICK_BOOKMARK = 0;

    Utils util;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        util = new Utils(getActivity());
        tf = Utils.tf;

        address_layout = getActivity().findViewById(R.id.address_layout);
        phone_layout = getActivity().findViewById(R.id.phone_layout);
        url_layout = getActivity().findViewById(R.id.url_layout);
        email_layout = getActivity().findViewById(R.id.email_layout);
        location_layout = getActivity().findViewById(R.id.location_layout);
        text_layout = getActivity().findViewById(R.id.text_layout);
        bookmark_layout = getActivity().findViewById(R.id.bookmark_layout);
        calendar_layout = getActivity().findViewById(R.id.calendar_layout);

        lbl_address = getActivity().findViewById(R.id.lbl_address);
        lbl_phone = getActivity().findViewById(R.id.lbl_phone);
        lbl_url = getActivity().findViewById(R.id.lbl_url);
        lbl_email = getActivity().findViewById(R.id.lbl_email);
        lbl_location = getActivity().findViewById(R.id.lbl_location);
        lbl_text = getActivity().findViewById(R.id.lbl_free_text);
        lbl_bookmark = getActivity().findViewById(R.id.lbl_bookmark);
        lbl_calendar = getActivity().findViewById(R.id.lbl_calendar);

        lbl_address.setTypeface(tf);
        lbl_phone.setTypeface(tf);
        lbl_url.setTypeface(tf);
        lbl_email.setTypeface(tf);
        lbl_location.setTypeface(tf);
        lbl_text.setTypeface(tf);
        lbl_bookmark.setTypeface(tf);
        lbl_calendar.setTypeface(tf);

        address_layout.setOnClickListener(this);
        phone_layout.setOnClickListener(this);
        url_layout.setOnClickListener(this);
        email_layout.setOnClickListener(this);
        location_layout.setOnClickListener(this);
        text_layout.setOnClickListener(this);
        bookmark_layout.setOnClickListener(this);
        calendar_layout.setOnClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment manager adds the returned
        // view.
        return inflater.inflate(R.layout.fragment_create, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_layout:
                // Before Android 6.0 the permission is granted at install, so the picker opens at
                // once; from 6.0 on it is checked at run time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_CONTACTS)) {
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        // Clears the picker from the task when the task is reset, so relaunching
                        // from the launcher does not bring it back.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        getActivity().startActivityForResult(intent, PICK_CONTACT);
                    } else {
                        // The request goes through the activity with Utils.RC_CONTACT, and no
                        // picker is opened here, so after granting the user must tap the tile
                        // again.
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, Utils.RC_CONTACT);
                    }
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    getActivity().startActivityForResult(intent, PICK_CONTACT);
                }

                break;
            case R.id.phone_layout:
                startActivity(new Intent(getActivity(), PhoneActivity.class));
                break;
            case R.id.url_layout:
                // The url and text tiles open the same TextActivity, told apart only by the
                // typename extra.
                startActivity(new Intent(getActivity(), TextActivity.class).putExtra("typename", "url"));
                break;
            case R.id.email_layout:
                startActivity(new Intent(getActivity(), EmailActivity.class));
                break;
            case R.id.location_layout:
                startActivity(new Intent(getActivity(), LocationActivity.class));
                break;
            case R.id.text_layout:
                startActivity(new Intent(getActivity(), TextActivity.class).putExtra("typename", "text"));
                break;
            case R.id.bookmark_layout:
                // Bookmark passes the same typename value as the text tile.
                startActivity(new Intent(getActivity(), BookmarkActivity.class).putExtra("typename", "text"));
                break;
            case R.id.calendar_layout:
                startActivity(new Intent(getActivity(), CalendarActivity.class));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                intent.setClassName(getActivity(), ShareActivity.class.getName());

                break;
        }
    }

    /**
     * Both EasyPermissions callbacks do nothing; a grant here does not open the contact picker.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
