/*
 * Posted by ConsumeTask to hand the task's whole purchase list and the matching result list to its
 * finish listener.
 */
package com.renvania.androtics;

import java.util.List;

class MultiConsumeResultRunnable
    implements Runnable
{
    final List results;
    final ConsumeTask task;

    MultiConsumeResultRunnable(ConsumeTask consumetask, List list)
    {
        super();
        task = consumetask;
        results = list;
    }

    @Override
    public void run()
    {
        task.finishListener.onConsumeFinished(task.purchases, results);
    }
}
