/*
 * Handles the inventory result. Unless the query failed or the tab's donation helper is gone, it
 * looks up the "donationpack" purchase. Only when that purchase exists and tab.closeQuietly
 * returns true does it start an asynchronous consume, reported to the tab's consumeListener. Every
 * exception is caught and dropped, so a failing step just ends the callback with nothing consumed.
 */
package com.renvania.androtics;

class AboutDonationListener implements InventoryListener {
    final Abouttab tab;
    
	AboutDonationListener(Abouttab abouttab) {
		tab = abouttab;
	}
    
	@Override
	public void onInventoryLoaded(BillingResult result, Inventory inventory) {
        try {
            if(tab.donationHelper != null && !result.isFailure())
                try {
                    Purchase purchase = inventory.getPurchase("donationpack");
                    boolean valid = false;
                    if(purchase != null)
                        if(tab.closeQuietly(purchase))
                            valid = true;
                    if(valid) {
                        try {
                            // Looks the purchase up again by the same SKU and consumes it, with
                            // the result going to consumeListener.
                            tab.donationHelper.consumeAsync(inventory.getPurchase("donationpack"), tab.consumeListener);
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                }
        } catch (Exception e) {
        }
    }
}
