/*
 * Keeps the raw JSON for toString and reads only productId, as the SKU.
 */
package com.ralvovik;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One owned or just bought item, read from the billing service's purchase data.
 */
public class Purchase {
    private final String mOriginalJson;
    private final String mSku;

    public Purchase(String jsonPurchaseInfo) throws JSONException {
        mOriginalJson = jsonPurchaseInfo;
        // getString throws JSONException when productId is missing or the text is not an object,
        // so a Purchase always has a SKU.
        mSku = new JSONObject(jsonPurchaseInfo).getString("productId");
    }

    public String getSku() {
        return mSku;
    }

    @Override
    public String toString() {
        return "PurchaseInfo: " + mOriginalJson;
    }
}
