/*
 * Once billing setup reports success and the tab still has a donation helper, queries inventory,
 * reporting to the tab's donation listener; exceptions are dropped.
 */
package com.renvania.androtics;

class AboutBillingListener implements ResultListener {
    final Abouttab tab;
    
	AboutBillingListener(Abouttab abouttab) {
		tab = abouttab;
	}
    
	@Override
	public void onResult(BillingResult result) {
        try {
            if(result.isSuccess() && tab.donationHelper != null)
	            tab.donationHelper.queryInventory(tab.donationListener);
        } catch (Exception e) {
        }
	}
}
