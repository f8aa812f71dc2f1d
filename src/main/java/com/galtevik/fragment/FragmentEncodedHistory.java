/*
 * Shows the saved history entries of one page type as a list and gives each entry a menu of
 * actions: open it, delete it, search the web for it, share it as a QR image or as text, copy it,
 * or clear the whole history. onActivityCreated does all setup in order: it finds views through
 * the host activity, applies saved colours, requests a native ad unless the subscription flag is
 * set, and fills the list through reloadHistoryItems. A tap opens show_alert, which records the
 * chosen entry in ItemHistroy1 and sends it to the matching action. The banner helpers work on
 * recyclerViewItems1, where ads sit at fixed index steps between entries.
 */
package com.galtevik.fragment;

import android.Manifest;
import android.annotation.TargetApi;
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
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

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
import com.galtevik.adapter.AdViewAdapter2;
import com.galtevik.adapter.HistoryItemAdapter2;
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

public class FragmentEncodedHistory extends Fragment implements AdViewAdapter2.AdViewClick {
    /**
     * Step between ad slots in recyclerViewItems1; the load and remove chains move by this many
     * indexes per ad.
     */
    int ITEMS_PER_AD = 2;
    /**
     * Mixed list of entries and AdView objects; addBannerAds puts an AdView at every even index,
     * and the banner loaders cast the object at those indexes.
     */
    private List<Object> recyclerViewItems1 = new ArrayList<>();
    private List<Object> recyclerAddItems1 = new ArrayList<>();
    /**
     * Page type passed to HistoryManager.buildHistoryItems to choose which entries are listed.
     */
    String page_type = "1";
    /**
     * Entry picked in the last action dialog; show_alert sets it before it branches, and the
     * search, share and copy branches read it.
     */
    HistoryItem ItemHistroy1;
    Utils util;
    Typeface tf1;
    private HistoryManager historyManager1;
    /**
     * Backs list_view1, so a list position is also an index into this adapter, and show_alert and
     * the delete dialog depend on that.
     */
    private ArrayAdapter<HistoryItem> adapter;
    Iterable<HistoryItem> items;
    TextView lbl_text1;
    ListView list_view1;
    ListAdapter1 mAdapter1;
    RelativeLayout linHis;
    /**
     * Saved text colour as an ARGB int; 0 means no colour was saved and the layout colours are
     * kept.
     */
    int textcolor;
    /**
     * Saved background colour as an ARGB int; 0 means none was saved.
     */
    int bgcolor;
    /**
     * Hex digits of textcolor without the leading '#'; deepChangeTextColor reads it, so it must be
     * set before any recolour.
     */
    String color_text;
    SharedPreferences prefs;
    TemplateView bannerContainer;
    private AdView mAdmobView;

    public FragmentEncodedHistory() {
        Log.e("tab", "tab 2 constructor");
    }

