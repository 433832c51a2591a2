/*
 * Checks that the battery tab fills its rows from ACTION_BATTERY_CHANGED broadcasts. battery()
 * builds one broadcast with fixed values, which NotifyServiceTest reuses, and only the present
 * flag varies. openWith sends the broadcast only after the activity is fully set up, then runs the
 * main looper so the broadcast is delivered before any row is read. Rows are found by their label
 * through Screens.valueOf, so a missing row reads as null.
 */
package com.renvania.androtics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.BatteryManager;

import hardware.info.cpuz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PowertabTest {

    /**
     * The temperature is in tenths of a degree, so 315 is expected to show as 31.5 °C. The status,
     * plug and health extras use the BatteryManager constants for charging, USB and good.
     */
    static Intent battery(boolean present) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PRESENT, present)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 315)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion")
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD);
    }

    static Powertab openWith(Intent broadcast) {
        // setup() takes the activity through create, start and resume before the broadcast goes
        // out.
        Powertab tab = Robolectric.buildActivity(Powertab.class).setup().get();
        RuntimeEnvironment.getApplication().sendBroadcast(broadcast);
        // sendBroadcast only queues delivery on the main looper, so the looper has to be idled
        // before the rows are read.
        Screens.idle();
        return tab;
    }

    @Test
    public void showsTheBatteryBroadcast() {
        Powertab tab = openWith(battery(true));
        // When a battery is present, the power source row shows the tab's own "battery" string.
        assertEquals(Screens.string(R.string.battery), Screens.valueOf(tab, Screens.string(R.string.powersource)));
        assertEquals("57 %", Screens.valueOf(tab, Screens.string(R.string.chargeremaining)));
        assertEquals("4100 mV", Screens.valueOf(tab, Screens.string(R.string.outputvoltage)));
        assertEquals("31.5 \u00b0C", Screens.valueOf(tab, Screens.string(R.string.batterytemperature)));
        assertEquals("Li-ion", Screens.valueOf(tab, Screens.string(R.string.batterymanftechnology)));
        assertEquals(Screens.string(R.string.charging), Screens.valueOf(tab, Screens.string(R.string.chargingstatus)));
        assertEquals(Screens.string(R.string.usb), Screens.valueOf(tab, Screens.string(R.string.chargingsource)));
        assertEquals(Screens.string(R.string.good), Screens.valueOf(tab, Screens.string(R.string.batteryhealth)));
    }

    @Test
    public void noBatteryPresentRemovesThePowerSourceRow() {
        Powertab tab = openWith(battery(false));
        // With no battery present, the power source row is missing from the view tree, yet the
        // level row is still filled.
        assertNull(Screens.valueOf(tab, Screens.string(R.string.powersource)));
        assertEquals("57 %", Screens.valueOf(tab, Screens.string(R.string.chargeremaining)));
    }

    @Test
    public void broadcastWithoutExtrasLeavesTheTabOpen() {
        // The broadcast carries no extras at all, and the test requires only that the tab stays
        // open.
        Powertab tab = openWith(new Intent(Intent.ACTION_BATTERY_CHANGED));
        assertFalse(tab.isFinishing());
    }
}
