/*
 * After a successful result, and while the billing helper exists, queries the inventory again and
 * sends it to the activity's updateListener; exceptions are swallowed.
 */
package com.renvania.androtics;

class ProPurchaseConsumeListener
    implements ResultListener
{

    final MainActivity activity;

    ProPurchaseConsumeListener(MainActivity mainActivity)
    {
        super();
        activity = mainActivity;
    }

    @Override
    public void onResult(BillingResult result)
    {
        try
        {
            if(result.isSuccess() && activity.billing != null)	
                activity.billing.queryInventory(activity.updateListener);
        }	catch(Exception exception) {    }
    }
}
