/*
 * Starts AndroticsNotifyService after the device finishes booting unless the "infoinnotify" flag
 * in "mysettings" is false; a missing key counts as true. The intent carries "startedbyboot"=true,
 * and any exception, such as one from a null action, is swallowed.
 */
package com.renvania.androtics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class BootDetect extends BroadcastReceiver {

    SharedPreferences settings;
    SharedPreferences.Editor settingsEditor;

    Intent bootIntent;

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            settings = context.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
            settingsEditor = settings.edit();

            if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
                if(settings.getBoolean("infoinnotify", true)==true) {

                    bootIntent = new Intent(context, AndroticsNotifyService.class);
                    bootIntent.putExtra("startedbyboot", true);
                    context.startService(bootIntent);
                }
            }
        }catch (Exception e){
//          Quiet failure
        }
    }
}
