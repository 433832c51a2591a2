/*
 * Stand-in for the store's in-app billing service, which can't run here. It answers unpaid: it owns
 * nothing and never pays a purchase screen. Only a test's own call (own, paid) gives it an owned
 * item or answers its purchase screen as paid.
 */
package com.android.vending.billing;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BillingService {

    public static final int RESULT_OK = 0;
    public static final int RESULT_ITEM_NOT_OWNED = 8;
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";

    /** Owned purchases' data by purchase token. */
    private static final Map<String, JSONObject> owned = new LinkedHashMap<String, JSONObject>();
    private static int tokens;

    private BillingService() {
    }

    public static int isBillingSupported(String packageName, String itemType) {
        // Always RESULT_OK here, whatever the package or item type. The store's service can answer
        // that billing is unavailable.
        return RESULT_OK;
    }

    /** The data of every purchase the package owns. */
    public static synchronized List<String> getPurchases(String packageName, String itemType) {
        List<String> purchases = new ArrayList<String>();
        for (JSONObject purchase : owned.values())
            if (packageName.equals(purchase.optString("packageName")))
                purchases.add(purchase.toString());
        return purchases;
    }

    /** The intent of the store's purchase screen for the item. */
    public static Intent getBuyIntent(String packageName, String sku, String itemType, String payload) {
        return new Intent(ACTION_PURCHASE).putExtra("packageName", packageName).putExtra("productId", sku)
                .putExtra("itemType", itemType).putExtra("developerPayload", payload);
    }

    /** Gives up an owned purchase so that its item can be bought again. */
    public static synchronized int consumePurchase(String packageName, String token) {
        return owned.remove(token) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
    }

    /** A test's own call: the package owns the item from now on. Returns the purchase's data. */
    public static synchronized String own(String packageName, String sku, String payload) {
        try {
            String token = "token-" + (++tokens);
            JSONObject purchase = new JSONObject().put("packageName", packageName).put("productId", sku)
                    .put("purchaseToken", token).put("developerPayload", payload);
            owned.put(token, purchase);
            return purchase.toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** A test's own call: answers the purchase screen of buyIntent as paid, returning its result data. */
    public static Intent paid(Intent buyIntent) {
        String data = own(buyIntent.getStringExtra("packageName"), buyIntent.getStringExtra("productId"),
                buyIntent.getStringExtra("developerPayload"));
        return new Intent().putExtra(RESPONSE_CODE, RESULT_OK).putExtra(INAPP_PURCHASE_DATA, data);
    }

    /** A test's own call: forgets every owned item. */
    public static synchronized void clear() {
        owned.clear();
    }
}
