package com.galtevik.iap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One item's details as the billing service lists them (a JSON object per item).
 */
public class SkuDetails {
    String mItemType;
    String mSku;
    String mJson;

    public SkuDetails(String itemType, String json) throws JSONException {
        mItemType = itemType;
        mJson = json;
        mSku = new JSONObject(json).getString("productId");
    }

    public String getSku() { return mSku; }

    @Override
    public String toString() {
        return "SkuDetails(" + mItemType + "): " + mJson;
    }
}
