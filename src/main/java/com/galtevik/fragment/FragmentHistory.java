/*
 * Shows the saved scan history as a list, with a menu of actions for each entry and an ad area
 * that appears only for users without a subscription. onActivityCreated finds the views, applies
 * colours from preferences and requests a native ad, then reloadHistoryItems fills the history
 * adapter from HistoryManager. Tapping a row opens show_alert, whose chosen index leads to
 * opening, deleting, web-searching, sharing or copying the entry, or clearing the whole history.
 * Deleting an entry or clearing the history calls reloadHistoryItems again so the list and empty
 * label match the stored data. The banner helpers keep AdView objects at fixed strides in
 * recyclerViewItems and load them one after another.
 */
package com.galtevik.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.google.zxing.client.android.CaptureCodeActivity;
import com.google.zxing.client.android.QRCodeEncoder;
import com.google.zxing.client.android.history.HistoryItem;
import com.galtevik.adapter.HistoryItemAdapter2;
import com.google.zxing.client.android.history.HistoryManager;
import com.galtevik.adapter.AdViewAdapter;
import com.galtevik.support.LogUtils;
import com.galtevik.support.Utils;
import com.startappitalia.qrcodejapan.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements AdViewAdapter.AdViewClick so that taps from a list mixing ads with entries arrive in
 * onItemClick, which maps them back to history indexes.
 */
public class FragmentHistory extends Fragment implements AdViewAdapter.AdViewClick {
    /**
     * Stride for ad placement and loading: addBannerAds inserts an ad every ITEMS_PER_AD slots,
     * and the load chain advances by the same step.
     */
    int ITEMS_PER_AD = 2;
    private CharSequence originalTitle;
    /**
     * Filter value passed to HistoryManager.buildHistoryItems; "2" is the only value this class
     * ever assigns.
     */
    String page_type = "2";
    /**
     * Action menu adapter given to the show_alert dialog; the order of its rows decides which
     * action each click index runs.
     */
    ListAdapter mAdapter;
    String[] title;
    /**
     * Set at the start of every menu click from the history adapter, and read by whichever branch
     * that click takes.
     */
    HistoryItem ItemHistroy;
    SharedPreferences prefs;
    int bgcolor, textcolor;
    String color_text;
    Utils util;
    TemplateView bannerContainer;

    private AdView mAdmobView;
    Typeface tf;
    TextView lbl_text;
    Iterable<HistoryItem> items;
    ListView list_view;
    ArrayAdapter<String> arrayAdapter;
    TypedArray testArrayIcon;
    /**
     * Expected to contain only AdView objects at the indexes the load chain visits; loadBannerAd
     * and removeBannerAd throw ClassCastException on any other item.
     */
    private List<Object> recyclerViewItems = new ArrayList<>();
    /**
     * Only the size of this list is read, in the log line of the delete confirmation.
     */
    private List<Object> recyclerAddItems = new ArrayList<>();
    /**
     * History entries in the order buildHistoryItems returns them; positions passed to show_alert,
     * share, NougatShare and alert are indexes into this adapter.
     */
    private ArrayAdapter<HistoryItem> adapter;
    private HistoryManager historyManager;
    RelativeLayout linHis;

