/*
 * Shows the saved encode history in a RecyclerView, with a tap on a row opening an action dialog
 * and a banner AdView placed as a row when there are enough items. onActivityCreated sets
 * everything up: it applies the saved colours, builds the adapter, fills the rows through
 * reloadHistoryItems, then inserts and loads the banner. Two lists share the history items:
 * recyclerViewItems holds what the list shows, including the ad row at index 2, and
 * recyclerAddItems holds only HistoryItems. Tapped positions are mapped from the first list to the
 * second. The dialog's chosen row selects an action: open, delete, web search, share as a QR
 * image, copy, or clear all.
 */
package com.galtevik.fragment;

import android.Manifest;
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
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

public class FragmentEncodeHistoryAd extends Fragment implements AdViewAdapter.AdViewClick {
    Utils util;
    /**
     * Step between banner slots used by removeBannerAd.
     */
    int ITEMS_PER_AD = 2;
    private AdView mAdmobView;

    /**
     * Reset to "1" whenever the tab becomes visible after setup.
     */
    String page_type = "1";
    private HistoryManager historyManager;
    /**
     * The history item last acted on, set by the dialog handler and again by both share methods
     * before they read it.
     */
    HistoryItem ItemHistroy;

    AdViewAdapter adapter;

    int bgcolor;
    SharedPreferences prefs;
    Typeface tf;
    private CharSequence originalTitle;
    Iterable<HistoryItem> items;
    TemplateView bannerContainer;
    TextView lbl_text;
    RelativeLayout linHis;
    TypedArray testArrayIcon;
    String[] title;

    /**
     * Rows as shown: history items, plus one AdView at index 2 when the list has at least two
     * items.
     */
    private List<Object> recyclerViewItems = new ArrayList<>();
    /**
     * The same history items in the same order but with no ad row, so an index here is a history
     * index, not a list position.
     */
    private List<Object> recyclerAddItems = new ArrayList<>();

    RecyclerView list_view;

    ArrayAdapter<String> arrayAdapter;

    String color_text;
    int textcolor;

    public FragmentEncodeHistoryAd() {
        Log.e("tab", "tab 1 constructor");
    }

