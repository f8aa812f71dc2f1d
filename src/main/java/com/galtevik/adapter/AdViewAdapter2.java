/*
 * Feeds a RecyclerView with scan-history rows, reserving position 2 for a native ad. The row type
 * comes from the position alone and decides which layout onCreateViewHolder inflates. It also
 * decides whether onBindViewHolder fills a HistoryItem row or requests an ad. A history bind
 * formats the scan time, reads the item's history type, and applies the typeface, the stored text
 * and background colors, and a QR or barcode icon. Row taps are forwarded to the AdViewClick
 * listener. The prefs field is set only when a history-row holder is constructed, so binds rely on
 * that construction coming first.
 */
package com.galtevik.adapter;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.zxing.Result;
import com.google.zxing.client.android.history.HistoryItem;
import com.galtevik.support.LogUtils;
import com.galtevik.support.Utils;
import com.squareup.picasso.Picasso;
import com.startappitalia.qrcodejapan.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Entries are kept as Objects. Each position other than 2 is cast to HistoryItem on bind, and the
 * entry at position 2 is never read.
 */
public class AdViewAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setHomeResultsItemClick runs, so it must be set before a history row is tapped.
     */
    AdViewClick adViewClick;
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int BANNER_AD_VIEW_TYPE = 1;

    /**
     * The caller's list, kept by reference. Its size is the item count, so it needs an entry at
     * position 2 for the ad to take that place.
     */
    public final List<Object> recyclerViewItems;
    int ITEMS_PER_AD;
    /**
     * time and date are overwritten on every history bind. color_text holds the hex form of the
     * last nonzero text color, and deepChangeTextColor uses it.
     */
    String time = "", color_text, date = "";
    /**
     * Takes the reference Utils.tf holds at construction. Reassigning Utils.tf later does not
     * change it.
     */
    Typeface tf;
    /**
     * Filled by the MenuItemViewHolder constructor, not by the adapter constructor. It is null
     * until a history-row holder has been made.
     */
    SharedPreferences prefs;
    Context context;
    Utils util;
    /**
     * ARGB ints from preferences, refreshed on each bind. 0 stands for no stored color.
     */
    int textcolor, bgcolor;

    /**
     * Keeps the context and the list reference and creates a Utils helper. Edits to the list show
     * once the adapter is notified.
     */
    public AdViewAdapter2(Context context, List<Object> recyclerViewItems) {
        ITEMS_PER_AD = 2;

        Log.v("islogEncoded", "3");
        this.context = context;
        this.recyclerViewItems = recyclerViewItems;
        util = new Utils(context);
        tf = Utils.tf;

    }

    /**
     * For each of the native ad items, there is a corresponding AdViewHolder
     * instance.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        /**
         * Template view located by the id banner_container in either ad layout. It becomes visible
         * only after an ad loads.
         */
        TemplateView bannerContainer;

        AdViewHolder(View view) {
            super(view);
            bannerContainer = view.findViewById(R.id.banner_container);
        }
    }

    /**
     * For each of the history items, there is a corresponding MenuItemViewHolder instance.
     */
    public class MenuItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Row views looked up once when the holder is made, so a bind only changes their content.
         */
        TextView history_title, history_detail, history_time, history_date;
        LinearLayout layoutbox;
        RelativeLayout rel1;
        ImageView imgformat;

        MenuItemViewHolder(View view) {
            super(view);
            history_detail = view.findViewById(R.id.tv_content);
            history_time = view.findViewById(R.id.tv_time);
            history_date = view.findViewById(R.id.tv_date);
            layoutbox = view.findViewById(R.id.layoutbox);
            rel1 = view.findViewById(R.id.rel1);
            imgformat = view.findViewById(R.id.img_bar);
            // Provides the prefs field that every history bind reads.
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }


    }


    /**
     * Receives the position a history row was bound at when that row is tapped.
     */
    public interface AdViewClick {
        public void onItemClick(int position);
    }


    /**
     * Replaces the listener for all rows, including rows already bound, because their handlers
     * read this field at tap time.
     */
    public void setHomeResultsItemClick(AdViewClick adViewClick) {
        this.adViewClick = adViewClick;
    }

    @Override
    public int getItemCount() {
        // Includes the entry hidden behind the ad at position 2.
        return recyclerViewItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Type 0 inflates item_historyscreen and type 1 inflates historyitem_native_ad. Neither is
        // attached to the parent here, since the RecyclerView attaches rows itself.
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_historyscreen, parent, false);
                return new MenuItemViewHolder(view);
            case BANNER_AD_VIEW_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.historyitem_native_ad, parent, false);
                return new AdViewHolder(view);
            default:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.banner_ad_container, parent, false);
                return new AdViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is derived again from the position rather than from the holder. This agrees
        // with the holder only because getItemViewType looks at nothing but the position.
        int viewType = getItemViewType(position);
        HistoryItem mHistoryItem;
        String displayContents;
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                MenuItemViewHolder menuHolder = ((MenuItemViewHolder) holder);
                // The cast holds for any position except 2, which takes the other branch.
                mHistoryItem = (HistoryItem) recyclerViewItems.get(position);
                Result mResult = mHistoryItem.getResult();

                // A result gives the item's display-and-details text and a timestamp in the
                // MM/dd/yyyy hh:mm aa pattern. The English locale keeps the marker as AM or PM, so
                // splitting on spaces yields three tokens.
                if (mResult != null) {
                    displayContents = mResult.getText();
                    displayContents = mHistoryItem.getDisplayAndDetails();
                    SimpleDateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm aa", Locale.ENGLISH);
                    time = outputFormat.format(Long.valueOf((new Date(mResult.getTimestamp())).getTime()));

                } else {
                    // With no result, the row shows the empty-history text and its time view is
                    // hidden. Clearing time makes the split below return one empty token.
                    Resources resources = context.getResources();
                    displayContents = resources.getString(R.string.history_empty_detail);
                    menuHolder.history_time.setVisibility(View.GONE);
                    time = "";
                }

                // Token 0 becomes the date, and tokens 1 and 2 are joined back into a string such
                // as "09:05 PM". Without a result, time is empty and so is the date.
                String[] mfilterTime = time.split(" ");
                LogUtils.i(" mTime before adapter2" + time);
                date = mfilterTime[0];
                if (mResult != null) time = mfilterTime[1] + " " + mfilterTime[2];
                LogUtils.i(" mTime After" + time);

                menuHolder.history_date.setText(date);
                menuHolder.history_time.setText(time);
                menuHolder.history_detail.setText(displayContents);
                menuHolder.history_date.setTypeface(tf);
                menuHolder.history_detail.setTypeface(tf);

                // The history type is read from the item and logged on each bind.
                CharSequence hisType = mHistoryItem.getHisType();
                Log.e("Barcode_apdater", "::" + hisType.toString());
                if (hisType.equals("1")) {
                } else if (hisType.equals("2")) {
                }

                // The captured bind-time position is what the listener receives on a tap.
                menuHolder.rel1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adViewClick.onItemClick(position);
                    }
                });

                menuHolder.history_time.setTypeface(tf);
                // Read on every bind, so rows pick up a changed preference as they rebind. The
                // default 0 keeps the layout colors.
                textcolor = prefs.getInt("preferences_text_color", 0);

                if (textcolor != 0) {
                    // For example, 0xFF336699 turns into "ff336699", and "#ff336699" is parsed
                    // back into that opaque ARGB color.
                    color_text = Integer.toHexString(textcolor);
                    Log.e("TExtColor", color_text);
                    menuHolder.history_date.setTextColor(Color.parseColor("#" + color_text));
                    menuHolder.history_time.setTextColor(Color.parseColor("#" + color_text));
                    menuHolder.history_detail.setTextColor(Color.parseColor("#" + color_text));
                }
                bgcolor = prefs.getInt("preferences_bg_color", 0);
                // The background color goes through the same hex round trip and is set on rel1
                // only when it is nonzero.
                if (bgcolor != 0) {
                    String color_bg = Integer.toHexString(bgcolor);
                    menuHolder.rel1.setBackgroundColor(Color.parseColor("#" + color_bg));
                }

                Log.e("barcodeformat", "" + (mResult != null ? mResult.getBarcodeFormat() : null));
                // Only a barcode format name equal to the str_qrcodformat string selects the QR
                // image. Every other format, and a null result, selects the barcode image.
                if (mResult != null && mResult.getBarcodeFormat().toString().equals(context.getString(R.string.str_qrcodformat))) {
                    Picasso.with(context).load(R.drawable.qrcodeimage).into(menuHolder.imgformat);
                } else {
                    Picasso.with(context).load(R.drawable.barcodeimage).into(menuHolder.imgformat);
                }

                break;
            case BANNER_AD_VIEW_TYPE:
                Log.e("recyclerViewItems", "" + recyclerViewItems);

                // Ads are only loaded when the user has no subscription
                Boolean removeAd = Utils.getInstance(context).getBoolean("com.startappitalia.qrcodejapan.pref_subcrbtion");
                // The flag is unboxed here. A subscribed user's ad holder is left untouched and no
                // request is sent.
                if (!removeAd) {
                    AdViewHolder loadAdHolder = (AdViewHolder) holder;
                    // A fresh loader using the banner_ad unit id is built and a new request is
                    // sent every time position 2 is bound.
                    AdLoader adLoader = new AdLoader.Builder(context, context.getString(R.string.banner_ad))
                            .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                                @Override
                                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                    // On load, the template captured at bind time is made visible
                                    // and given the ad.
                                    loadAdHolder.bannerContainer.setVisibility(View.VISIBLE);
                                    loadAdHolder.bannerContainer.setNativeAd(unifiedNativeAd);
                                }
                            }).build();
                    adLoader.loadAd(new AdRequest.Builder().build());
                }
                break;
        }
    }


    /**
     * Recursively visits every descendant and sets each TextView to the color in color_text, which
     * is the last nonzero text color a bind saw.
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

    @Override
    public int getItemViewType(int position) {
        // The ad is always shown at the third position
        if (position == 2) {
            // Only position 2 is an ad slot, so lists of fewer than three entries contain no ad.
            return BANNER_AD_VIEW_TYPE;
        }
        return MENU_ITEM_VIEW_TYPE;
    }
}
