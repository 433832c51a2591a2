/*
 * Receives the result of a consume call for the about tab and takes no action, whether or not the
 * helper exists or the result succeeded.
 */
package com.renvania.androtics;

class ConsumeFinishedListener2 implements PurchaseFinishedListener
{
    final Abouttab tab;
    ConsumeFinishedListener2(Abouttab abouttab)
    {
        tab = abouttab;
    }

    @Override
    public void onPurchaseFinished(Purchase purchase, BillingResult billingResult)
    {
        try
        {
            // nothing follows a finished consume
            if(tab.donationHelper == null || !billingResult.isSuccess())
            {
            }
        }
        catch(Exception exception) {}
    }
}
