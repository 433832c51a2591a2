/*
 * Lets the user turn the device-info notification on or off and keeps AndroticsNotifyService in
 * step with that choice. onCreate reads the "infoinnotify" flag from the "mysettings" preferences,
 * which counts as true when absent, shows it on the switch and binds to the service when it is on.
 * Each later toggle saves the flag, then either starts and binds the service, or unbinds and stops
 * it.
 */
package com.renvania.androtics;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import hardware.info.cpuz.R;

/**
 * Settings screen: one switch turns the notification ("infoinnotify") on and off.
 */
public class ActivitySettings extends android.support.v7.app.AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    AndroticsNotifyService notifyService;
    /**
     * Checked before each unbind and cleared after it, so a binding is never unbound twice.
     */
    boolean serviceBound = false;
    SharedPreferences settings;
    /**
     * The same instance is used for every bind and unbind, because Android matches an unbind to
     * its bind by the connection object.
     */
    SettingsServiceConnection connection = new SettingsServiceConnection(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        settings = getSharedPreferences("mysettings", MODE_PRIVATE);
        Switch notifySwitch = (Switch) findViewById(R.id.infoinnotify);
        // The state is set before the listener is attached, so restoring it neither saves the flag
        // nor starts the service again.
        notifySwitch.setChecked(settings.getBoolean("infoinnotify", true));
        notifySwitch.setOnCheckedChangeListener(this);
        if (notifySwitch.isChecked()) {
            bindService(new Intent(this, AndroticsNotifyService.class), connection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean on) {
        // commit writes synchronously, so the flag is stored before the service is started or
        // stopped.
        settings.edit().putBoolean("infoinnotify", on).commit();
        Intent intent = new Intent(this, AndroticsNotifyService.class);
        if (on) {
            // Starting before binding keeps the service running after onDestroy unbinds; a bind
            // alone would end with this screen.
            startService(intent);
            bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } else {
            if (serviceBound) {
                unbindService(connection);
                serviceBound = false;
            }
            // Unbinding first lets stopService destroy the service, because a service that is
            // still bound outlives stopService.
            stopService(intent);
        }
    }

    @Override
    public void onDestroy() {
        if (serviceBound) {
            unbindService(connection);
            serviceBound = false;
        }
        super.onDestroy();
    }
}
