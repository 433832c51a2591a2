/*
 * Dialog button handler that closes the dialog first, then asks the main activity to collect
 * device info, ignoring any failure there.
 */
package com.renvania.androtics;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DialogCancelListener(MainActivity mainactivity) {
        super();
        activity = mainactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
        try {
            activity.collectDeviceInfo();
        } catch (Exception exception) {
        }
    }
}
