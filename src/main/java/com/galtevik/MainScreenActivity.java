/*
 * Runs the app's main screen, which switches between a live camera scanner and a shared container
 * holding the create page, the two-page history or the settings. Tab clicks go through onClick,
 * and showScan and showContainer keep scanTab and cameraOn in step so the camera runs only while
 * the scan tab is shown and the activity is resumed. Every decoded code, whether from the camera
 * callback or from a gallery picture, ends in showResult, which stores it in history and opens
 * CaptureCodeActivity. A contact picked from the create page comes back through onActivityResult
 * and is encoded as a contact QR code.
 */
package com.galtevik;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.galtevik.fragment.FragmentCreate;
import com.galtevik.fragment.FragmentEncodeHistoryAd;
import com.galtevik.fragment.FragmentHistoryAd;
import com.galtevik.fragment.SettingsFragment;
import com.galtevik.support.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.client.android.CaptureCodeActivity;
import com.google.zxing.client.android.Contents;
import com.google.zxing.client.android.databinding.ActivityMainscreenBinding;
import com.google.zxing.client.android.databinding.FragmentHistoryscreenBinding;
import com.google.zxing.client.android.history.HistoryManager;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.startappitalia.qrcodejapan.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Main screen: bottom-bar tabs Scan (camera and gallery), Create, History (scanned and created
 * pages) and Settings. Create, History and Settings share containerView.
 */