    public FragmentHistory() {
        Log.e("tab", "tab 1 constructor");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // The views are looked up later in onActivityCreated, after this layout is attached to the
        // activity.
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("FragmentHistory", "FragmentHistory onActivityCreated");

        // Every lookup below goes through getActivity().findViewById, so this fragment's layout
        // must already be in the activity's view hierarchy.
        util = new Utils(getActivity());
        final View rootView = getView();
        int id = ((ViewGroup) rootView.getParent()).getId();
        tf = Utils.tf;
        list_view = getActivity().findViewById(R.id.list_view);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        historyManager = new HistoryManager(getActivity());
        adapter = new HistoryItemAdapter2(getActivity());
        bannerContainer = getActivity().findViewById(R.id.banner_container);
        lbl_text = getActivity().findViewById(R.id.lbl_text);
        linHis = getActivity().findViewById(R.id.lin_his);
        // A stored value of 0 means no custom colour, and the layout's defaults are kept.
        bgcolor = prefs.getInt("preferences_bg_color", 0);

        if (bgcolor != 0) {
            // Example: a stored bgcolor of 0xFF336699 gives "ff336699", and parseColor reads
            // "#ff336699" as an opaque ARGB colour.
            String col = Integer.toHexString(bgcolor);
            linHis.setBackgroundColor(Color.parseColor("#" + col));
            list_view.setBackgroundColor(Color.parseColor("#" + col));

        }

        textcolor = prefs.getInt("preferences_text_color", 0);

        if (textcolor != 0) {
            color_text = Integer.toHexString(textcolor);
            // Starts from the parent of this fragment's root view, so every TextView in that
            // container is recoloured, not only the ones in this fragment.
            deepChangeTextColor((ViewGroup) getView().getParent());
        }

        lbl_text.setTypeface(tf);

        // Without a subscription the ad area is shown only when online. The native ad is requested
        // either way, and once loaded it is put into the TemplateView.
        if (!Utils.getInstance(getActivity()).getBoolean("com.startappitalia.qrcodejapan.pref_subcrbtion")) {
            if (Utils.isOnline()) {
                Log.e("Online", "online");
                bannerContainer.setVisibility(View.VISIBLE);
            } else {
                Log.e("Offline", "Offline");
                bannerContainer.setVisibility(View.GONE);

            }
            //ADS
            AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getString(R.string.banner_ad));

            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    bannerContainer.setNativeAd(unifiedNativeAd);
                }
            }).build().loadAd(new AdRequest.Builder().build());

        }

        // Must run after list_view, lbl_text, bannerContainer and adapter are assigned, because
        // reloadHistoryItems uses all four.
        reloadHistoryItems();

        Log.e("History_fragment", Utils.getInstance(getActivity()).getBoolean("com.startappitalia.qrcodejapan.pref_subcrbtion") + "");
        // Has to exist before any row can be tapped, because show_alert passes it to the dialog.
        mAdapter = new ListAdapter(getActivity());


        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In this plain list a row position is the adapter index itself, so 0 is passed as
                // the ad position.
                show_alert(position, 0);
                LogUtils.i("listview " + position);

            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // historyManager stays null until onActivityCreated, so any visibility hint that arrives
        // earlier is ignored.
        if (historyManager != null) {
            if (isVisibleToUser) {
                page_type = "2";
                Log.e("tab 1", "visible");
            } else {
                Log.e("tab 1", "invisible");
            }
        }

    }

    @Override
    public void onItemClick(int position) {

        // In the interleaved layout built by addBannerAds, ads sit at even positions and entries
        // at odd ones. Odd position p maps to history index (p-1)/2, for example 5 maps to 2. Taps
        // on even positions are only logged.
        if (position % 2 != 0) {
            show_alert((position - 1) / 2, position);

        }
        LogUtils.i("listview " + (position - 1) / 2 + " " + position);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void addBannerAds() {
        // Loop through the items array and place a new banner ad in every ith position in
        // the items List.
        for (int i = 0; i <= recyclerViewItems.size(); i += ITEMS_PER_AD) {
            AdView adView = new AdView(getActivity());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getString(R.string.banner_ad));
            recyclerViewItems.add(i, adView);
        }
    }


    /**
     * Recurses into nested groups and recolours every TextView, including subclasses such as
     * buttons. Callers run it only when textcolor is nonzero, which is also when color_text is
     * set.
     */
    public void deepChangeTextColor(ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {
            View v = vg.getChildAt(i);

            if (v instanceof TextView) {
                ((TextView) v).setTextColor(Color.parseColor("#" + color_text));
            } else if (v instanceof ViewGroup) {
                deepChangeTextColor((ViewGroup) v);
            }
        }

    }

    /**
     * Loading is sequential: this starts the chain at index 0, and each ad's callback requests the
     * next one.
     */
    private void loadBannerAds() {
        // Load the first banner ad in the items list (subsequent ads will be loaded automatically
        // in sequence.
        loadBannerAd(0);
    }

    private void removeBannerAds() {
        // Start from the first banner ad in the items list.
        removeBannerAd(0);
    }

    /**
     * Loads the banner ads in the items list.
     */
    private void loadBannerAd(final int index) {

        // Ends the chain once the index passes the end of the list.
        if (index >= recyclerViewItems.size()) {
            return;
        }

        Object item = recyclerViewItems.get(index);
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad"
                    + " ad.");
        }

        final AdView adView = (AdView) item;

        // Set an AdListener on the AdView to wait for the previous banner ad
        // to finish loading before loading the next ad in the items list.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The previous banner ad loaded successfully, call this method again to
                // load the next ad in the items list.
                loadBannerAd(index + ITEMS_PER_AD);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The previous banner ad failed to load, call this method again to load
                // the next ad in the items list.
                Log.e("MainActivity", "The previous banner ad failed to load. Attempting to"
                        + " load the next banner ad in the items list.");
                loadBannerAd(index + ITEMS_PER_AD);
            }
        });

        // Load the banner ad.
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads the banner ad at the given index, then steps back through the items list.
     */
    private void removeBannerAd(final int index) {

        // Same end condition as loadBannerAd: an index past the list end stops the chain.
        if (index >= recyclerViewItems.size()) {
            return;
        }

        Object item = recyclerViewItems.get(index);
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad"
                    + " ad.");
        }

        final AdView adView = (AdView) item;

        // Set an AdListener on the AdView to wait for the banner ad
        // to finish loading before moving to the previous ad in the items list.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                removeBannerAd(index - ITEMS_PER_AD);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("MainActivity", "The previous banner ad failed to load. Attempting to"
                        + " load the next banner ad in the items list.");
                loadBannerAd(index - ITEMS_PER_AD);
            }
        });

        // Load the banner ad.
        adView.loadAd(new AdRequest.Builder().build());
    }

    //ListAdapter Start

    public class ListAdapter extends BaseAdapter {
        /**
         * Used only to get the inflater service in getView.
         */
        Context context;
        /**
         * Titles of the action menu; their count sets the number of rows. Shadows the fragment
         * field of the same name.
         */
        String[] title;
        TypedArray testArrayIcon;

        public ListAdapter() {
        }

        /**
         * Loads two resource arrays that run in parallel, so title i is paired with icon i. It
         * calls the enclosing fragment's getActivity and getResources, so the fragment must be
         * attached when this runs.
         */
        public ListAdapter(Context context) {
            LogUtils.i(" createeee ");
            this.context = context;
            testArrayIcon = getActivity().getResources().obtainTypedArray(R.array.history_image);
            title = getResources().getStringArray(R.array.history_title);
        }


        @Override
        public int getCount() {
            return title.length;
        }

        @Override
        public Object getItem(int i) {
            // The dialog's click listener only receives the row index, so item lookup and ids are
            // never needed.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflates a fresh row on every call and does not reuse convertView.
            View rowView = inflater.inflate(R.layout.history_alert, null);

            TextView txt = rowView.findViewById(R.id.lbl_text);
            ImageView lbl_bg = rowView.findViewById(R.id.lbl_bg);

            // Row text follows the same preference colour as the rest of the screen.
            if (textcolor != 0) {
                deepChangeTextColor((ViewGroup) rowView);
            }
            txt.setTypeface(tf);
            txt.setText(title[position]);
            // If the icon array has fewer entries than titles, -1 is returned as the fallback
            // resource id.
            lbl_bg.setImageResource(testArrayIcon.getResourceId(position, -1));


            return rowView;
        }


    }

    //ListAdapter End

    public void show_alert(final int position, final int adposition) {

        // position indexes the history adapter. adposition is only forwarded to the delete
        // confirmation, where it is logged.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setAdapter(mAdapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The entry is read from the adapter's contents at the moment of the click.
                ItemHistroy = adapter.getItem(position);
                Log.e("show_alertpos", which + " " + position);
                // Menu indexes follow the order of the history_title array: 0 open, 1 delete, 2
                // web search, 3 share, 4 copy, 5 clear all.
                if (which == 0) {
                    Result rawResult = ItemHistroy.getResult();
                    String name = "text";
                    Intent intent = new Intent(getActivity(), CaptureCodeActivity.class);
                    // The receiving activity gets the entry index, the marker "history" and the
                    // raw scanned text under the str_resultype key.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    intent.putExtra("ITEM_NUMBER", position);
                    intent.putExtra("type", "history");
                    intent.putExtra("typename", name);
                    intent.putExtra(getString(R.string.str_resultype), rawResult.getText());
                    getActivity().startActivity(intent);
                } else if (which == 1) {
                    alert(position, adposition);
                } else if (which == 2) {
                    Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                    intent.putExtra(SearchManager.QUERY, ItemHistroy.getDisplayAndDetails());
                    startActivity(intent);
                } else if (which == 3) {


                    // The share path depends on the API level. On M and later with storage
                    // permission, N and later shares an image through FileProvider and M shares a
                    // file Uri. Without the permission it only asks for it. From Lollipop up to
                    // below M it shares text only, and below Lollipop it shares a file Uri image.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        String[] params = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

                        if (EasyPermissions.hasPermissions(getActivity(), params[0], params[1])) {
                            // Have permission, do the thing!
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Log.e("FragmentHistory", " onClick " + ItemHistroy.getDisplayAndDetails());
                                NougatShare(position);
                            } else {
                                share(position);
                            }

                        } else {
                            // This click only requests the permissions; nothing is shared in it.
                            ActivityCompat.requestPermissions(
                                    getActivity(), params, Utils.RC_READ_WRITE);

                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Log.e("FragmentHistory", " onClick " + ItemHistroy.getDisplayAndDetails());
                        openShare(ItemHistroy.getDisplayAndDetails());
                    } else {
                        share(position);
                    }

                } else if (which == 4) {

                    copyToClipboard(getActivity(), ItemHistroy.getDisplayAndDetails());

                } else if (which == 5) {
                    alert();
                }

                // The dialog is dismissed after every choice, including indexes that match no
                // branch.
                dialog.dismiss();
            }

        });

        builder.show();

    }

    /**
     * Shares the text through a chooser, with the library's app name as the subject.
     */
    final void openShare(String msg) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getActivity().getResources().getString(in.myinnos.library.R.string.app_name));
        shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
        startActivity(Intent.createChooser(shareIntent, getActivity().getResources().getString(R.string.share_using)));

    }

    /**
     * Asks for confirmation, then wipes all history.
     */
    public void alert() {
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(getActivity().getString(in.myinnos.library.R.string.app_name));
        alert.setMessage(getActivity().getString(R.string.lbl_clear_history));
        alert.setPositiveButton(getActivity().getString(R.string.lbl_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {


                // The history is cleared before reloading, so the reload finds it empty, hides the
                // list and ad area and shows lbl_text.
                historyManager.clearHistory();
                reloadHistoryItems();

                dialog.dismiss();
            }
        });

        alert.setNegativeButton(getActivity().getString(R.string.lbl_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.dismiss();
            }
        });
        alert.show();
    }

    public void NougatShare(int position){
        final HistoryItem item = adapter.getItem(position);
        FragmentActivity activity = getActivity();
        Display defaultDisplay = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point displaySize = new Point();
        defaultDisplay.getSize(displaySize);
        int width = displaySize.x;
        int height = displaySize.y;
        // Encode at three quarters of the smaller screen side
        int size = (width < height ? width : height) * 3 / 4;
        String code = item.getResult().getText();

        QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(code, new Bundle(), "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), size);

        File file = null;
        try {
            // An encoding failure ends the share silently. SaveImage does not throw on write
            // errors and returns the File regardless.
            file = SaveImage(qrCodeEncoder.encodeAsBitmap());
        } catch (WriterException e) {
            e.printStackTrace();
            return;
        }
        // Asks the media scanner to index the new file so it appears in gallery apps.
        this.getActivity().sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE
                , Uri.fromFile(file)));

        // Turns the File into a path string and back into a File, so the existence check below
        // runs on the same path.
        Uri ori = Uri.parse(String.valueOf(file));

        final File imageFileToShare = new File(ori.getPath());

        // A file that was never written is skipped here, and no chooser appears.
        if (imageFileToShare.exists()) {
            // The authority must match a FileProvider declared with that authority in the
            // manifest, or getUriForFile throws.
            ori = FileProvider.getUriForFile(getActivity(),
                    "com.startappitalia.qrcodejapan.provider",
                    imageFileToShare);
            Log.e("OreoShareImg", ori + "");

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setDataAndType(ori, "*/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, this.getString(in.myinnos.library.R.string.app_name));
            intent.putExtra(Intent.EXTRA_STREAM, ori);
            intent.putExtra(Intent.EXTRA_TEXT, item.getDisplayAndDetails());

            // Gives the receiving app read access to the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(intent, getString(R.string.lbl_select)));
        }
    }

    /**
     * Does the same as NougatShare but attaches a plain file Uri; this is the path used below
     * Android N.
     */
    public void share(int position) {
        HistoryItem item = adapter.getItem(position);
        FragmentActivity activity = getActivity();
        Display defaultDisplay = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point displaySize = new Point();
        defaultDisplay.getSize(displaySize);
        int width = displaySize.x;
        int height = displaySize.y;
        // Encode at three quarters of the smaller screen side
        int size = (width < height ? width : height) * 3 / 4;

        // The readable text is sent alongside the image as EXTRA_TEXT.
        String display = item.getDisplayAndDetails();
        String code = item.getResult().getText();

        QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(code, new Bundle(),
                "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(),
                size);

        File file = null;
        try {
            file = SaveImage(qrCodeEncoder.encodeAsBitmap());
        } catch (WriterException e) {
            e.printStackTrace();
            return;
        }
        this.getActivity().sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE
                , Uri.fromFile(file)));

        if (file.exists()) {
            Log.e("NormalShare", Uri.fromFile(file) + " " + file);

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("*/*");
            share.putExtra(Intent.EXTRA_SUBJECT, this.getString(in.myinnos.library.R.string.app_name));
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            share.putExtra(Intent.EXTRA_TEXT, display);
            startActivity(Intent.createChooser(share, getString(R.string.lbl_select)));
        }
    }

    /**
     * Confirms deletion of one entry. adPosition appears only in the log line.
     */
    public void alert(final int position, final int adPosition) {

        Log.e("alertpos", " normalpos " + position + " adpos " + adPosition + " recyclerAddItems " + recyclerAddItems.size() + " recyclerViewItems " + recyclerViewItems.size());

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setTitle(getActivity().getString(in.myinnos.library.R.string.app_name))
                .setMessage(getActivity().getString(R.string.lbl_delete_title));
        alert.setPositiveButton(getActivity().getString(R.string.lbl_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // The entry is looked up when OK is pressed, deleted by its id, and the list is
                // rebuilt so positions stay in step with storage.
                HistoryItem item = adapter.getItem(position);
                historyManager.deleteHistoryItem(item.getId());
                reloadHistoryItems();

                dialog.dismiss();


            }
        });

        alert.setNegativeButton(getActivity().getString(R.string.lbl_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.dismiss();
            }
        });
        alert.show();

    }


    private File SaveImage(Bitmap finalBitmap) {

        // The folder is named after the library's app name string and placed at the root of
        // external storage; mkdirs creates any missing parents.
        String root = Environment.getExternalStorageDirectory() + "/" + getActivity().getString(in.myinnos.library.R.string.app_name);
        File myDir = new File(root);
        if (!myDir.exists()) {
            myDir.mkdirs();

        }

        // The name has one-second resolution, with digits fixed by Locale.ENGLISH. Two saves in
        // the same second get the same name, and the later one overwrites the earlier.
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd_HHmmss", Locale.ENGLISH);
        String timeStamp = s.format(new Date());
        File file = new File(myDir, timeStamp + this.getString(R.string.lbl_jpeg));
        // try-with-resources closes the stream. Write errors are only printed, and the File is
        // still returned.
        try (FileOutputStream out = new FileOutputStream(file)) {
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }
    /**
     * Returns true after copying and showing a toast. Any exception returns false, and no toast is
     * shown.
     */
    public boolean copyToClipboard(Context context, String text) {
        try {
            // Before Honeycomb only the text-only android.text.ClipboardManager exists; later
            // versions use ClipData with the label "message".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(text);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData
                        .newPlainText("message", text);
                clipboard.setPrimaryClip(clip);
            }
            Toast.makeText(getActivity(),getActivity().getString(R.string.lbl_copy_clip), Toast.LENGTH_SHORT).show();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void reloadHistoryItems() {

        // Rebuilds the list from storage. It is called at startup, after a single deletion and
        // after clearing the history.
        items = historyManager.buildHistoryItems(page_type);
        // Clearing first keeps entries from being added twice when the method runs again.
        adapter.clear();
        for (HistoryItem item : items) {
            Log.v("islogEncoded444", "3" + item.getHisType());


            adapter.add(item);


        }


        // With no entries, the empty label replaces the list and the ad area is hidden whatever
        // the subscription state.
        if (adapter.isEmpty()) {
            list_view.setVisibility(View.GONE);
            lbl_text.setVisibility(View.VISIBLE);
            bannerContainer.setVisibility(View.GONE);

            Log.v("islogEncodedhis", "emptylist");

        } else {
            Log.v("islogEncodedhis", "notemptylist");

            // For subscribers the ad area's visibility is left as it was.
            if (!Utils.getInstance(getActivity()).getBoolean("com.startappitalia.qrcodejapan.pref_subcrbtion")) {
                if (Utils.isOnline()) {
                    Log.e("Online", "online");
                    bannerContainer.setVisibility(View.VISIBLE);
                } else {
                    Log.e("Offline", "Offline");
                    bannerContainer.setVisibility(View.GONE);

                }
            }


            list_view.setVisibility(View.VISIBLE);
            // The adapter is set again on every reload, which rebinds the list to the refreshed
            // contents.
            list_view.setAdapter(adapter);
            lbl_text.setVisibility(View.GONE);

        }


    }

}
