/*
 * Marks the app donated after a purchase only when billing exists, the result is not a failure,
 * runQuietly accepts the purchase and its SKU is "cpuz_pro"; other SKUs change nothing.
 */
package com.renvania.androtics;

class ProPurchaseListener
    implements PurchaseSucceededListener
{

    final MainActivity activity;

    ProPurchaseListener(MainActivity mainActivity)
    {
        super();
        activity = mainActivity;
    }

    @Override
    public void onPurchaseSucceeded(BillingResult result, Purchase purchase)
    {
        try
        {
            // Short-circuit order means runQuietly runs only when the helper exists and the result
            // did not fail.
            if(activity.billing != null && !result.isFailure() && activity.runQuietly(purchase))
                try
                {
                    if(purchase.getSku().equals("cpuz_pro"))
                    {
                        activity.donated = true;
                        activity.settingsEditor.putBoolean("donateapp", true);
                        activity.settingsEditor.commit();
                    }
                }
                catch(Exception exception)
                {
                }
        }	catch(Exception exception1) {   }
    }
}
