/*
 * Shows the stored scan history as a RecyclerView list, puts one AdMob banner row at index 2 when
 * there are at least two entries, and shows a native ad template for short lists.
 * onActivityCreated sets up views and preference colours, then loads history into two lists kept
 * in the same order: recyclerViewItems holds the displayed rows including the ad, and
 * recyclerAddItems holds history items only. Ads are loaded unless the purchase flag is set. A row
 * tap opens show_alert, which maps the row to a history index and runs open, delete, web search,
 * share, copy or clear-all. Deletes and clears change HistoryManager storage before the lists, and
 * the lifecycle callbacks pass resume, pause and destroy on to any AdView row.
 */
package com.galtevik.fragment;

import android.Manifest;
import android.app.Activity;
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

/**
 * Implements AdViewAdapter.AdViewClick so the row adapter reports taps through onItemClick with a
 * row position, which show_alert treats as counting the ad row.
 */
public class FragmentHistoryAd extends Fragment implements AdViewAdapter.AdViewClick{
       public FragmentHistoryAd() {
        Log.e("tab", "tab 1 constructor");
    }
    RelativeLayout linHis;
    SharedPreferences prefs;
    RecyclerView list_view;
    private HistoryManager historyManager;
    Iterable<HistoryItem> items;
    Utils util;
    TextView lbl_text;
    /**
     * Last history item chosen by a dialog action; show_alert, share and NougatShare each
     * overwrite it before reading it.
     */
    HistoryItem ItemHistroy;
    /**
     * mAdapter fills the action dialog's rows, while adapter drives the RecyclerView rows.
     */
    ListAdapter mAdapter;
    AdViewAdapter adapter;
    ArrayAdapter<String> arrayAdapter;
    /**
     * Colour ints read from preferences in onActivityCreated; 0 means no custom colour was saved,
     * and the layout's own colours stay.
     */
    int bgcolor,textcolor;
    Typeface tf;
     /**
      * Hex digits of textcolor without the '#', set only when textcolor is non-zero;
      * deepChangeTextColor adds the '#' before parsing.
      */
     String color_text;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_historyad, container, false);
    }

    /**
     * Both arrays are filled by ListAdapter(Context), and icons and titles are paired by index.
     */
    TypedArray testArrayIcon;
    String[] title;
    /**
     * Supplies the rows of the action dialog in show_alert; the dialog's 'which' index equals the
     * position here, so the order of history_title decides which branch each row triggers.
     */
    public class ListAdapter extends BaseAdapter {
        Context context;
        public ListAdapter() {
        }
        public ListAdapter(Context context) {
            LogUtils.i(" createeee ");
            this.context = context;
            // Writes the outer fields, so a newly built ListAdapter replaces the arrays used by
            // every ListAdapter of this fragment.
            testArrayIcon = getActivity().getResources().obtainTypedArray(R.array.history_image);
            title = getResources().getStringArray(R.array.history_title);
        }
        @Override
        public int getCount() {
            // The row count comes from the titles alone; getView reads the icon at the same
            // position, with -1 as the default resource id.
            return title.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowview;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A new row is inflated on each call and convertView is not reused.
            rowview = inflater.inflate(R.layout.history_alert, null);
            TextView lbl_text = rowview.findViewById(R.id.lbl_text);
            ImageView lbl_bg = rowview.findViewById(R.id.lbl_bg);
            // Testing textcolor ensures color_text was set in onActivityCreated before
            // deepChangeTextColor parses it.
            if (textcolor != 0) {
                deepChangeTextColor((ViewGroup) rowview);
            }
            lbl_text.setTypeface(tf);
            lbl_text.setText(title[position]);
            lbl_bg.setImageResource(testArrayIcon.getResourceId(position, -1));
            return rowview;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("FragmentHistoryAd","FragmentHistoryAd onActivityCreated");
        util = new Utils(getActivity());
        ViewGroup ll= (ViewGroup) getView().getParent();
        int id = ll.getId();
        // Uses the shared typeface kept statically in Utils.
        tf = Utils.tf;
        list_view = getActivity().findViewById(R.id.list_viewad);
        list_view.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        list_view.setLayoutManager(mLayoutManager);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        historyManager = new HistoryManager(getActivity());
        lbl_text = getActivity().findViewById(R.id.lbl_text);
        linHis = getActivity().findViewById(R.id.lin_his);
        bannerContainer=getActivity().findViewById(R.id.banner_container);
        // Integer.toHexString of a negative ARGB int gives eight digits, so a stored -16777216
        // becomes "ff000000" and parses as opaque black.
        bgcolor = prefs.getInt("preferences_bg_color", 0);
        if (bgcolor != 0) {
            String hexString = Integer.toHexString(bgcolor);
            linHis.setBackgroundColor(Color.parseColor("#" + hexString));
            list_view.setBackgroundColor(Color.parseColor("#" + hexString));
        }
        textcolor = prefs.getInt("preferences_text_color", 0);
        if (textcolor != 0) {
            color_text=Integer.toHexString(textcolor);
            // Recolours every TextView under the fragment's parent view, not just this fragment's
            // own layout.
            deepChangeTextColor((ViewGroup) getView().getParent());
        }
        lbl_text.setTypeface(tf);
         // The adapter is built over recyclerViewItems before the list is filled, and
         // reloadHistoryItems attaches it to the RecyclerView.
         adapter = new AdViewAdapter(getActivity(),recyclerViewItems);
        adapter.setHomeResultsItemClick(this);
        // Order matters: the reload fills the lists, addBannerAds needs their size to insert the
        // ad row, and loadBannerAds expects an AdView at index 2.
        reloadHistoryItems();
        // The ad row is inserted whatever the purchase flag says; only the loading below depends
        // on it.
        addBannerAds();
        Log.e("History_fragment",Utils.getInstance(getActivity()).getBoolean(PREF_PURCHASED_KEY)+"");
        if (!Utils.getInstance(getActivity()).getBoolean(PREF_PURCHASED_KEY)) {
            loadBannerAds();
            // The native ad loader fills the TemplateView, which reloadHistoryItems shows only for
            // empty or single-entry lists.
            AdLoader adLoader=new AdLoader.Builder(getActivity(), getString(R.string.banner_ad))
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            bannerContainer.setNativeAd(unifiedNativeAd);
                        }
                    }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
        // Built last; show_alert reads mAdapter only after a row tap.
        mAdapter = new ListAdapter(getActivity());
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (historyManager != null) {
            if (isVisibleToUser) {
                page_type= "2";
                Log.e("tab 1", "visible");
            } else {
                Log.e("tab 1", "invisible");
            }
        }
    }
    @Override
    public void onItemClick(int position) {
        // Position 2 is the ad row when there is one, so it opens no dialog; other rows open the
        // dialog with the ad position fixed at 2.
        if (position != 2) {
            show_alert(position, 2);
        }
        LogUtils.i("listview " + (position - 1) / 2 + " " + position);
    }
    @Override
    public void onResume() {
        // AdView needs its resume, pause and destroy calls passed on from the host lifecycle, so
        // each callback scans the rows for AdView items.
        for (Object item : recyclerViewItems) {
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.resume();
            }
        }
        super.onResume();
    }
    /**
     * Preference key of the purchase boolean read through Utils; when it is true, no ad is
     * requested.
     */
    private static final String PREF_PURCHASED_KEY = "com.startappitalia.qrcodejapan.pref_subcrbtion";
    @Override
    public void onPause() {
        for (Object item : recyclerViewItems) {
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.pause();
            }
        }
        super.onPause();
    }
    @Override
    public void onDestroy() {
        for (Object item : recyclerViewItems) {
            if (item instanceof AdView) {
                AdView adView = (AdView) item;
                adView.destroy();
            }
        }
        super.onDestroy();
    }
    private AdView mAdmobView;
    /**
     * Inserts an unloaded AdView after the first two history rows. With fewer than two entries no
     * ad row is added, and the two lists stay the same size, which alert(int,int) uses to detect
     * the ad.
     */
    private void addBannerAds() {
        if (recyclerViewItems.size() >= 2) {
            mAdmobView = new AdView(getActivity());
            mAdmobView.setAdSize(AdSize.BANNER);
            mAdmobView.setAdUnitId(getString(R.string.banner_ad));
            recyclerViewItems.add(2, mAdmobView);
        }
    }

   /**
    * Walks the view tree depth first, recolouring each TextView and recursing into each nested
    * ViewGroup.
    */
   public void deepChangeTextColor(ViewGroup _viewGroup) {
        for (int i = 0; i < _viewGroup.getChildCount(); i++) {
            View v = _viewGroup.getChildAt(i);
            if(v instanceof TextView)
            {
                ((TextView) v).setTextColor(Color.parseColor("#" + color_text));
            }
            else if(v instanceof ViewGroup) deepChangeTextColor((ViewGroup)v);

        }
    }
    /**
     * Native ad template outside the list; reloadHistoryItems decides its visibility.
     */
    TemplateView bannerContainer;
    private void loadBannerAds() {
        loadBannerAd(2);
    }

    private void removeBannerAds() {
        removeBannerAd(2);
    }
    /**
     * Row spacing between ads, used as the step when removeBannerAd moves to an earlier slot.
     */
    int ITEMS_PER_AD = 2;
    /**
     * An index beyond the list returns quietly because there is no ad row; any non-AdView item at
     * the index throws ClassCastException.
     */
    private void loadBannerAd(final int index) {
        if (index >= recyclerViewItems.size()) return;
        Object item = recyclerViewItems.get(index);
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad ad.");
        }
        final AdView adView = (AdView) item;
        adView.setAdListener(new AdListener() {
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
        adView.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Requests an ad at the index. On success it recurses to index minus ITEMS_PER_AD, and on
     * failure it hands that lower index to loadBannerAd.
     */
    private void removeBannerAd(final int index){
        if (index >= recyclerViewItems.size()) return;
        Object item = recyclerViewItems.get(index);
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad ad.");
        }
        final AdView adView = (AdView) item;
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                removeBannerAd(index-ITEMS_PER_AD);
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("MainActivity", "The previous banner ad failed to load. "
                        + "Attempting to load the next banner ad in the items list.");
                loadBannerAd(index-ITEMS_PER_AD);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
    /**
     * The dialog rows come from mAdapter; adposition is the list row of the banner, and callers
     * pass 2.
     */
    public void show_alert(final int position, final int adposition) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setAdapter(mAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Map the list row to the history item, skipping the ad row
                int pos=0;
                // With rows [h0, h1, ad, h2], position 3 gives pos 2, which is h2 in
                // recyclerAddItems; position 1 stays 1.
                if(position>=adposition) {
                    pos = position - 1;
                }
                else {
                    pos=position;
                }
                // recyclerAddItems holds history items only, so pos indexes it without meeting the
                // ad.
                ItemHistroy = (HistoryItem) recyclerAddItems.get(pos);
                 Log.e("show_alertpos",which+" "+pos);
                 if (which == 0) {
                    Result result = ItemHistroy.getResult();
                    Intent intent = new Intent(getActivity(), CaptureCodeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    // The history index is passed on as ITEM_NUMBER with type "history".
                    intent.putExtra("ITEM_NUMBER", pos);
                    intent.putExtra("type", "history");
                    intent.putExtra("typename",  "text");
                    intent.putExtra(getString(R.string.str_resultype), result.getText());
                    getActivity().startActivity(intent);
                } else if (which == 1) {
                    alert(pos,adposition);
                } else if (which == 2) {
                    Intent webSearch = new Intent(Intent.ACTION_WEB_SEARCH);
                    webSearch.putExtra(SearchManager.QUERY, ItemHistroy.getDisplayAndDetails());
                    startActivity(webSearch);
                } else if (which == 3) {
                    // From Marshmallow, storage permission is needed before the QR image is
                    // written; without it the permission is requested and this tap shares nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            // From Nougat, the saved image is shared through FileProvider. The older
                            // path passes a file URI.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Log.e("FragmentHistory", " onClick " + ItemHistroy.getDisplayAndDetails());
                                NougatShare(pos);
                            }
                            else {
                                share(pos);
                            }
                        } else {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, Utils.RC_READ_WRITE);
                        }
                    } else {
                        // Before Marshmallow, Lollipop and later share the text only, while older
                        // versions save and share the QR image.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Log.e("FragmentHistory", " onClick " + ItemHistroy.getDisplayAndDetails());
                            openShare(ItemHistroy.getDisplayAndDetails());
                        } else {
                            share(pos);
                        }
                    }
                } else if (which == 4) {
                    copyToClipboard(getActivity(),ItemHistroy.getDisplayAndDetails());
                } else if (which == 5) {
                    // Option 5 clears the whole history after a confirm dialog.
                    alert();
                }
                dialog.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Shares plain text through a chooser, with the library's app name as the subject.
     */
    final void openShare(String sData) {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getActivity().getResources().getString(in.myinnos.library.R.string.app_name));
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,sData);
        startActivity(Intent.createChooser(sharingIntent, getActivity().getResources().getString(R.string.share_using)));
    }
    /**
     * Asks before clearing every stored history entry.
     */
    public void alert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getActivity().getString(in.myinnos.library.R.string.app_name))
                .setMessage(getActivity().getString(R.string.lbl_clear_history))
                .setPositiveButton(getActivity().getString(R.string.lbl_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reloading after the clear rebuilds both lists from storage, so the ad
                        // row's view is destroyed first.
                        historyManager.clearHistory();
                        for (Object item : recyclerViewItems) {
                            if (item instanceof AdView) ((AdView) item).destroy();
                        }
                        reloadHistoryItems();
                        dialog.dismiss();
                    }
                }).setNegativeButton(getActivity().getString(R.string.lbl_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }
    /**
     * Saves the bitmap as a JPEG at quality 90 in a folder named after the app in external
     * storage. On failure the exception is only printed and the File is still returned, so callers
     * check exists().
     */
    private File SaveImage(Bitmap finalBitmap) {
        String root = Environment.getExternalStorageDirectory() + "/" + getActivity().getString(in.myinnos.library.R.string.app_name);
        File myDir = new File(root);
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        // Locale.ENGLISH keeps the file name's digits ASCII whatever the device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HHmmss", Locale.ENGLISH);
        String time_stamp = simpleDateFormat.format(new Date());
        // The name is a second-level timestamp plus the lbl_jpeg suffix, so two saves in the same
        // second write the same file.
        File file = new File(myDir,time_stamp + getString(R.string.lbl_jpeg));
        try (FileOutputStream out = new FileOutputStream(file)) {
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Encodes the entry's raw result text as a QR image, saves it, and shares it through a
     * FileProvider content URI.
     */
    public void NougatShare(int position) {
        ItemHistroy = (HistoryItem) recyclerAddItems.get(position);
        WindowManager manager = (WindowManager) getActivity().getSystemService(Activity.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        int smallerDimension = width < height ? width : height;
        // The QR side is three quarters of the shorter screen side: a 1080 by 1920 screen gives
        // 1080, then 810.
        smallerDimension = smallerDimension * 3 / 4;
        String contents =  ItemHistroy.getResult().getText();
        Bundle bundle = new Bundle();
        QRCodeEncoder qRCodeEncoder = new QRCodeEncoder(contents, bundle, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), smallerDimension);
        File file=null;
        try {
            file = SaveImage(qRCodeEncoder.encodeAsBitmap());
        } catch (WriterException e) {
            e.printStackTrace();
            return;
        }
        // Asks the media scanner to index the new file so it shows in galleries.
        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        // Turns the file's path into a Uri and back into a File, which names the same path.
        Uri imageUri = Uri.parse(String.valueOf(file));
        File finalImage = new File(imageUri.getPath());
        if (finalImage.exists()) {
            // FileProvider throws unless the app declares a provider with this authority covering
            // the save folder.
            Uri photoURI = FileProvider.getUriForFile(getActivity(), "com.startappitalia.qrcodejapan.provider", finalImage);
            Log.e("OreoShareImg",photoURI+"");
            Intent share= new Intent(Intent.ACTION_SEND);
            share.setDataAndType(photoURI, "*/*");
            share.putExtra(Intent.EXTRA_SUBJECT,getString(in.myinnos.library.R.string.app_name));
            share.putExtra(Intent.EXTRA_STREAM,photoURI);
            share.putExtra(Intent.EXTRA_TEXT,ItemHistroy.getDisplayAndDetails());
            // Lets the receiving app read the content URI.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(share,getString(R.string.lbl_select)));
        }
    }
    /**
     * Same QR save as NougatShare, but it shares a file URI, and the text extra is the display
     * text while the image encodes the raw result text.
     */
    public void share(int position) {
        ItemHistroy = (HistoryItem) recyclerAddItems.get(position);
        WindowManager manager = (WindowManager) getActivity().getSystemService(Activity.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        int smallerDimension = width < height ? width : height;
        smallerDimension = smallerDimension * 3 / 4;
        String mData = ItemHistroy.getDisplayAndDetails();
        String contents = ItemHistroy.getResult().getText();
        Bundle bundle = new Bundle();
        QRCodeEncoder qRCodeEncoder = new QRCodeEncoder(contents, bundle, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), smallerDimension);
        File file = null;
        try {
            file = SaveImage(qRCodeEncoder.encodeAsBitmap());
        } catch (WriterException e) {
            e.printStackTrace();
            return;
        }
        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        File finalImage = file;
        if (finalImage.exists()) {
            Log.e("NormalShare", Uri.fromFile(finalImage) + " " + finalImage);
            Intent share= new Intent(Intent.ACTION_SEND);
            share.setType("*/*");
            share.putExtra(Intent.EXTRA_SUBJECT,getString(in.myinnos.library.R.string.app_name));
            share.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(finalImage));
            share.putExtra(Intent.EXTRA_TEXT,mData);
            startActivity(Intent.createChooser(share,getString(R.string.lbl_select)));
        }
    }
    /**
     * Deletes one entry after confirmation; position is a history index in recyclerAddItems,
     * already mapped past the ad row by show_alert.
     */
    public void alert(final int position, final int adposition) {
        Log.e("alertpos"," normalpos "+position+" adpos "+adposition+" recyclerAddItems "+recyclerAddItems.size()+" recyclerViewItems "+recyclerViewItems.size());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getActivity().getString(in.myinnos.library.R.string.app_name))
                .setMessage(getActivity().getString(R.string.lbl_delete_title))
                .setPositiveButton(getActivity().getString(R.string.lbl_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // x is 1 when the list also holds an ad row
                        int x;
                        if(recyclerAddItems.size()==recyclerViewItems.size()) x=0;
                        else x=1;
                        HistoryItem item = (HistoryItem) recyclerAddItems.get(position);
                        // Storage is updated first, then both lists, so a reload would match the
                        // removal.
                        historyManager.deleteHistoryItem(item.getId());
                        recyclerAddItems.remove(position);
                        // Maps the history index back to a row: with rows [h0, h1, ad, h2, h3],
                        // position 2 (h2) becomes row 3, and position 1 stays row 1.
                        int i=position;
                        if(x==1) {
                            if (i>1)
                                i += 1;
                        }
                        recyclerViewItems.remove(i);
                        // A row above the ad moved it to index 1; it goes back to index 2.
                        if (x == 1 && i < 2 && recyclerViewItems.size() > 2) recyclerViewItems.add(2, recyclerViewItems.remove(1));
                        // Example: from [h0, h1, ad], deleting h0 leaves [h1, ad]; the ad at index
                        // 1 is removed and destroyed, so a single entry shows no inline banner.
                        if (recyclerViewItems.size() == 2) {
                            ((AdView) recyclerViewItems.remove(1)).destroy();
                        }
                        // The removal, the shift of later rows and a full refresh are all
                        // signalled to the adapter.
                        adapter.notifyItemRemoved(i);
                        adapter.notifyItemRangeChanged(i, recyclerViewItems.size());
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                }).setNegativeButton(getActivity().getString(R.string.lbl_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }


    @SuppressWarnings("deprecation")
    public boolean copyToClipboard(Context context, String text) {
        try {
            // Before Honeycomb only the older text clipboard API is available.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(text);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData
                        .newPlainText("message",
                                text);
                clipboard.setPrimaryClip(clip);
            }
            Toast.makeText(getActivity(), getActivity().getString(R.string.lbl_copy_clip),
                    Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            return false;
        }

        return true;
    }
    /**
     * Rebuilds both lists from storage for page_type in the same order, with no ad row. After a
     * clear-all, the rows therefore hold history only.
     */
    private void reloadHistoryItems() {
        items = historyManager.buildHistoryItems(page_type);
        recyclerViewItems.clear();
        recyclerAddItems.clear();
        for (HistoryItem item : items) {
            Log.v("islogEncoded444", 3 + "" + item.getHisType());
            recyclerViewItems.add(item);
            recyclerAddItems.add(item);
        }
        // For an empty history the placeholder label replaces the list, and the native template
        // shows only for non-buyers who are online.
        if (recyclerViewItems.isEmpty()) {
            if (!Utils.getInstance(getActivity()).getBoolean(PREF_PURCHASED_KEY)) {
                if (Utils.isOnline()) {
                    bannerContainer.setVisibility(View.VISIBLE);
                } else {
                    bannerContainer.setVisibility(View.GONE);
                }
            }
            list_view.setVisibility(View.GONE);
            lbl_text.setVisibility(View.VISIBLE);
            Log.v("islogEncodedhis", "emptylist");
        } else {
            // This branch has a non-empty list, so the size test only matches a single entry,
            // which gets the same native template handling as an empty list.
            if (recyclerViewItems.size() == 0 || recyclerViewItems.size() == 1) {

                if (!Utils.getInstance(getActivity()).getBoolean(PREF_PURCHASED_KEY)) {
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
                // With two or more entries the inline banner row is used instead, so the native
                // template is hidden.
                bannerContainer.setVisibility(View.GONE);
                Log.v("islogEncodedhis", "notemptylist");
                list_view.setVisibility(View.VISIBLE);
                list_view.setAdapter(adapter);
                lbl_text.setVisibility(View.GONE);
            }
        }
    }
    /**
     * History category passed to buildHistoryItems; setUserVisibleHint also sets it to "2".
     */
    String page_type = "2";
    /**
     * Displayed rows: history items plus at most one AdView at index 2.
     */
    private List<Object> recyclerViewItems = new ArrayList<>();
    /**
     * History items only, in the same order as recyclerViewItems without the ad; dialog actions
     * and deletes index this list.
     */
    private List<Object> recyclerAddItems = new ArrayList<>();
}