    /**
     * Views are found through the activity rather than this fragment's view. Every dialog and list
     * action depends on the state built here, including mAdapter at the end.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("FragmentEncodeHistoryAd", "FragmentEncodeHistoryAd onActivityCreated");
        util = new Utils(getActivity());
        ViewGroup viewGroup = (ViewGroup) (getView().getParent());
        int tabId = viewGroup.getId();
        tf = Utils.tf;
        list_view = getActivity().findViewById(R.id.list_viewad2);
        list_view.setHasFixedSize(true);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        list_view.setLayoutManager(mLayoutManager);

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        historyManager = new HistoryManager(getActivity());

        lbl_text = getActivity().findViewById(R.id.lbl_text2);
        linHis = getActivity().findViewById(R.id.lin_his2);

        bannerContainer = getActivity().findViewById(R.id.banner_container2);

        // A stored value of 0 means no colour was chosen, and the layout keeps its own colours.
        bgcolor = prefs.getInt("preferences_bg_color", 0);
        if (bgcolor != 0x00000000) {
            // Integer.toHexString gives the ARGB digits, e.g. 0xFF112233 becomes "ff112233",
            // parsed as "#ff112233".
            String bgcolorr = Integer.toHexString(bgcolor);
            linHis.setBackgroundColor(Color.parseColor("#" + bgcolorr));
            list_view.setBackgroundColor(Color.parseColor("#" + bgcolorr));
        }

        // color_text is only set inside this branch, and deepChangeTextColor reads it, so any call
        // to it is guarded by the same nonzero check.
        textcolor = prefs.getInt("preferences_text_color", 0);
        if (textcolor != 0x00000000) {
            color_text = Integer.toHexString(textcolor);
            ViewGroup vg = (ViewGroup) (getView().getParent());
            deepChangeTextColor(vg);
        }

        lbl_text.setTypeface(tf);

        adapter = new AdViewAdapter(getActivity(), recyclerViewItems);
        adapter.setHomeResultsItemClick(this);

        // The reload clears recyclerViewItems, so the banner row has to be inserted after it, not
        // before.
        reloadHistoryItems();
        addBannerAds();

        Log.e("History_fragment", "" + Utils.getInstance(getActivity()).getBoolean("com.startappitalia.qrcodejapan.pref_subcrbtion"));

        // Only users without the subscription flag get ads: the in-list banner at index 2, and a
        // native ad in bannerContainer.
        if (!Utils.getInstance(getActivity()).getBoolean("com.startappitalia.qrcodejapan.pref_subcrbtion")) {
            loadBannerAds();

            // This native ad fills bannerContainer, which reloadHistoryItems shows only when the
            // list has zero or one item and the device is online.
            AdLoader adLoader = new AdLoader.Builder(getActivity(), getString(R.string.banner_ad))
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativead) {
                            bannerContainer.setNativeAd(nativead);
                        }
                    })
                    .build();

            adLoader.loadAd(new AdRequest.Builder().build());
        }

        // show_alert hands this adapter to its dialog, so a row tap needs this line to have run
        // first.
        mAdapter = new ListAdapter(getActivity());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // historyManager is null until onActivityCreated has run, so calls made before setup
        // change nothing.
        if (historyManager != null) {
            if (isVisibleToUser) {
                page_type = "1";
                Log.e("tab 1", "visible");
            } else {
                Log.e("tab 1", "invisible");
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // Position 2 is where addBannerAds puts the ad row, so a tap there opens no dialog. Any
        // other position goes to show_alert with 2 as the ad position.
        if (position == 2) {

        } else {
            show_alert(position, 2);

        }
        LogUtils.i("listview " + ((position - 1) / 2) + " " + position);

    }

    /** Resumes the banner ads in the list. */
    @Override
    public void onResume() {
        // History rows are skipped; only the banner row, when present, is an AdView.
        for (Object ad : recyclerViewItems) {
            if (ad instanceof AdView) {
                AdView adView = (AdView) ad;
                adView.resume();
            }
        }
        super.onResume();
    }

    /** Pauses the banner ads in the list. */
    @Override
    public void onPause() {
        for (Object ad : recyclerViewItems) {
            if (ad instanceof AdView) {
                AdView adView = (AdView) ad;
                adView.pause();
            }
        }
        super.onPause();
    }

    /** Destroys the banner ads in the list. */
    @Override
    public void onDestroy() {
        for (Object ad : recyclerViewItems) {
            if (ad instanceof AdView) {
                AdView adView = (AdView) ad;
                adView.destroy();
            }
        }
        super.onDestroy();
    }

    /** Add banner ads to the items list. */
    private void addBannerAds() {
        // The banner goes after the first two rows, e.g. [h0, h1] becomes [h0, h1, ad], and a
        // single item gets no banner row. The row is inserted whether or not the subscription flag
        // is set; only its loading through loadBannerAds depends on that flag.
        if (recyclerViewItems.size() >= 2) {
            AdView ad;
            ad = new AdView(getActivity());
            ad.setAdSize(AdSize.BANNER);
            ad.setAdUnitId(getString(R.string.banner_ad));
            recyclerViewItems.add(2, ad);
        }
    }

