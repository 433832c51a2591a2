/*
 * On an inventory load that did not fail, marks the app donated when a "cpuz_pro" purchase exists
 * and passes the activity's runQuietly check, then persists the flag under "donateapp".
 */
package com.renvania.androtics;

class ProInventoryListener
    implements InventoryListener
{

    final MainActivity activity;

    ProInventoryListener(MainActivity mainActivity)
    {
        super();
        activity = mainActivity;
    }

    @Override
    public void onInventoryLoaded(BillingResult result, Inventory inv)
    {
        try {
            if(activity.billing != null && !result.isFailure())	{
                try {
                    Purchase purchase = inv.getPurchase("cpuz_pro");
                    boolean isPurchased = purchase != null && activity.runQuietly(purchase);
                    // Only a false flag is updated, so this path never turns a donated app back to
                    // not donated.
                    if(!activity.donated)
                    {
                        activity.donated = isPurchased;
                        activity.settingsEditor.putBoolean("donateapp", activity.donated);
                        activity.settingsEditor.commit();
                    }
                }	catch(Exception exception) {    }
            }
        }	catch(Exception exception1) {   }
    }
}
