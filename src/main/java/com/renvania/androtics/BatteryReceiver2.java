/*
 * Turns a battery status broadcast into the service's level, charging flag, temperature and
 * voltage, formats three notification lines from them and then refreshes the notification. Each
 * group has its own try, so one failed read leaves the others intact.
 */
package com.renvania.androtics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

class BatteryReceiver2 extends BroadcastReceiver
{
    final AndroticsNotifyService service;
    
    BatteryReceiver2(AndroticsNotifyService androticsnotifyservice)
    {
        service = androticsnotifyservice;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A scale of 0 throws in the division, which also skips the charging update below; e.g.
        // level 150 with scale 200 gives 75.
        try
        {
            // A missing extra reads as 0, so the line shows "Battery 0 %"; the level counts up to
            // the scale.
            service.batteryLevel = intent.getIntExtra("level", 0) * 100 / intent.getIntExtra("scale", 100);
            service.notifyLine7 = "Battery " + service.batteryLevel + " %";
            // Only the charging status counts as charging; full, discharging and unknown all clear
            // the flag.
            int status = intent.getIntExtra("status", 0);
            if(status == BatteryManager.BATTERY_STATUS_CHARGING)
                service.charging = true;
            else
                service.charging = false;
        }
        catch(Exception exception)
        {
        }
        try
        {
            int temperature = intent.getIntExtra("temperature", 0);
            // Temperature arrives in tenths of a degree, so 312 becomes 31.2.
            service.batteryTemperature = (float)temperature / 10F;
            service.notifyLine9 = "Temp " + service.batteryTemperature + " \260C";
        }
        catch(Exception exception1)
        {
        }
        try
        {
            service.batteryVoltage = intent.getIntExtra("voltage", 0);
            service.notifyLine8 = "Volt " + service.batteryVoltage + " mV";
        }
        catch(Exception exception2)
        {
        }
        // Runs after all three blocks, even when every one of them failed, so the notification
        // always redraws with the latest lines.
        service.showNotification();
    }
}
