/*
 * Consumes each purchase through the billing helper in turn and collects one result per purchase.
 * It then ends the helper's async operation and posts the results to the handler for the
 * single-purchase listener, the multi-purchase listener, or both.
 */
package com.renvania.androtics;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ConsumeTask
    implements Runnable
{

    final List purchases;
    final BillingHelper billing;
    final ConsumeFinishedListener finishListener;
    final PurchaseFinishedListener consumeListener;
    final Handler handler;


    ConsumeTask(BillingHelper billingHelper, List purchases1, PurchaseFinishedListener purchaseFinishedListener, Handler handler1, ConsumeFinishedListener consumeFinishedListener)
    {
        super();
        billing = billingHelper;
        purchases = purchases1;
        consumeListener = purchaseFinishedListener;
        handler = handler1;
        finishListener = consumeFinishedListener;
    }

    @Override
    public void run()
    {
        ArrayList results = new ArrayList();
        for (Iterator iterator = purchases.iterator(); iterator.hasNext(); )
        {
            Purchase purchase = (Purchase)iterator.next();
            // Each purchase adds exactly one entry, either a success result or the exception's
            // info, so results stay index-aligned with purchases.
            try
            {
                billing.consume(purchase);
                results.add(new BillingResult(0, "Successful consume of sku " + purchase.getSku()));
            }
            catch (InfoException e)
            {
                results.add(e.getInfo());
            }
        }

        billing.endAsyncOperation();
        // Once the helper is disposed, neither callback is posted; a null listener is skipped.
        if (!billing.disposed && consumeListener != null)
            handler.post(new SingleConsumeResultRunnable(this, results));
        if (!billing.disposed && finishListener != null)
            handler.post(new MultiConsumeResultRunnable(this, results));
    }
}
