package com.renvania.androtics;

/**
 * Once billing setup succeeds, this starts the inventory query using the tab's donation listener.
 */
class AboutBillingListener implements ResultListener {
    final Abouttab billFlowSAOF;
    
	AboutBillingListener(Abouttab abouttab) {
		billFlowSAOF = abouttab;
	}
    
	@Override
	public void onResult(BillingResult result) {
        // Errors are ignored, so a billing failure never affects the About screen.
        try {
            if(result.isSuccess() && billFlowSAOF.donationHelper != null)
	            billFlowSAOF.donationHelper.queryInventory(billFlowSAOF.donationListener);
        } catch (Exception e) {
        }
	}
}