    /**
     * Walks the view tree depth first. TextViews take the colour in color_text, nested ViewGroups
     * are searched in turn, and any other view is left alone.
     */
    public void deepChangeTextColor(ViewGroup vg) {
        for (int i = 0; i < vg.getChildCount(); i++) {

            View v = vg.getChildAt(i);
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(Color.parseColor("#" + color_text));

            } else if (v instanceof ViewGroup)
                deepChangeTextColor((ViewGroup) v);
        }
    }

    /**
     * Index 2 matches where addBannerAds inserted the row. With fewer than three rows,
     * loadBannerAd returns without loading.
     */
    private void loadBannerAds() {
        loadBannerAd(2);
    }

    private void removeBannerAds() {
        removeBannerAd(2);
    }

    /**
     * Load the banner ads in the items list.
     */
    private void loadBannerAd(final int index) {
        // Nothing loads once the index reaches the list size. The entry at the index must be an
        // AdView, or this throws.
        if (index >= recyclerViewItems.size()) {
            return;
        }

        Object item = recyclerViewItems.get(index);
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad ad.");
        }

        final AdView bannerad = (AdView) item;
        // Set an AdListener on the AdView; the banner is the list's only one.
        bannerad.setAdListener(new AdListener() {


            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The ad row at index 2 is the only one, so there is no next ad to load.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The ad row at index 2 is the only one, so there is no next slot to try.
                Log.e("MainActivity", "The banner ad failed to load.");
            }
        });

        // Load the banner ad.
        bannerad.loadAd(new AdRequest.Builder().build());
    }

    /** Load the banner ads in the items list. */
    private void removeBannerAd(final int index) {
        if (index >= recyclerViewItems.size()) {
            return;
        }

        Object item = recyclerViewItems.get(index);
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad ad.");
        }

        final AdView bannerAd = (AdView) item;
        // Set an AdListener on the AdView to wait for the previous banner ad
        // to finish loading before loading the next ad in the items list.
        bannerAd.setAdListener(new AdListener() {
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
        bannerAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Feeds the action dialog's rows; created at the end of onActivityCreated.
     */
    ListAdapter mAdapter;

    /**
     * Supplies one dialog row per entry of the history title array, each with the icon at the same
     * index of the history image array. The row index is what show_alert's click handler switches
     * on.
     */
    public class ListAdapter extends BaseAdapter {

        Context context;
        String[] title;
        TypedArray testArrayIcon;

        public ListAdapter() {
        }

        /**
         * Both arrays are read once here. getCount uses the title array's length, so the icon
         * array needs at least as many entries.
         */
        public ListAdapter(Context context) {
            LogUtils.i(" createeee ");
            this.context = context;
            testArrayIcon = getActivity().getResources().obtainTypedArray(R.array.history_image);
            title = getResources().getStringArray(R.array.history_title);
        }

        public int getCount() {
            return title.length;
        }

        /**
         * The dialog only uses the clicked row index, so items and ids are not needed.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * A fresh row is inflated on every call and convertView is not reused. The list has only a
         * few fixed entries.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.history_alert, null);

            TextView lb = view.findViewById(R.id.lbl_text);
            ImageView iv = view.findViewById(R.id.lbl_bg);

            if (textcolor != 0x00000000) {
                deepChangeTextColor((ViewGroup) view);
            }

            lb.setTypeface(tf);

            lb.setText(title[position]);

            // A missing icon entry yields -1 as the resource id.
            iv.setImageResource(testArrayIcon.getResourceId(position, -1));
            return view;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_historyencode_ad, container, false);
    }

    /**
     * position is the tapped list position, and adposition is where the ad row sits. Each action
     * works on a history index derived from them.
     */
    public void show_alert(final int position, final int adposition) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity()); //For ListView
        dialogBuilder.setAdapter(mAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int item) {
                // Skip the ad row when mapping the list position to a history item
                int i = position;
                // Rows after the ad shift down by one, e.g. tapping list position 3 in [h0, h1,
                // ad, h2] gives history index 2, which is h2.
                if (position >= adposition) {
                    i--;
                }

                ItemHistroy = (HistoryItem) recyclerAddItems.get(i);

                Log.e("show_alertpos", "" + item + " " + i);

                switch (item) {
                    // Opens the code's text in CaptureCodeActivity, with extras marking it as a
                    // text item from history at index i.
                    case 0:
                        final Result result = ItemHistroy.getResult();

                        final Intent intent = new Intent(getActivity(), CaptureCodeActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        intent.putExtra("ITEM_NUMBER", i);
                        intent.putExtra("type", "history");
                        intent.putExtra("typename", "text");
                        intent.putExtra(getString(R.string.str_resultype), result.getText());
                        getActivity().startActivity(intent);


                        break;
                    // Deletion gets the history index i, not the list position; alert(int, int)
                    // maps it back to a row.
                    case 1:
                        alert(i, adposition);

                        break;

                    // Hands the item's display text to whatever app handles web searches.
                    case 2:
                        Intent searchIntent = new Intent(Intent.ACTION_WEB_SEARCH);

                        searchIntent.putExtra(SearchManager.QUERY, ItemHistroy.getDisplayAndDetails()); // query contains search string
                        startActivity(searchIntent);

                        break;

                    case 3:
                        // On API 23+ the storage permissions must be granted before the image is
                        // written. If they are missing, they are requested and the share is not
                        // retried here; the result goes to the activity under Utils.RC_READ_WRITE.
                        // API 24+ shares through a FileProvider URI. API 21 and 22 share only
                        // text. API 23 and older versions share a file URI.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            if (EasyPermissions.hasPermissions(getActivity(), perms)) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    Log.e("FragmentHistory", " onClick " + ItemHistroy.getDisplayAndDetails());

                                    NougatShare(i);
                                } else {
                                    share(i);
                                }
                            } else {
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        Utils.RC_READ_WRITE);
                            }
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Log.e("FragmentHistory", " onClick " + ItemHistroy.getDisplayAndDetails());
                            openShare(ItemHistroy.getDisplayAndDetails());
                        } else {
                            share(i);
                        }
                        break;

                    // The boolean result is not used here. A failed copy just shows no toast.
                    case 4:
                        copyToClipboard(getActivity(), ItemHistroy.getDisplayAndDetails());
                        break;

                    // Clears the whole history after its own confirmation dialog.
                    case 5:
                        alert();
                        break;

                    default: {

                    }
                }
                // Runs after every branch, including when a permission request was sent instead of
                // sharing.
                dialogInterface.dismiss();
            }
        });

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    /**
     * Shares only the text, with the app name as subject, through a chooser.
     */
    final void openShare(String details) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getActivity().getResources().getString(in.myinnos.library.R.string.app_name));
        sendIntent.putExtra(Intent.EXTRA_TEXT, details);
        startActivity(Intent.createChooser(sendIntent, getActivity().getResources().getString(R.string.share_using)));

    }

    /**
     * On confirm, history storage is emptied, the banner AdViews in the list are destroyed, and
     * the list is rebuilt from the now empty store, which shows the empty label.
     */
    public void alert() {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(getActivity().getString(in.myinnos.library.R.string.app_name)).setMessage(getActivity().getString(R.string.lbl_clear_history))

                .setPositiveButton(getActivity().getString(R.string.lbl_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // reloadHistoryItems adds no ad row back, so the list has none after a
                        // clear, and the ad row's view is destroyed here.
                        historyManager.clearHistory();
                        for (Object ad : recyclerViewItems) {
                            if (ad instanceof AdView) ((AdView) ad).destroy();
                        }

                        reloadHistoryItems();

                        dialog.dismiss();
                    }
                })


                .setNegativeButton(getActivity().getString(R.string.lbl_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                })
                .show();
    }

    /**
     * Renders the item's text as a QR image, saves it as a JPEG, and shares it through a
     * FileProvider content URI together with the item's text. It reads recyclerAddItems, so
     * position must be a history index.
     */
    public void NougatShare(int position) {
        ItemHistroy = (HistoryItem) recyclerAddItems.get(position);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        // The QR side is three quarters of the shorter screen side, e.g. 1080x1920 gives 1080 * 3
        // / 4 = 810 pixels.
        int smallerDimension = width < height ? width : height;

        smallerDimension = smallerDimension * 3 / 4;

        String contents = ItemHistroy.getResult().getText();

        Bundle bundle = new Bundle();
        QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(contents, bundle, "TEXT_TYPE",
                BarcodeFormat.QR_CODE.toString(), smallerDimension);
        File file1 = null;
        try {
            // If encoding fails, nothing is saved or shared.
            file1 = SaveImage(qrCodeEncoder.encodeAsBitmap());
        } catch (WriterException e) {
            e.printStackTrace();
            return;
        }
        // Asks the media scanner to index the new image so that gallery apps list it.
        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file1)));


        // The file's path goes through a URI and back to a File only to run the exists check.
        // SaveImage returns the file even when writing failed.
        Uri pathUri = Uri.parse(String.valueOf(file1));
        File imageFile = new File(pathUri.getPath());

        if (imageFile.exists()) {
            // FileProvider.getUriForFile throws if this authority doesn't match a provider
            // declared for the app, or if the file lies outside its configured paths.
            Uri contentUri = FileProvider.getUriForFile(getActivity(), "com.startappitalia.qrcodejapan.provider", imageFile);

            Log.e("OreoShareImg", contentUri + "");
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setDataAndType(contentUri, "*/*");
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(in.myinnos.library.R.string.app_name));
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            intent.putExtra(Intent.EXTRA_TEXT, ItemHistroy.getDisplayAndDetails());
            // Lets the receiving app read the content URI without holding storage permissions
            // itself.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(intent, getString(R.string.lbl_select)));
        }
    }

    /**
     * Same image and text as NougatShare, but the image is passed as a plain file URI. Callers use
     * it on API 23, and below API 21.
     */
    public void share(int position) {

        ItemHistroy = (HistoryItem) recyclerAddItems.get(position);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        // Same sizing as NougatShare: three quarters of the shorter screen side.
        int smallerDimension = width < height ? width : height;
        smallerDimension = smallerDimension * 3 / 4;

        String details = ItemHistroy.getDisplayAndDetails();
        String contents = ItemHistroy.getResult().getText();

        Bundle bundle = new Bundle();
        QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(contents, bundle, "TEXT_TYPE",
                BarcodeFormat.QR_CODE.toString(), smallerDimension);
        File file1 = null;
        try {
            file1 = SaveImage(qrCodeEncoder.encodeAsBitmap());
        } catch (WriterException e) {
            e.printStackTrace();
            return;
        }
        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file1)));
        // The file must exist before the share starts, for the same reason as in NougatShare.
        if (file1.exists()) {
            Log.e("NormalShare", Uri.fromFile(file1) + " " + file1);
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("*/*");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(in.myinnos.library.R.string.app_name));
            // A file URI can be read directly by the receiver only on older platform versions,
            // which is why API 24+ uses NougatShare.
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file1));
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, details);
            startActivity(Intent.createChooser(shareIntent, getString(R.string.lbl_select)));
        }
    }

    /**
     * position is a history index into recyclerAddItems. The confirm handler removes the item from
     * storage and from both lists, then keeps the ad row at index 2.
     */
    public void alert(final int position, final int adposition) {
        Log.e("alertpos", " normalpos " + position + " adpos " + adposition + " recyclerAddItems " + recyclerAddItems.size() + " recyclerViewItems " + recyclerViewItems.size());
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle(getActivity().getString(in.myinnos.library.R.string.app_name)).setMessage(getActivity().getString(R.string.lbl_delete_title))

                .setPositiveButton(getActivity().getString(R.string.lbl_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // The lists differ in size only while the ad row is present.
                        boolean isExtraRowVisible = (recyclerAddItems.size() == recyclerViewItems.size()) ? false : true;

                        HistoryItem historyItem = (HistoryItem) recyclerAddItems.get(position);
                        historyManager.deleteHistoryItem(historyItem.getId());
                        recyclerAddItems.remove(position);
                        // With the ad present, history indexes from 2 up sit one row further down,
                        // e.g. index 2 in [h0, h1, ad, h2] is row 3.
                        int actualPosition = position;
                        if (isExtraRowVisible && position > 1) {
                            actualPosition += 1;
                        }
                        recyclerViewItems.remove(actualPosition);
                        // A row above the ad moved it to index 1; it goes back to index 2.
                        if (isExtraRowVisible && actualPosition < 2 && recyclerViewItems.size() > 2) recyclerViewItems.add(2, recyclerViewItems.remove(1));
                        // With the ad present, two rows left means one history item plus the ad.
                        // The ad at index 1 is removed and destroyed, so a single item is shown
                        // with no banner, as a reload would give.
                        if (recyclerViewItems.size() == 2) {
                            ((AdView) recyclerViewItems.remove(1)).destroy();
                        }
                        // The full refresh that follows also covers the case where the ad row was
                        // moved or dropped as well.
                        adapter.notifyItemRemoved(actualPosition);
                        adapter.notifyItemRangeChanged(actualPosition, recyclerViewItems.size());
                        adapter.notifyDataSetChanged();

                        dialog.dismiss();
                    }
                })


                .setNegativeButton(getActivity().getString(R.string.lbl_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                })
                .show();
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into a folder named after the app at the external
     * storage root, creating the folder when needed. Write errors are only printed, so callers
     * must check that the file exists.
     */
    private File SaveImage(Bitmap finalBitmap) {

        final File folder = new File(Environment.getExternalStorageDirectory() + "/" + getActivity().getString(in.myinnos.library.R.string.app_name));
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // The name has one-second resolution, so two saves within the same second write to the
        // same file.
        final String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HHmmss", Locale.ENGLISH).format(new Date());
        File file = new File(folder, timeStamp + getString(R.string.lbl_jpeg));

        try (FileOutputStream out = new FileOutputStream(file)) {
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The File is returned even if the stream could not be opened or written.
        return file;
    }

    // To copy text to clipboard

    public boolean copyToClipboard(Context context, String text) {
        try {
            // Below Honeycomb, only the older text ClipboardManager exists. From Honeycomb on, the
            // text goes in as a plain-text ClipData labelled "message".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(text);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText("message", text);
                clipboard.setPrimaryClip(clip);
            }
            Toast.makeText(getActivity(), getActivity().getString(R.string.lbl_copy_clip), Toast.LENGTH_SHORT).show();
            return true;
        } catch (Exception e) {
            // Any failure, including a missing clipboard service, returns false without a toast.
            return false;
        }
    }

    /**
     * Rebuilds both lists from stored history, with no ad row, and picks what is visible. Callers
     * that want the banner must call addBannerAds afterwards.
     */
    private void reloadHistoryItems() {
        // The "1" argument selects which stored history items are loaded.
        items = historyManager.buildHistoryItems("1");
        recyclerViewItems.clear();
        recyclerAddItems.clear();

        for (HistoryItem item : items) {
            Log.v("islogEncoded444", "3" + item.getHisType());
            recyclerViewItems.add(item);
            recyclerAddItems.add(item);
        }
        // With no items, the empty label replaces the list. The native ad container is shown only
        // to users without the subscription flag, and only when online.
        if (recyclerViewItems.isEmpty()) {
            if (!Utils.getInstance(getActivity()).getBoolean("com.startappitalia.qrcodejapan.pref_subcrbtion")) {
                if (Utils.isOnline()) {
                    bannerContainer.setVisibility(View.VISIBLE);
                } else {
                    bannerContainer.setVisibility(View.GONE);
                }
            }
            list_view.setVisibility(View.GONE);
            lbl_text.setVisibility(View.VISIBLE);
            Log.v("islogEncodedhis", "emptylist");
        } else if (recyclerViewItems.size() == 0 || recyclerViewItems.size() == 1) {
            if (!Utils.getInstance(getActivity()).getBoolean("com.startappitalia.qrcodejapan.pref_subcrbtion")) {
                if (Utils.isOnline()) {
                    bannerContainer.setVisibility(View.VISIBLE);
                } else {
                    bannerContainer.setVisibility(View.GONE);
                }
            }

            list_view.setVisibility(View.VISIBLE);
            lbl_text.setVisibility(View.GONE);
            list_view.setAdapter(adapter);
        } else {
            // Two or more items get the in-list banner from addBannerAds, so the native container
            // is hidden.
            bannerContainer.setVisibility(View.GONE);
            Log.v("islogEncodedhis", "notemptylist");
            list_view.setVisibility(View.VISIBLE);
            list_view.setAdapter(adapter);
            lbl_text.setVisibility(View.GONE);

        }
    }
}
