package com.renvania.androtics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.android.vending.billing.BillingService;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the store's billing service for one activity: setup, the owned items, a purchase through
 * the store's purchase screen, and consuming a bought item so it can be bought again. Store calls
 * that may take time run on a worker thread, and their results are posted to the handler of the
 * thread that started the setup.
 */
public class BillingHelper {

    static final String ITEM_TYPE_INAPP = "inapp";
    static final int RESULT_USER_CANCELED = 1;
    static final int RESULT_ERROR = 6;

    final Context context;
    Handler handler;
    boolean disposed = false;
    boolean asyncInProgress = false;
    int requestCode;
    PurchaseSucceededListener purchaseListener;

    public BillingHelper(Context ctx) {
        // The application context keeps the helper from holding the activity.
        context = ctx.getApplicationContext();
    }

    void startSetup(ResultListener listener) {
        // The Handler belongs to the calling thread's looper, so startSetup must run on a thread
        // with a looper and before any async call.
        handler = new Handler();
        int response = BillingService.isBillingSupported(context.getPackageName(), ITEM_TYPE_INAPP);
        // Response 0 means in-app billing is supported.
        listener.onResult(new BillingResult(response, response == 0 ? "Setup successful." : "Billing is not available."));
    }

    void queryInventory(InventoryListener listener) {
        // Set before the worker starts; PurchaseFlow clears it through endAsyncOperation.
        asyncInProgress = true;
        new Thread(new PurchaseFlow(this, listener)).start();
    }

    /**
     * Opens the store's purchase screen; its answer comes back to the activity's onActivityResult
     * under requestCode, which hands it to handleActivityResult.
     */
    void startPurchase(Activity activity, String sku, int code, PurchaseSucceededListener listener, String payload) {
        // Kept so handleActivityResult can tell its own answer from other activity results.
        requestCode = code;
        purchaseListener = listener;
        activity.startActivityForResult(BillingService.getBuyIntent(context.getPackageName(), sku, ITEM_TYPE_INAPP, payload), code);
    }

    /**
     * Turns the purchase screen's answer into a result and a purchase for the purchase listener.
     * Returns false when the answer is not for this helper's purchase.
     */
    boolean handleActivityResult(int code, int resultCode, Intent data) {
        if (purchaseListener == null || code != requestCode)
            return false;
        PurchaseSucceededListener listener = purchaseListener;
        // Cleared before the callback, so a second answer with the same code returns false and is
        // not delivered twice.
        purchaseListener = null;
        // Missing data or a missing response code counts as RESULT_ERROR.
        int response = data == null ? RESULT_ERROR : data.getIntExtra(BillingService.RESPONSE_CODE, RESULT_ERROR);
        BillingResult result;
        Purchase purchase = null;
        // A cancel wins over whatever response code came with it.
        if (resultCode == Activity.RESULT_CANCELED) {
            result = new BillingResult(RESULT_USER_CANCELED, "User canceled.");
        } else if (response != 0) {
            result = new BillingResult(response, "Problem purchasing item.");
        } else {
            try {
                purchase = new Purchase(ITEM_TYPE_INAPP, data.getStringExtra(BillingService.INAPP_PURCHASE_DATA));
                result = new BillingResult(0, "Success");
            } catch (Exception e) {
                result = new BillingResult(RESULT_ERROR, "Failed to parse purchase data.");
            }
        }
        listener.onPurchaseSucceeded(result, purchase);
        return true;
    }

    /**
     * Runs on the calling thread; any non-zero store response becomes an InfoException carrying
     * that code.
     */
    void consume(Purchase purchase) throws InfoException {
        int response = BillingService.consumePurchase(context.getPackageName(), purchase.getToken());
        if (response != 0)
            throw new InfoException(response, "Error consuming sku " + purchase.getSku());
    }

    void consumeAsync(Purchase purchase, PurchaseFinishedListener listener) {
        List purchases = new ArrayList();
        purchases.add(purchase);
        asyncInProgress = true;
        // The Handler from startSetup is passed in, so startSetup has to run before this.
        new Thread(new ConsumeTask(this, purchases, listener, handler, null)).start();
    }

    void endAsyncOperation() {
        asyncInProgress = false;
    }

    void dispose() {
        // After this, PurchaseFlow posts no callback, and handleActivityResult returns false.
        disposed = true;
        purchaseListener = null;
    }
}
