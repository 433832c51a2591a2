/*
 * Checks the network tab with a shadow TelephonyManager. With the phone permission granted, it
 * shows network type, operator, country and a data-speed row that follows TrafficStats. With an
 * absent SIM it warns but still fills rows, and when the permission is refused it closes. phone()
 * is called before the tab is built so the grant is already in place.
 */
package com.renvania.androtics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import hardware.info.cpuz.R;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

@RunWith(RobolectricTestRunner.class)
public class NetworktabTest {

    static ShadowTelephonyManager phone() {
        // Granting here means the tab reads the phone state at once instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        return shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE));
    }

    @Test
    public void grantedItShowsTheNetworkAndLiveDataSpeed() throws Exception {
        ShadowTelephonyManager phone = phone();
        phone.setSimState(TelephonyManager.SIM_STATE_READY);
        phone.setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        // The operator name is shown capitalised, with the numeric operator code in parentheses.
        phone.setNetworkOperatorName("acme");
        phone.setNetworkOperator("00101");
        phone.setNetworkCountryIso("us");
        // The starting received-byte total, taken as the baseline for speed samples.
        ShadowTrafficStats.setTotalRxBytes(100000);

        ActivityController<Networktab> controller = Robolectric.buildActivity(Networktab.class).setup();
        Networktab tab = controller.get();
        assertEquals("LTE", Screens.valueOf(tab, Screens.string(R.string.networktype)));
        assertEquals("Acme (00101)", Screens.valueOf(tab, Screens.string(R.string.networkoperator)));
        assertEquals(new Locale("", "us").getDisplayCountry(), Screens.valueOf(tab, Screens.string(R.string.networkcountry)));

        String speed = Screens.string(R.string.dataspeed);
        // Unchanged traffic reads 0 KB/s, and rxBytes must hold the baseline before the total is
        // raised, so the next change is measured from it.
        Screens.waitUntil(() -> Screens.valueOf(tab, speed).endsWith("\u25BC 0 KB/s") && tab.rxBytes == 100000);
        // 5120 more bytes is 5120 / 1024 = 5 KB, expected on the row as 5 KB/s.
        ShadowTrafficStats.setTotalRxBytes(105120);
        Screens.waitUntil(() -> Screens.valueOf(tab, speed).endsWith("\u25BC 5 KB/s"));
        controller.destroy();
        // Destroy must cancel the sampling timer.
        Screens.assertCancelled(tab.timer);
    }

    @Test
    public void absentSimShowsItsToastAndStillFillsTheRows() {
        phone().setSimState(TelephonyManager.SIM_STATE_ABSENT);
        Networktab tab = Robolectric.buildActivity(Networktab.class).setup().get();
        // Rows not tied to the SIM, such as phone type, must still have values.
        assertEquals(Screens.string(R.string.simnotinstalled), ShadowToast.getTextOfLatestToast());
        assertNotNull(Screens.valueOf(tab, Screens.string(R.string.phonetype)));
    }

    @Test
    public void deniedPermissionClosesTheTab() {
        // The permission was never granted in this test, so setup() makes the tab request it.
        Networktab tab = Robolectric.buildActivity(Networktab.class).setup().get();
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(tab).getLastRequestedPermission().requestedPermissions[0]);
        // Delivers the refusal by hand; the tab must show its toast and finish.
        tab.onRequestPermissionsResult(1235, new String[] {Manifest.permission.READ_PHONE_STATE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(Screens.string(R.string.pleasegrantphonepermission), ShadowToast.getTextOfLatestToast());
        assertTrue(tab.isFinishing());
    }
}
