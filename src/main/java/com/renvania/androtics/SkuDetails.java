/*
 * Holds a product entry parsed from a JSON string, keeping the raw text alongside five extracted
 * fields.
 */
package com.renvania.androtics;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

    String sku;
    String json;

    String productId;
    String type;
    String price;
    String title;
    String description;


    public SkuDetails(String sku, String json) throws JSONException {
        this.sku = sku;
        this.json = json;
        // Malformed JSON throws JSONException to the caller; optString gives an empty string for
        // any missing key, so the five fields are never null.
        JSONObject j = new JSONObject(this.json);
        productId = j.optString("productId");
        type = j.optString("type");
        price = j.optString("price");
        title = j.optString("title");
        description = j.optString("description");
    }

    public String getProductId(){
        return productId;
    }


    @Override
    public String toString() {
        // Returns the raw JSON, not the parsed fields.
        return "SkuDetails:" + json;     }
}
