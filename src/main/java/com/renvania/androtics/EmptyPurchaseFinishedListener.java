/*
 * Purchase-finished callback bound to the main activity; it tests for a billing helper and a
 * successful result, and catches any exception that check throws.
 */
package com.renvania.androtics;

class EmptyPurchaseFinishedListener
    implements PurchaseFinishedListener
{
    final MainActivity activity;

    EmptyPurchaseFinishedListener(MainActivity mainActivity)
    {
        super();
        activity = mainActivity;
    }

    @Override
    public void onPurchaseFinished(Purchase purchase, BillingResult result)
    {
        try
        {
            if(activity.billing != null && result.isSuccess()){
            }
        }	catch(Exception exception) {  }
    }
}
