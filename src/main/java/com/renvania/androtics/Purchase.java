/*
 * Parses one store purchase from its JSON text. The constructor keeps the item type and the raw
 * JSON and reads productId, developerPayload and purchaseToken, and each getter returns its field
 * unchanged.
 */
package com.renvania.androtics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the store reports it in JSON; malformed JSON throws out of the constructor.
 */
public class Purchase {

    String itemType;
    String json;
    String sku;
    String developerPayload;
    String token;

    public Purchase(String itemType, String json) throws JSONException {
        this.itemType = itemType;
        this.json = json;
        JSONObject j = new JSONObject(this.json);
        // optString returns an empty value for a missing key instead of throwing, so only
        // malformed JSON makes the constructor fail.
        sku = j.optString("productId");
        developerPayload = j.optString("developerPayload");
        token = j.optString("purchaseToken");
    }

    public String getSku() {
        return sku;
    }

    public String getItemType() {
        return itemType;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getToken() {
        return token;
    }
}
