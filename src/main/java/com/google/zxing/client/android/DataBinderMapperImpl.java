/*
 * Turns Android layout resource ids and root-view tags into data-binding objects for fourteen
 * layouts. A static SparseIntArray maps each R.layout id to a local constant from 1 to 14.
 * getDataBinder uses that constant to pick a switch case, checks the root view's tag against the
 * exact "layout/<name>_0" string, and then constructs the matching binding with the given
 * component and view. getLayoutId goes the other way, from such a tag string to the R.layout id,
 * through a HashMap held in a nested holder class. convertBrIdToString reads a one-entry
 * id-to-name table, and collectDependencies returns a list holding the base-adapters mapper.
 */
package com.google.zxing.client.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.zxing.client.android.databinding.ActivityMainscreenBindingImpl;
import com.google.zxing.client.android.databinding.ActivityPurchaseBindingImpl;
import com.google.zxing.client.android.databinding.ActivityWebviewBindingImpl;
import com.google.zxing.client.android.databinding.BottomBarBindingImpl;
import com.google.zxing.client.android.databinding.Demo2BindingImpl;
import com.google.zxing.client.android.databinding.FragmentCreatescreenBindingImpl;
import com.google.zxing.client.android.databinding.FragmentHistoryscreenBindingImpl;
import com.google.zxing.client.android.databinding.FragmentScanscreenBindingImpl;
import com.google.zxing.client.android.databinding.ItemHistoryscreenBindingImpl;
import com.google.zxing.client.android.databinding.ItemHistoryscreenTwoBindingImpl;
import com.google.zxing.client.android.databinding.LayoutAlertShareBindingImpl;
import com.google.zxing.client.android.databinding.LayoutAlertShoppingBindingImpl;
import com.google.zxing.client.android.databinding.PopupHistoryBindingImpl;
import com.google.zxing.client.android.databinding.TopbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 therefore
   * means the layout is not handled here. Each constant must stay unique and match exactly one
   * case in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYMAINSCREEN = 1;

  private static final int LAYOUT_ACTIVITYPURCHASE = 2;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 3;

  private static final int LAYOUT_BOTTOMBAR = 4;

  private static final int LAYOUT_DEMO2 = 5;

  private static final int LAYOUT_FRAGMENTCREATESCREEN = 6;

  private static final int LAYOUT_FRAGMENTHISTORYSCREEN = 7;

  private static final int LAYOUT_FRAGMENTSCANSCREEN = 8;

  private static final int LAYOUT_ITEMHISTORYSCREEN = 9;

  private static final int LAYOUT_ITEMHISTORYSCREENTWO = 10;

  private static final int LAYOUT_LAYOUTALERTSHARE = 11;

  private static final int LAYOUT_LAYOUTALERTSHOPPING = 12;

  private static final int LAYOUT_POPUPHISTORY = 13;

  private static final int LAYOUT_TOPBAR = 14;

  /**
   * The capacity of 14 matches the puts below. Adding a layout takes a new constant, a put here, a
   * switch case in getDataBinder and a tag entry in InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mainscreen, LAYOUT_ACTIVITYMAINSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_purchase, LAYOUT_ACTIVITYPURCHASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_bar, LAYOUT_BOTTOMBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.demo2, LAYOUT_DEMO2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_createscreen, LAYOUT_FRAGMENTCREATESCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_historyscreen, LAYOUT_FRAGMENTHISTORYSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scanscreen, LAYOUT_FRAGMENTSCANSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_historyscreen, LAYOUT_ITEMHISTORYSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_historyscreen_two, LAYOUT_ITEMHISTORYSCREENTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_alert_share, LAYOUT_LAYOUTALERTSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_alert_shopping, LAYOUT_LAYOUTALERTSHOPPING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_history, LAYOUT_POPUPHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.topbar, LAYOUT_TOPBAR);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId yields 0, which skips the switch and falls through to return null. For
    // example, R.layout.topbar maps to 14 and reaches the LAYOUT_TOPBAR case.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts known here, so a known layout whose root view has no tag
      // throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAINSCREEN: {
          // The tag must match this exact string, including the _0 suffix. Any other value, for
          // example one ending in _1, falls to the IllegalArgumentException below instead of
          // building a binding.
          if ("layout/activity_mainscreen_0".equals(tag)) {
            return new ActivityMainscreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mainscreen is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPURCHASE: {
          if ("layout/activity_purchase_0".equals(tag)) {
            return new ActivityPurchaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_purchase is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new ActivityWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMBAR: {
          if ("layout/bottom_bar_0".equals(tag)) {
            return new BottomBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_DEMO2: {
          if ("layout/demo2_0".equals(tag)) {
            return new Demo2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for demo2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREATESCREEN: {
          if ("layout/fragment_createscreen_0".equals(tag)) {
            return new FragmentCreatescreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_createscreen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORYSCREEN: {
          if ("layout/fragment_historyscreen_0".equals(tag)) {
            return new FragmentHistoryscreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_historyscreen is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCANSCREEN: {
          if ("layout/fragment_scanscreen_0".equals(tag)) {
            return new FragmentScanscreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scanscreen is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHISTORYSCREEN: {
          if ("layout/item_historyscreen_0".equals(tag)) {
            return new ItemHistoryscreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_historyscreen is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHISTORYSCREENTWO: {
          if ("layout/item_historyscreen_two_0".equals(tag)) {
            return new ItemHistoryscreenTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_historyscreen_two is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTALERTSHARE: {
          if ("layout/layout_alert_share_0".equals(tag)) {
            return new LayoutAlertShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_alert_share is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTALERTSHOPPING: {
          if ("layout/layout_alert_shopping_0".equals(tag)) {
            return new LayoutAlertShoppingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_alert_shopping is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPHISTORY: {
          if ("layout/popup_history_0".equals(tag)) {
            return new PopupHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for popup_history is invalid. Received: " + tag);
        }
        case  LAYOUT_TOPBAR: {
          if ("layout/topbar_0".equals(tag)) {
            return new TopbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for topbar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, since every handled case
    // either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Returning early for a null or empty array means that views[0] below cannot be out of range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout has a case in the multi-view form, so a known layout whose first view is tagged
      // still ends at return null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and a tag absent from the map produce 0, so callers see one "no layout"
    // value for either case.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check avoids unboxing a missing entry, which would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is present, mapped to "_all", so any other id returns null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added from the data-binding base-adapters library.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder class, its static table is built on first use by convertBrIdToString, not
   * when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Reverse of the switch in getDataBinder: each key is the exact tag its case accepts, and each
   * value is the R.layout id that INTERNAL_LAYOUT_ID_LOOKUP maps to that case. For example,
   * "layout/topbar_0" gives R.layout.topbar, which maps to 14, and LAYOUT_TOPBAR accepts that same
   * tag. Both tables must change together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/activity_mainscreen_0", R.layout.activity_mainscreen);
      sKeys.put("layout/activity_purchase_0", R.layout.activity_purchase);
      sKeys.put("layout/activity_webview_0", R.layout.activity_webview);
      sKeys.put("layout/bottom_bar_0", R.layout.bottom_bar);
      sKeys.put("layout/demo2_0", R.layout.demo2);
      sKeys.put("layout/fragment_createscreen_0", R.layout.fragment_createscreen);
      sKeys.put("layout/fragment_historyscreen_0", R.layout.fragment_historyscreen);
      sKeys.put("layout/fragment_scanscreen_0", R.layout.fragment_scanscreen);
      sKeys.put("layout/item_historyscreen_0", R.layout.item_historyscreen);
      sKeys.put("layout/item_historyscreen_two_0", R.layout.item_historyscreen_two);
      sKeys.put("layout/layout_alert_share_0", R.layout.layout_alert_share);
      sKeys.put("layout/layout_alert_shopping_0", R.layout.layout_alert_shopping);
      sKeys.put("layout/popup_history_0", R.layout.popup_history);
      sKeys.put("layout/topbar_0", R.layout.topbar);
    }
  }
}
