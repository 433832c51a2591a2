/*
 * Reports only the first purchase and the first result to the task's purchase listener, so it
 * needs at least one purchase and relies on the two lists staying index-aligned.
 */
package com.renvania.androtics;

import java.util.List;

class SingleConsumeResultRunnable
    implements Runnable
{

    final List results;
    final ConsumeTask task;

    SingleConsumeResultRunnable(ConsumeTask consumetask, List list)
    {
        super();
        task = consumetask;
        results = list;
    }

    @Override
    public void run()
    {
        task.consumeListener.onPurchaseFinished((Purchase)task.purchases.get(0), (BillingResult)results.get(0));
    }
}
