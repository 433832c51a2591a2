package com.renvania.androtics;

import android.content.DialogInterface;

/**
 * Button handler that only closes the dialog; the activity reference is held but unused here.
 */
class DismissDialogListener implements DialogInterface.OnClickListener{

    final MainActivity activity;


    DismissDialogListener(MainActivity act){
        activity = act;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.cancel();

    }
}
