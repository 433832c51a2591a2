package com.renvania.androtics;

/**
 * Delivers an inventory query result to the flow's listener, posted so it runs on the handler's
 * thread.
 */
class RestoreResultRunnable
    implements Runnable
{

    final Inventory inventory;
    final BillingResult purchase;
    final PurchaseFlow controller;

    RestoreResultRunnable(PurchaseFlow purchaseflow, BillingResult billingresult, Inventory inventory1)
    {
        super();
        controller = purchaseflow;
        purchase = billingresult;
        inventory = inventory1;
    }

    @Override
    public void run()
    {
        controller.controller.onInventoryLoaded(purchase, inventory);
    }
}