    /**
     * Setup order matters: the views, historyManager1 and adapter must all exist before
     * reloadHistoryItems runs, because it fills the adapter and switches the visibility of
     * list_view1, lbl_text1 and bannerContainer. The views are looked up through the activity, not
     * the fragment root.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        Log.e("FragmentEncodedHistory", "FragmentEncodedHistory onActivityCreated");
        util = new Utils(getActivity());
        ((ViewGroup) (getView().getParent())).getId();
        tf1 = Utils.tf;
        list_view1 = getActivity().findViewById(R.id.list_view1);
        bannerContainer = getActivity().findViewById(R.id.banner_container1);

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        historyManager1 = new HistoryManager(getActivity());
        adapter = new HistoryItemAdapter2(getActivity());
        lbl_text1 = getActivity().findViewById(R.id.lbl_text1);
        linHis = getActivity().findViewById(R.id.lin_his);
        Log.v("islogEncoded", "1");
        // Integer.toHexString of an opaque colour such as 0xFF112233 gives "ff112233", so
        // Color.parseColor reads "#ff112233" as AARRGGBB.
        bgcolor = prefs.getInt("preferences_bg_color", 0);
        if (bgcolor != 0) {
            String bg_Hex = Integer.toHexString(bgcolor);
            linHis.setBackgroundColor(Color.parseColor("#" + bg_Hex));
            list_view1.setBackgroundColor(Color.parseColor("#" + bg_Hex));
        }
        textcolor = prefs.getInt("preferences_text_color", 0);
        if (textcolor != 0) {
            color_text = Integer.toHexString(textcolor);
            Log.v("islogEncoded", "12");
            // Recolours from the container that holds this fragment's view, so TextViews in
            // sibling views of that container change too.
            deepChangeTextColor((ViewGroup) (getView().getParent()));
        }

        lbl_text1.setTypeface(tf1);
        // When the subscription flag is false, a native ad is requested and shown in the template
        // view; subscribers get no ad request.
        boolean i = Utils.getInstance(getActivity()).getBoolean("com.startappitalia.qrcodejapan.pref_subcrbtion");

        if(!i) {
            AdLoader.Builder builder = new AdLoader.Builder(getActivity(),
                    getString(R.string.banner_ad));

            builder.forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        // OnLoadedListener implementation.
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            // The template view renders the loaded ad; its visibility is set
                            // separately in reloadHistoryItems.
                            bannerContainer.setNativeAd(unifiedNativeAd);
                        }

                    });

            AdLoader adLoader = builder.build();

            // Load the native ad into the banner template.
            adLoader.loadAd(new AdRequest.Builder().build());
        }

        reloadHistoryItems();

        // Supplies the rows of the action dialog; it must exist before the first tap reaches
        // show_alert.
        mAdapter1 = new ListAdapter1(getActivity());
        list_view1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here the list position maps straight to the adapter position, and 0 stands for
                // "no ad position".
                show_alert(position, 0);
                LogUtils.i("listview " + position);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (historyManager1 != null) {
            if (isVisibleToUser) {
                page_type = "1";
                Log.e("tab 2", "visible");
            } else {
                Log.e("tab 2", "invisible");
            }
        }
    }

    @Override
    public void onItemClick(final int position) {
        if (position % 2 != 0) {

            show_alert((position - 1) / 2, position);
        }
        LogUtils.i("listview " + (position - 1) / 2 + " " + position);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates the layout; the views inside it are looked up later in onActivityCreated.
        return inflater.inflate(
                R.layout.fragment_history_encode, container, false);
    }

    // load multiple Banner Ads Dynamically
    private void addBannerAds() {
        Log.v("islogEncoded", "6");
        Log.v("islogEncoded555",""+ recyclerViewItems1.size());
        for (int i = 0; i <= recyclerViewItems1.size(); i += ITEMS_PER_AD) {
            Log.v("islogEncoded555",""+ i);
            final AdView adView = new AdView(getActivity());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getString(R.string.banner_ad));
            recyclerViewItems1.add(i, adView);
        }
    }

    /**
     * Walks the view tree depth first and recolours every TextView, including subclasses such as
     * buttons. It needs color_text to be set first.
     */
    public void deepChangeTextColor(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); ++i) {

            View child = parent.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(Color.parseColor("#" + color_text));
            } else if (child instanceof ViewGroup) {
                deepChangeTextColor((ViewGroup) child);
            }
        }
    }

    /**
     * Starts the chain at index 0; each ad's listener starts the next one, so only one ad request
     * is in flight at a time.
     */
    private void loadBannerAds() {
        Log.v("islogEncoded", "7");

        // Load the first banner ad in the items list (subsequent ads will be loaded automatically in sequence).
        loadBannerAd(0);

    }

    private void removeBannerAds() {
        removeBannerAd(0);
    }

    /**
     * Loads the banner ads in the items list.
     */
    private void loadBannerAd(final int index) {

        Log.v("islogEncoded", "8" + index);

        // Ends the chain once the step runs past the last item.
        if (index >= recyclerViewItems1.size()) {
            return;
        }

        Object item = recyclerViewItems1.get(index);
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad ad.");
        }

        final AdView adView = (AdView) item;

        // Set an AdListener on the AdView to wait for the previous banner ad
        // to finish loading before loading the next ad in the items list.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Begin loading the next ad.
                loadBannerAd(index + ITEMS_PER_AD);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("MainActivity", "The previous banner ad failed to load. Attempting to"
                        + " load the next banner ad in the items list.");
                loadBannerAd(index + ITEMS_PER_AD);
            }
        });

        // Load the banner ad.
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Also loads the ad at index. On success its listener continues at index - ITEMS_PER_AD, and
     * on failure it hands that lower index to loadBannerAd.
     */
    private void removeBannerAd(final int index) {
        if (index >= recyclerViewItems1.size()) {
            return;
        }

        Object item = recyclerViewItems1.get(index);
        if (!(item instanceof AdView)) {
            throw new ClassCastException("Expected item at index " + index + " to be a banner ad ad.");
        }

        final AdView adView = (AdView) item;

        // Set an AdListener on the AdView to wait for the banner ad
        // to finish loading before moving on to the previous ad in the items list.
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

    /**
     * which is the row tapped in the dialog built from mAdapter1, so branches 0 to 5 follow the
     * order of the history_title array. position is an adapter position. The dialog is dismissed
     * after any branch.
     */
    public void show_alert(final int position, final int adPosition) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setAdapter(mAdapter1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ItemHistroy1 = adapter.getItem(position);
                Log.e("show_alertpos", which + " " + position);
                if (which == 0) {
                    // The activity gets the raw decoded text under a key taken from a string
                    // resource, plus the entry's position and fixed type tags.
                    Result rawResult1 = adapter.getItem(position).getResult();
                    Intent resultIntent = new Intent(getActivity(), CaptureCodeActivity.class);
                    resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    resultIntent.putExtra("ITEM_NUMBER", position);
                    resultIntent.putExtra("type", "history");
                    resultIntent.putExtra("typename", "text");
                    resultIntent.putExtra(getString(R.string.str_resultype), rawResult1.getText());
                    getActivity().startActivity(resultIntent);
                } else if (which == 1) {
                    alert(position, adPosition);
                } else if (which == 2) {
                    Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                    intent.putExtra(SearchManager.QUERY, ItemHistroy1.getDisplayAndDetails());
                    startActivity(intent);
                } else if (which == 3) {
                    // From API 23 the image share needs storage permissions. If they are missing,
                    // the only thing done is to request them with Utils.RC_READ_WRITE; the share
                    // is not retried here, so the user taps it again. API 21 and 22 share text
                    // only, and older versions share the image through share().
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                        if (EasyPermissions.hasPermissions(getActivity(), "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
                            // API 24+ shares a FileProvider content URI. API 23 shares a file URI
                            // through share().
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//android 7.0 nougat

                                Log.e("FragmentHistory", " onClick " + ItemHistroy1.getDisplayAndDetails());
                                NougatShare(position);
                            } else {
                                share(position);
                            }
                        } else {
                            ActivityCompat.requestPermissions(
                                    getActivity(),
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    Utils.RC_READ_WRITE);
                        }
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//android 5.0 lollipop

                        Log.e("FragmentHistory", " onClick " + ItemHistroy1.getDisplayAndDetails());
                        // Text-only share; no image is encoded on this path.
                        openShare(ItemHistroy1.getDisplayAndDetails());
                    } else {
                        share(position);
                    }
                } else if (which == 4) {
                    String strdata = ItemHistroy1.getDisplayAndDetails();
                    // The boolean result is not checked; copyToClipboard shows its own toast on
                    // success.
                    copyToClipboard(getActivity(), strdata);

                } else if (which == 5) {
                    alert();
                }

                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Sends a plain-text ACTION_SEND through a chooser, with the app name as subject.
     */
    final void openShare(String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, getActivity().getResources().getString(in.myinnos.library.R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(share, getActivity().getResources().getString(R.string.share_using)));
    }

    /**
     * Confirms a full clear. On OK the list reloads, and because it is now empty,
     * reloadHistoryItems hides the list and banner and shows the empty label.
     */
    public void alert() {
        new AlertDialog.Builder(getActivity())
                .setTitle(getActivity().getString(in.myinnos.library.R.string.app_name))
                .setMessage(getActivity().getString(R.string.lbl_clear_history))
                .setPositiveButton(getActivity().getString(R.string.lbl_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        historyManager1.clearHistory();
                        reloadHistoryItems();

                        dialog.dismiss();
                    }
                }).setNegativeButton(getActivity().getString(R.string.lbl_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        })
                .show();

    }

    /**
     * The QR side is 3/4 of the smaller screen dimension. On a 1080x1920 display that is 1080 * 3
     * / 4 = 810 px; the multiply comes first, so integer division loses less.
     */
    public void NougatShare(int position) {
        ItemHistroy1 = adapter.getItem(position);
        WindowManager manager = (WindowManager) getActivity().getSystemService(
                Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        int smallerDimension = width < height ? width : height;
        smallerDimension = smallerDimension * 3 / 4;

        String rawText= ItemHistroy1.getResult().getText();
        Bundle bundle = new Bundle();
        File file1 = null;
        // Encodes the raw result text; the display text goes only into EXTRA_TEXT. If encoding
        // throws WriterException, nothing is shared.
        QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(rawText,
                bundle, "TEXT_TYPE",
                BarcodeFormat.QR_CODE.toString(), smallerDimension);
        try {

            Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
            file1 = SaveImage(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
            return;
        }

        // Asks the media scanner to index the saved JPEG so gallery apps can see it.
        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file1)));
        // Rebuilds the File from the file's path string; Uri.parse of an absolute path keeps it as
        // the path.
        Uri fileUri = Uri.parse(String.valueOf(file1));
        File newFile = new File(fileUri.getPath());

        if (newFile.exists()) {
            // FileProvider needs this authority to match a provider declared in the app manifest,
            // and the file must lie under one of its configured paths.
            Uri contentUri = FileProvider.getUriForFile(getActivity(), "com.startappitalia.qrcodejapan.provider", newFile);
            //send file to another app
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setDataAndType(contentUri, "*/*");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(in.myinnos.library.R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, ItemHistroy1.getDisplayAndDetails());
            // Lets the chosen app read the content URI without holding storage permission itself.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            startActivity(Intent.createChooser(shareIntent, getString(R.string.lbl_select)));
        }
    }

    public void share(int position) {
        ItemHistroy1 = adapter.getItem(position);
        WindowManager manager = (WindowManager) getActivity().getSystemService(
                Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;
        int height = point.y;
        int smallerDimension = width < height ? width : height;
        smallerDimension = smallerDimension * 3 / 4;

        String disText = ItemHistroy1.getDisplayAndDetails();
        String rawText= ItemHistroy1.getResult().getText();
        Bundle bundle = new Bundle();
        File file1 = null;
        QRCodeEncoder qrCodeEncoder = new QRCodeEncoder(rawText,
                bundle, "TEXT_TYPE",
                BarcodeFormat.QR_CODE.toString(), smallerDimension);
        try {

            Bitmap bitmap = qrCodeEncoder.encodeAsBitmap();
            file1 = SaveImage(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
            return;
        }

        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file1)));

        // SaveImage returns the File even when writing failed, so this check decides whether
        // anything is shared.
        if (file1.exists()) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("*/*");


            share.putExtra(Intent.EXTRA_SUBJECT, getString(in.myinnos.library.R.string.app_name));
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file1));

            share.putExtra(Intent.EXTRA_TEXT, disText);


            startActivity(Intent.createChooser(share, getString(R.string.lbl_select)));
        }
    }

    /**
     * Asks before deleting one entry; adPosition is only logged. The item is fetched by adapter
     * position when OK is pressed, then removed by its id, so the list must not change between
     * opening and confirming.
     */
    public void alert(final int position, final int adPosition) {
        Log.e("alertpos", " normalpos " + position + " adpos " + adPosition + " recyclerAddItems1 " + recyclerAddItems1.size() + " recyclerViewItems1 " + recyclerViewItems1.size());


        new AlertDialog.Builder(getActivity())
                .setTitle(getActivity().getString(in.myinnos.library.R.string.app_name))
                .setMessage(getActivity().getString(R.string.lbl_delete_title))
                .setPositiveButton(getActivity().getString(R.string.lbl_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        HistoryItem item = adapter.getItem(position);
                        historyManager1.deleteHistoryItem(item.getId());
                        // Rebuilds the adapter from storage, so the deleted entry goes away and
                        // positions shift down.
                        reloadHistoryItems();
                        adapter.notifyDataSetChanged();

                        dialog.dismiss();
                    }
                }).setNegativeButton(getActivity().getString(R.string.lbl_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        })
                .show();

    }

    /**
     * Saves the bitmap as a JPEG at quality 90 in a folder named after the app under external
     * storage. The folder is created if missing. The name is a timestamp to the second followed by
     * the lbl_jpeg suffix.
     */
    private File SaveImage(Bitmap finalBitmap) {


        File myDir = new File(Environment.getExternalStorageDirectory() + "/" + getActivity().getString(in.myinnos.library.R.string.app_name));
        if (!myDir.exists()) {
            myDir.mkdirs();
        }

        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd_HHmmss", Locale.ENGLISH);
        Date now = new Date();
        String date = simpledateformat.format(now);
        File fil = new File(myDir, date + getString(R.string.lbl_jpeg));

        // try-with-resources closes the stream even if compress throws. Any failure is only
        // printed, and the File is still returned.
        try (FileOutputStream ostream = new FileOutputStream(fil)) {
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, ostream);
            ostream.flush();
        } catch (Exception e) {
            e.printStackTrace();

        }

        return fil;
    }

    /**
     * Copies the given text to the clipboard and shows a confirmation toast.
     *
     * @param content contains string to copy
     * @return true if the text was copied, false on error
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @SuppressWarnings("deprecation")
    public boolean copyToClipboard(Context context, String content) {
        // Any exception, such as a missing clipboard service, returns false with no toast.
        try {
            final int sdk = android.os.Build.VERSION.SDK_INT;

            // Below Honeycomb only the old text clipboard exists; from Honeycomb on the text goes
            // in as a ClipData labelled "message".
            if (sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {

                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(content);
            } else {
                android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                android.content.ClipData clip = android.content.ClipData.newPlainText("message", content);
                clipboard.setPrimaryClip(clip);
            }

            Toast.makeText(getActivity(), getActivity().getString(R.string.lbl_copy_clip), Toast.LENGTH_SHORT).show();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Replaces the adapter contents with the entries of page_type and then switches the screen
     * between the list and the empty label. It must run after onActivityCreated has found the
     * views.
     */
    private void reloadHistoryItems() {
        Log.v("islogEncoded", "5");
        items = historyManager1.buildHistoryItems(page_type);
        adapter.clear();
        for (HistoryItem item : items) {
            Log.v("islogEncoded444", "2" + item.getHisType());

            adapter.add(item);
            Log.v("islogEncodedrecy", "" + item);

        }
        if (adapter.isEmpty()) {
            list_view1.setVisibility(View.GONE);
            lbl_text1.setVisibility(View.VISIBLE);
            bannerContainer.setVisibility(View.GONE);
            Log.v("islogEncoded", "9");
        } else {
            Log.v("islogEncoded", "10");
            // Banner visibility is only changed for non-subscribers: shown when online, hidden
            // when offline. For subscribers it is left as it was, except that an empty list hides
            // it above.
            if (!Utils.getInstance(getActivity()).getBoolean("com.startappitalia.qrcodejapan.pref_subcrbtion")) {

                if (Utils.isOnline()) {

                    bannerContainer.setVisibility(View.VISIBLE);

                } else {
                    bannerContainer.setVisibility(View.GONE);
                }
            }
            list_view1.setVisibility(View.VISIBLE);
            // Rebinding the adapter on each reload makes the ListView show the rebuilt contents.
            list_view1.setAdapter(adapter);
            lbl_text1.setVisibility(View.GONE);
        }
    }

    /**
     * Provides the rows of the action dialog from two parallel resource arrays: history_title for
     * labels and history_image for icons, read at the same index. getItem and getItemId return
     * placeholders because the dialog only uses the tapped index.
     */
    public class ListAdapter1 extends BaseAdapter {
        TypedArray testArrayIcon;

        Context context;

        String[] title;

        public ListAdapter1() {

        }

        public ListAdapter1(Context context) {
            LogUtils.i(" createeee ");
            this.context = context;

            testArrayIcon = getActivity().getResources().obtainTypedArray(R.array.history_image);
            title = getResources().getStringArray(R.array.history_title);

        }

        @Override
        public int getCount() {
            // The row count follows the title array, so history_image needs at least as many
            // entries.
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
        public View getView(final int position, View view, ViewGroup parent) {
            // Inflates a new row on every call and ignores the recycled view; this is fine for a
            // short fixed menu.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View root = inflater.inflate(R.layout.history_alert1, null);
            TextView text1 = root.findViewById(R.id.lbl_text1);
            ImageView img1 = root.findViewById(R.id.lbl_bg1);
            if (textcolor != 0) {
                // Applies the saved text colour to the row being built, which the fragment-level
                // recolour does not reach.
                deepChangeTextColor((ViewGroup) root);
            }
            text1.setTypeface(tf1);
            text1.setText(title[position]);
            // getResourceId returns -1 when the icon array has no resource at this index.
            img1.setImageResource(testArrayIcon.getResourceId(position, -1));


            return root;
        }

    }


}
