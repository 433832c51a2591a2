/*
 * Dialog button listener that sends the user to this app's store listing. Only if that launch
 * succeeds does it record in settings that rating was done.
 */
package com.renvania.androtics;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import hardware.info.cpuz.R;

class RateAppListener implements DialogInterface.OnClickListener{
    final MainActivity activity;


    RateAppListener(MainActivity act){
        activity = act;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

        activity.tabIntent = new Intent(Intent.ACTION_VIEW);
        activity.tabIntent.setData(Uri.parse("market://details?id=hardware.info.cpuz"));
        activity.tabIntent.setPackage("com.android.vending");
        try{
            activity.startActivity(activity.tabIntent);
            // Set only after startActivity returns, so a failed launch leaves the stored "rateapp"
            // flag unchanged; commit writes it synchronously.
            activity.rateDialogShown=true;
            activity.settingsEditor.putBoolean("rateapp", activity.rateDialogShown);
            activity.settingsEditor.commit();
        }
        catch(Exception e){
            Toast.makeText(activity.getApplicationContext(),

                    activity.getResources()
                            .getString(R.string.playstoreisnotinstalled), Toast.LENGTH_LONG).show();

        }


        // Cancelled on both the success path and the toast path.
        dialog.cancel();

    }
}
