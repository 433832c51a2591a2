/*
 * Handles a successful purchase from the about tab: when the helper exists, the result is not a
 * failure, closeQuietly accepts the purchase and its SKU is donationpack, it saves the donateapp
 * flag and then consumes the purchase.
 */
package com.renvania.androtics;

class DonationPurchaseListener implements PurchaseSucceededListener
{
    final Abouttab tab;
    DonationPurchaseListener(Abouttab abouttab)
    {
        tab = abouttab;
    }

    @Override
    public void onPurchaseSucceeded(BillingResult billingResult, Purchase purchase)
    {
        try
        {
            if(tab.donationHelper != null && !billingResult.isFailure() && tab.closeQuietly(purchase))
            {
                try
                {
                    // A SKU that can't be read is treated like any other SKU and ends here.
                    if(!purchase.getSku().equals("donationpack"))
                        return;
                }
                catch(Exception exception)
                {
                    return;
                }
                try
                {
                    // Committed before the consume, so the flag stays set even if the consume
                    // throws.
                    tab.settingsEditor.putBoolean("donateapp", true);
                    tab.settingsEditor.commit();
                }
                catch(Exception exception) {}
                try
                {
                    tab.donationHelper.consumeAsync(purchase, tab.consumeListener);
                }
                catch(Exception exception) {}
            }
        }
        catch(Exception exception) {}
    }
}
