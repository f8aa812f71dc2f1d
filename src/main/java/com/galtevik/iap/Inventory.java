package com.galtevik.iap;

import java.util.HashMap;
import java.util.Map;

/**
 * What the billing service reported: the items the user owns (by SKU, with their type) and the
 * details of those items.
 */
public class Inventory {
    Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
    Map<String, String> mOwned = new HashMap<String, String>();

    /** The item's details, or null when the service gave none. */
    public SkuDetails getSkuDetails(String sku) {
        return mSkuMap.get(sku);
    }

    /** True when the user owns the item. */
    public boolean hasPurchase(String sku) {
        return mOwned.containsKey(sku);
    }

    void addPurchase(String sku, String itemType) {
        mOwned.put(sku, itemType);
    }

    void addSkuDetails(SkuDetails details) {
        mSkuMap.put(details.getSku(), details);
    }
}
