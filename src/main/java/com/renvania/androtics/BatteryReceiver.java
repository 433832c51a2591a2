/*
 * Receives battery broadcast intents for Powertab. Each extra becomes a display string stored in
 * the tab's text fields, those fields are copied into fixed text views, and rows reported as
 * unknown are dropped. The Powertab fields are the shared state: a field changes only when its
 * step in the first try block runs. After an exception, the views therefore keep showing the
 * strings left by earlier broadcasts.
 */
package com.renvania.androtics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import hardware.info.cpuz.R;

class BatteryReceiver extends BroadcastReceiver {

    /**
     * Tab whose string fields, views and rows every broadcast writes to; supplied once at
     * construction.
     */
    final Powertab powerTab;

    BatteryReceiver(Powertab pow){
        powerTab = pow;
    }



    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            // getExtras() is null for an intent without extras, which throws here and skips every
            // field update below; the catch then lets the views show the older values.
            if(intent.getExtras().getBoolean(BatteryManager.EXTRA_PRESENT)){
                powerTab.presentText = powerTab.getResources().getString(R.string.battery);
            }
            else{
                powerTab.presentText = powerTab.getResources().getString(R.string.unknown);
            }

            // Default 0 matches none of the five health constants compared below, so a missing
            // extra falls to the unknown label.
            int infoInt = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            if (infoInt == BatteryManager.BATTERY_HEALTH_GOOD) { //2
                powerTab.healthText = powerTab.getResources().getString(R.string.good);
            } else if (infoInt == BatteryManager.BATTERY_HEALTH_COLD) { //7
                powerTab.healthText = powerTab.getResources().getString(R.string.cold);
            } else if (infoInt == BatteryManager.BATTERY_HEALTH_DEAD) { //4
                powerTab.healthText = powerTab.getResources().getString(R.string.dead);
            } else if (infoInt == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) {//5
                powerTab.healthText = powerTab.getResources().getString(R.string.overvoltage);
            } else if (infoInt== BatteryManager.BATTERY_HEALTH_OVERHEAT) {//3
                powerTab.healthText = powerTab.getResources().getString(R.string.overheat);
            } else {
                powerTab.healthText = powerTab.getResources().getString(R.string.unknown);
            }

            // EXTRA_LEVEL counts up to EXTRA_SCALE, so it is turned into a percent of that scale.
            infoInt = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Example: level 45 on scale 50 gives 45 * 100 / 50 = 90, shown as "90 %"; integer
            // division drops any fraction, and a scale of 0 throws, skipping every update after
            // this point.
            powerTab.levelText = Integer.toString(infoInt) + " %";




            // A source other than the three checked, or the default 0 when the extra is absent,
            // gets the none label.
            infoInt = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
            if (infoInt == BatteryManager.BATTERY_PLUGGED_AC) { //1
                powerTab.pluggedText = powerTab.getResources().getString(R.string.ac);
            } else if (infoInt == BatteryManager.BATTERY_PLUGGED_USB) { //2
                powerTab.pluggedText = powerTab.getResources().getString(R.string.usb);
            } else if (infoInt == BatteryManager.BATTERY_PLUGGED_WIRELESS) { //4
                powerTab.pluggedText = powerTab.getResources().getString(R.string.wireless);
            } else {
                powerTab.pluggedText = powerTab.getResources().getString(R.string.none);
            }



            infoInt = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
            if (infoInt == BatteryManager.BATTERY_STATUS_CHARGING) {  //2
                powerTab.statusText = powerTab.getResources().getString(R.string.charging);
            } else if (infoInt == BatteryManager.BATTERY_STATUS_DISCHARGING) {  //3
                powerTab.statusText = powerTab.getResources().getString(R.string.discharging);
            } else if (infoInt == BatteryManager.BATTERY_STATUS_FULL) {  //5
                powerTab.statusText = powerTab.getResources().getString(R.string.full);
            } else if (infoInt == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {   //4
                powerTab.statusText = powerTab.getResources().getString(R.string.notcharging);
            } else {
                powerTab.statusText = powerTab.getResources().getString(R.string.unknown);
            }


            // Bundle.getString gives null when the extra is absent, and that null is what the view
            // receives later.
            powerTab.technologyText = intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);




            // The extra is in tenths of a degree: 312 becomes 31.2 and is shown as "31.2 °C".
            float batteryTemp =
                    intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
            powerTab.temperatureText = Float.toString(batteryTemp) + " \u00b0C";


            // Voltage is shown exactly as reported, or as "0 mV" when the extra is absent.
            infoInt = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            powerTab.voltageText = Integer.toString(infoInt) + " mV";


        }
        catch(Exception e){

        }

        // Runs even after an exception above, so each view shows the latest string successfully
        // set for it; only odd indices of textViews are written here.
        powerTab.textViews[1].setText(powerTab.presentText);
        powerTab.textViews[5].setText(powerTab.levelText);
        powerTab.textViews[7].setText(powerTab.voltageText);
        powerTab.textViews[9].setText(powerTab.temperatureText);
        powerTab.textViews[11].setText(powerTab.technologyText);
        powerTab.textViews[13].setText(powerTab.statusText);
        powerTab.textViews[15].setText(powerTab.pluggedText);
        powerTab.textViews[17].setText(powerTab.healthText);


        try{
            // The comparison uses the localized unknown string, so a battery not reported present
            // has its first row removed from the layout; a null presentText throws and is caught.
            if(powerTab.presentText.equals(powerTab.getResources().getString(R.string.unknown))){
                powerTab.layout.removeView(powerTab.rows[0]);
            }
            // If capacityText is null, equals throws, and the catch skips only the row removal.
            if(powerTab.capacityText.equals(powerTab.getResources().getString(R.string.unknown))){
                powerTab.layout.removeView(powerTab.rows[1]);
            }
        }
        catch(Exception e){

        }
    }
}
