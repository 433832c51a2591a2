package com.renvania.androtics;

class AboutDonationListener implements InventoryListener {
    final Abouttab billFlowSAOF;
    
	AboutDonationListener(Abouttab abouttab) {
		billFlowSAOF = abouttab;
	}
    
	@Override
	public void onInventoryLoaded(BillingResult result, Inventory inventory) {
        try {
            if(billFlowSAOF.donationHelper != null && !result.isFailure())
                try {
                    Purchase purchase = inventory.getPurchase("donationpack");
                    boolean valid = false;
                    // The purchase is consumed only if it exists and closeQuietly returns true for
                    // it.
                    if(purchase != null)
                        if(billFlowSAOF.closeQuietly(purchase))
                            valid = true;
                    if(valid) {
                        try {
                            // Looks the purchase up again by the same SKU and consumes it, with
                            // the result going to the unusedListener.
                            billFlowSAOF.donationHelper.consumeAsync(inventory.getPurchase("donationpack"), billFlowSAOF.unusedListener);
                        } catch (Exception e) {
                        }
                    }
                } catch (Exception e) {
                }
        } catch (Exception e) {
        }
    }
}
