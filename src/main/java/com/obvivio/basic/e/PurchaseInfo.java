package com.obvivio.basic.e;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A store purchase as the payment screens hand it on for the server to verify: the item's type, the
 * purchase's JSON as the store gave it, and the store's signature of that JSON.
 */
public class PurchaseInfo {

    private final String itemType;
    private final String purchaseJson;
    private final String signature;

    /** Throws JSONException when the purchase's JSON is not a JSON object. */
    public PurchaseInfo(String itemType, String purchaseJson, String signature) throws JSONException {
        new JSONObject(purchaseJson);
        this.itemType = itemType;
        this.purchaseJson = purchaseJson;
        this.signature = signature;
    }

    public String getItemType() {
        return itemType;
    }

    public String getPurchaseJson() {
        return purchaseJson;
    }

    public String getSignature() {
        return signature;
    }
}
