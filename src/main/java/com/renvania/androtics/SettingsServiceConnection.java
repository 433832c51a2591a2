/*
 * Links the settings activity to the notify service: on connect the binder is cast to LocalBinder
 * and its service stored, and the bound flag follows connect and disconnect.
 */
package com.renvania.androtics;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class SettingsServiceConnection implements ServiceConnection
{
    final ActivitySettings settings;
    
    SettingsServiceConnection(ActivitySettings activitysettings)
    {
        settings = activitysettings;
    }

    @Override
    public void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        try
        {
            LocalBinder localbinder = (LocalBinder)ibinder;
            settings.notifyService = localbinder.getService();
        }
        catch(Exception exception) {}
        // Set even when the cast fails, in which case notifyService keeps its earlier value.
        settings.serviceBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentname)
    {
        settings.serviceBound = false;
    }
}
