/*
 * Holds a billing result and an inventory and, when run, passes both to the inventory listener
 * stored on its PurchaseFlow.
 */
package com.renvania.androtics;

class RestoreResultRunnable
    implements Runnable
{

    final Inventory inventory;
    final BillingResult result;
    final PurchaseFlow flow;

    RestoreResultRunnable(PurchaseFlow purchaseflow, BillingResult billingresult, Inventory inventory1)
    {
        super();
        flow = purchaseflow;
        result = billingresult;
        inventory = inventory1;
    }

    @Override
    public void run()
    {
        flow.listener.onInventoryLoaded(result, inventory);
    }
}