public class MainScreenActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /** FragmentCreate starts the contact picker on this activity with this request code. */
    private static final int PICK_CONTACT = 1;
    /**
     * Tags the camera permission request so that onPermissionsGranted and onPermissionsDenied act
     * only on it.
     */
    private static final int RC_CAMERA = 128;
    /**
     * Must differ from PICK_CONTACT, because onActivityResult tells the gallery result and the
     * contact result apart only by this code.
     */
    private static final int RC_GALLERY = 129;
    /**
     * Key of the flag read through Utils: false loads a banner ad request, true hides the banner
     * container and requests nothing.
     */
    private static final String PREF_PURCHASED_KEY = "com.startappitalia.qrcodejapan.pref_subcrbtion";

    ActivityMainscreenBinding binding;
    HistoryManager historyManager;
    /**
     * scanTab records that the scan tab is selected so onResume knows to restart the camera;
     * cameraOn keeps the scanner from being resumed or paused twice; torchOn is flipped by the
     * flash button.
     */
    boolean scanTab, cameraOn, torchOn;

    /**
     * Fires once per decodeSingle call; startCamera arms it again each time the camera restarts,
     * for example after the user comes back from the result screen.
     */
    final BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            showResult(result.getResult());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mainscreen);
        historyManager = new HistoryManager(this);

        // Nothing in the app starts a purchase, so the button stays hidden.
        binding.btnRemoveAds.setVisibility(View.GONE);
        if (!Utils.getInstance(this).getBoolean(PREF_PURCHASED_KEY)) {
            binding.bannerContainer1.setVisibility(View.VISIBLE);
            binding.bannerContainer1.loadAd(new AdRequest.Builder().build());
        } else {
            binding.bannerContainer1.setVisibility(View.GONE);
        }
        // Colours are applied only here in onCreate, so colour changes made in settings show once
        // this activity is created again.
        applyColors();

        binding.bottomLayout.tabScan.setOnClickListener(this);
        binding.bottomLayout.tabCreate.setOnClickListener(this);
        binding.bottomLayout.tabHistory.setOnClickListener(this);
        binding.bottomLayout.tabSettings.setOnClickListener(this);
        binding.imgFlash.setOnClickListener(this);
        binding.imgGallery.setOnClickListener(this);
        // Called from onCreate, before the activity is resumed, so showScan only sets scanTab and
        // asks for permission if needed; onResume then starts the camera.
        showScan();
    }

    /** Stored colours (0 = unset) recolour the bars, the tab container and the bar texts. */
    private void applyColors() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int primcolor = prefs.getInt("preferences_primary_color", 0);
        if (primcolor != 0) {
            binding.topLayout.getRoot().setBackgroundColor(primcolor);
            binding.bottomLayout.getRoot().setBackgroundColor(primcolor);
        }
        int bgcolor = prefs.getInt("preferences_bg_color", 0);
        if (bgcolor != 0) {
            binding.containerView.setBackgroundColor(bgcolor);
        }
        int textcolor = prefs.getInt("preferences_text_color", 0);
        if (textcolor != 0) {
            // The walk recolours each TextView at any depth, Buttons included since they extend
            // TextView.
            changeTextColor((ViewGroup) binding.topLayout.getRoot(), textcolor);
            changeTextColor((ViewGroup) binding.bottomLayout.getRoot(), textcolor);
        }
    }

    /**
     * Depth-first walk: a TextView is recoloured and not searched further, any other ViewGroup is
     * searched recursively, and all other views are left as they are.
     */
    private void changeTextColor(ViewGroup group, int color) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(color);
            } else if (v instanceof ViewGroup) {
                changeTextColor((ViewGroup) v, color);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity against the binding, so each branch matches exactly one
        // clicked view.
        if (v == binding.bottomLayout.tabScan) {
            showScan();
        } else if (v == binding.bottomLayout.tabCreate) {
            showContainer();
            // commitNow runs the replace at once, after showContainer has already emptied the
            // container.
            getSupportFragmentManager().beginTransaction().replace(R.id.containerView, new FragmentCreate()).commitNow();
        } else if (v == binding.bottomLayout.tabHistory) {
            showContainer();
            // The history layout is inflated straight into containerView and attached;
            // clearContainer's removeAllViews takes it off again on the next tab switch.
            FragmentHistoryscreenBinding history = FragmentHistoryscreenBinding.inflate(getLayoutInflater(), binding.containerView, true);
            // The pages are added through the activity's support fragment manager, so they carry
            // the viewPager id that clearContainer looks for when it removes them.
            history.viewPager.setAdapter(new HistoryPagerAdapter(getSupportFragmentManager(),
                    new String[]{getString(R.string.history_scanned), getString(R.string.history_created)}));
        } else if (v == binding.bottomLayout.tabSettings) {
            showContainer();
            // SettingsFragment lives in the framework fragment manager, not the support one, which
            // is why clearContainer checks both; executePendingTransactions makes it appear before
            // another click can clear the container.
            getFragmentManager().beginTransaction().replace(R.id.containerView, new SettingsFragment()).commit();
            getFragmentManager().executePendingTransactions();
        } else if (v == binding.imgFlash) {
            // The flag alternates on each tap, so the first tap sends true to the scanner and the
            // second sends false.
            torchOn = !torchOn;
            binding.scanLayout.barcodeView.setTorch(torchOn);
        } else if (v == binding.imgGallery) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, RC_GALLERY);
        }
    }

    /**
     * Clears the other tabs first, so no fragment stays attached under the hidden container.
     */
    private void showScan() {
        clearContainer();
        binding.containerView.setVisibility(View.GONE);
        binding.rlScan.setVisibility(View.VISIBLE);
        scanTab = true;
        // Without camera permission the request is made and the camera waits for
        // onPermissionsGranted; with permission, the camera starts now only if the activity is
        // resumed, otherwise onResume starts it.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(this, getString(R.string.scan_camera_rationale), RC_CAMERA, Manifest.permission.CAMERA);
        } else if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            startCamera();
        }
    }

    /** Stops the camera and empties containerView for the next tab. */
    private void showContainer() {
        // scanTab is cleared before stopCamera so a later onResume does not restart the camera
        // under another tab.
        scanTab = false;
        stopCamera();
        binding.rlScan.setVisibility(View.GONE);
        clearContainer();
        binding.containerView.setVisibility(View.VISIBLE);
    }

    /**
     * Removes every fragment and view the create, history and settings tabs can leave behind, so
     * the next tab starts on an empty container.
     */
    private void clearContainer() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // History pages are support fragments with the viewPager id; if they were left in place
        // they would stay attached after their views are gone.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            // The create page, and the history pages that live in the ViewPager.
            if (f.getId() == R.id.containerView || f.getId() == R.id.viewPager) {
                transaction.remove(f);
            }
        }
        // commitNow finishes the removals before the views are dropped below and before a new
        // fragment is put into the container.
        transaction.commitNow();
        // The settings page is looked up in the framework manager, and its removal is executed at
        // once so it is done before the container is reused.
        android.app.Fragment settings = getFragmentManager().findFragmentById(R.id.containerView);
        if (settings != null) {
            getFragmentManager().beginTransaction().remove(settings).commit();
            getFragmentManager().executePendingTransactions();
        }
        // Drops the inflated history layout, which is a plain view and not a fragment.
        binding.containerView.removeAllViews();
    }

    private void startCamera() {
        // Permission is checked again because onResume calls this without asking; while the
        // scanner runs, cameraOn makes a second call do nothing.
        if (!cameraOn && EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            cameraOn = true;
            // Each start arms one decode; the callback then stays idle until the next start.
            binding.scanLayout.barcodeView.decodeSingle(callback);
            binding.scanLayout.barcodeView.resume();
        }
    }

    private void stopCamera() {
        // Pauses only a scanner this activity started, so when showContainer and onPause both call
        // this the scanner is paused once.
        if (cameraOn) {
            cameraOn = false;
            binding.scanLayout.barcodeView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera restarts only on the scan tab; the other tabs keep it off across pause and
        // resume.
        if (scanTab) {
            startCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopCamera();
    }

    /** Stores a decoded code in the scan history and opens the result screen. */
    void showResult(Result result) {
        // The history type "2" marks a scanned code, which is the type the first history page
        // lists.
        historyManager.addHistoryItem(result, "2");
        Intent intent = new Intent(this, CaptureCodeActivity.class);
        // The decoded text goes under a key taken from a string resource, so the result screen
        // must read it with that same resource key.
        intent.putExtra(getString(R.string.str_resultype), result.getText());
        intent.putExtra(CaptureCodeActivity.EXTRA_FORMAT, result.getBarcodeFormat().toString());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one that returns no URI, returns quietly with no message.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        if (requestCode == RC_GALLERY) {
            decodePicture(data.getData());
        } else if (requestCode == PICK_CONTACT) {
            encodeContact(data.getData());
        }
    }

    /**
     * Decodes the picked image into ARGB pixels, binarizes them and runs MultiFormatReader with
     * TRY_HARDER; a 1000 by 800 image gives an array of 800000 ints. A failed open, an unreadable
     * image and no code found all end in the same toast.
     */
    private void decodePicture(Uri uri) {
        Bitmap bitmap = null;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            try {
                showResult(new MultiFormatReader().decode(binaryBitmap, hints));
                // Returning here skips the toast below, which is reached only on failure.
                return;
            } catch (NotFoundException e) {
                e.printStackTrace();
            }
        }
        Toast.makeText(this, getString(R.string.scan_nothing_found), Toast.LENGTH_SHORT).show();
    }

    /** Reads the picked contact's name, first phone, e-mail and address and encodes them. */
    private void encodeContact(Uri contactUri) {
        Bundle bundle = new Bundle();
        // The contact id is needed to find the phone, e-mail and address rows, so when no id is
        // found nothing is encoded.
        String id = null;
        Cursor cursor = getContentResolver().query(contactUri,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                id = cursor.getString(0);
                bundle.putString(ContactsContract.Intents.Insert.NAME, cursor.getString(1));
            }
            cursor.close();
        }
        if (id == null) {
            return;
        }
        // Each putFirst adds its key only when the contact has a non-null value of that kind, so
        // the bundle may carry just the name.
        putFirst(bundle, ContactsContract.Intents.Insert.PHONE, ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                ContactsContract.CommonDataKinds.Phone.NUMBER, id);
        putFirst(bundle, ContactsContract.Intents.Insert.EMAIL, ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                ContactsContract.CommonDataKinds.Email.ADDRESS, id);
        putFirst(bundle, ContactsContract.Intents.Insert.POSTAL, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI,
                ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, id);

        // The bundle goes as ENCODE_DATA with the CONTACT type; this screen does not finish, so
        // Back returns to it.
        Intent in = new Intent("com.google.zxing.client.android.ENCODE");
        in.putExtra("ENCODE_TYPE", Contents.Type.CONTACT);
        in.putExtra("ENCODE_DATA", bundle);
        in.putExtra("ENCODE_FORMAT", BarcodeFormat.QR_CODE.toString());
        in.putExtra("typename", "contact");
        startActivity(in);
    }

    /**
     * Queries the rows of one data kind belonging to the contact id, passed as a selection
     * argument, and stores the first row's value under key; later rows, such as a second phone
     * number, are ignored.
     */
    private void putFirst(Bundle bundle, String key, Uri uri, String column, String contactId) {
        Cursor cursor = getContentResolver().query(uri, new String[]{column},
                ContactsContract.Data.CONTACT_ID + " = ?", new String[]{contactId}, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                bundle.putString(key, cursor.getString(0));
            }
            cursor.close();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Starts the camera only if the user is still on the scan tab and the activity is resumed;
        // otherwise onResume or a later showScan starts it.
        if (requestCode == RC_CAMERA && scanTab && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            startCamera();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only the camera request shows a message; the scan tab stays open with the camera off
        // until showScan asks again.
        if (requestCode == RC_CAMERA) {
            Toast.makeText(this, getString(R.string.lbl_enable_permission), Toast.LENGTH_SHORT).show();
        }
    }

    /** Page 0: scanned history (type "2"); page 1: created history (type "1"). */
    static class HistoryPagerAdapter extends FragmentPagerAdapter {

        /**
         * Titles for pages 0 and 1 in that order; getPageTitle indexes the array directly, so it
         * needs at least getCount entries.
         */
        final String[] titles;

        HistoryPagerAdapter(FragmentManager fm, String[] titles) {
            // The history pages read setUserVisibleHint.
            super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns a new fragment on each call; FragmentPagerAdapter asks only when no fragment
            // for that position is attached, which is the case after clearContainer has removed
            // them.
            return position == 0 ? new FragmentHistoryAd() : new FragmentEncodeHistoryAd();
        }

        @Override
        public int getCount() {
            // Fixed at two pages, matching the two titles and the two branches of getItem.
            return 2;
        }
    }
}
