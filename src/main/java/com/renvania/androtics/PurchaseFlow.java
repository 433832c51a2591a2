package com.renvania.androtics;

import com.android.vending.billing.BillingService;

/**
 * Loads the owned purchases off the main thread and posts the inventory to the helper's handler
 * for the listener.
 */
class PurchaseFlow implements Runnable {

    final BillingHelper helper;
    final InventoryListener listener;

    PurchaseFlow(BillingHelper billingHelper, InventoryListener listener) {
        helper = billingHelper;
        this.listener = listener;
    }

    @Override
    public void run() {
        Inventory inventory = new Inventory();
        BillingResult result = new BillingResult(0, "Inventory refresh successful.");
        try {
            // One entry that fails to parse ends the loop; purchases added before it stay and are
            // posted with the error.
            for (String json : BillingService.getPurchases(helper.context.getPackageName(), BillingHelper.ITEM_TYPE_INAPP)) {
                inventory.addPurchase(new Purchase(BillingHelper.ITEM_TYPE_INAPP, json));
            }
        } catch (Exception e) {
            result = new BillingResult(BillingHelper.RESULT_ERROR, "Error refreshing inventory: " + e.getMessage());
        }
        // Cleared before the post, and also when the helper is disposed.
        helper.endAsyncOperation();
        // No callback once the helper is disposed.
        if (!helper.disposed)
            helper.handler.post(new RestoreResultRunnable(this, result, inventory));
    }
}
