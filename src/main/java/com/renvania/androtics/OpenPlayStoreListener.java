/*
 * Dialog button listener that opens this app's listing in the store app and then cancels the
 * dialog.
 */
package com.renvania.androtics;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import hardware.info.cpuz.R;

class OpenPlayStoreListener implements DialogInterface.OnClickListener {

    final MainActivity activity;


    OpenPlayStoreListener(MainActivity act){
        activity = act;
    }



    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The intent is kept in the activity's shared tabIntent field, replacing whatever it held
        // before.
        activity.tabIntent = new Intent(Intent.ACTION_VIEW);
        activity.tabIntent.setData(
                Uri.parse("market://details?id=hardware.info.cpuz"));
        // Restricting the intent to one package makes startActivity throw when that app is absent;
        // the catch shows a toast instead, and the dialog is cancelled either way.
        activity.tabIntent.setPackage("com.android.vending");
        try{
            activity.startActivity(activity.tabIntent);
        }
        catch(Exception e){
            Toast.makeText(activity.getApplicationContext(),

                    activity.getResources()
                            .getString(R.string.playstoreisnotinstalled), Toast.LENGTH_LONG).show();

        }
        dialog.cancel();
    }
}
