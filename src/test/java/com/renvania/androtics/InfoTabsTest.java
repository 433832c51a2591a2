/*
 * Covers three tabs, each built fully and read by row label through Screens. The system tab's RAM
 * bucket and kernel version are checked against this machine's /proc files. The sensors tab is
 * checked against sensors registered on the shadow SensorManager. The others tab is checked
 * against features declared on the shadow PackageManager.
 */
package com.renvania.androtics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import hardware.info.cpuz.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/** The System, Sensors and Others tabs. */
@RunWith(RobolectricTestRunner.class)
public class InfoTabsTest {

    @Test
    public void systemTabShowsThisMachinesRamBucketAndKernel() throws Exception {
        Systemtab tab = Robolectric.buildActivity(Systemtab.class).setup().get();
        int kb = DeviceFiles.memTotalKb();
        // Thresholds are in kB and pair index by index with the bucket names; a total above
        // above[i] falls in buckets[i].
        int[] above = {7340032, 6291456, 5242880, 4194304, 3670016, 3145728, 2621440, 2097152, 1572864, 1048576, 786432, 524288, 393216, 262144};
        String[] buckets = {"8 GB", "7 GB", "6 GB", "5 GB", "4 GB", "3.5 GB", "3 GB", "2.5 GB", "2 GB", "1.5 GB", "1 GB", "768 MB", "512 MB", "384 MB"};
        String bucket = Screens.string(R.string.unknown);
        // Walking from the smallest threshold up, the last match wins, which is the largest
        // threshold exceeded. For example, 3,000,000 kB passes 2621440 but not 3145728, giving "3
        // GB". A total at or below 262144 stays unknown.
        for (int i = above.length - 1; i >= 0; i--) {
            if (kb > above[i]) bucket = buckets[i];
        }
        assertEquals(bucket, Screens.valueOf(tab, Screens.string(R.string.ram)));
        // The tab keeps the version up to its first '-'.
        String kernelVersion = DeviceFiles.read("/proc/version").split(" ")[2].split("-")[0];
        // The version is the third space-separated word of /proc/version, shown after the linux
        // label and a space.
        assertEquals(Screens.string(R.string.linux) + " " + kernelVersion, Screens.valueOf(tab, Screens.string(R.string.kernel)));
    }

    /**
     * Names the sensor through its shadow and sets the vendor by reflection on the mVendor field.
     * It then registers the sensor with the application's SensorManager, so a tab built afterwards
     * lists it.
     */
    static Sensor sensor(int type, String name, String vendor) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensor).setName(name);
        ReflectionHelpers.setField(sensor, "mVendor", vendor);
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(manager).addSensor(sensor);
        return sensor;
    }

    @Test
    public void sensorsTabShowsEachSensorWithItsUnit() {
        sensor(Sensor.TYPE_ACCELEROMETER, "bmi160 accelerometer", "bosch");
        sensor(Sensor.TYPE_LIGHT, "tsl2561 light", "ams");
        Sensortab tab = Robolectric.buildActivity(Sensortab.class).setup().get();
        assertEquals("2", Screens.valueOf(tab, Screens.string(R.string.sensors)));
        List<String> texts = Screens.texts(tab);
        // Names come back with the first letter upper-cased, and the accelerometer must be listed
        // before the light sensor.
        int accelerometer = texts.indexOf("Bmi160 accelerometer");
        int light = texts.indexOf("Tsl2561 light");
        assertTrue(texts.toString(), accelerometer >= 0 && light > accelerometer);
        // Each sensor's block puts its vendor two texts after the name and its reading, with its
        // unit, four after.
        assertEquals("Bosch", texts.get(accelerometer + 2));
        assertTrue(texts.get(accelerometer + 4).endsWith(" m/s\u00B2"));
        assertTrue(texts.get(light + 4).endsWith(" lux"));
    }

    @Test
    public void sensorWithAnEmptyNameLeavesTheTabOpen() {
        // An empty name and vendor give nothing to capitalise; the tab must still count the sensor
        // and stay open.
        sensor(Sensor.TYPE_PROXIMITY, "", "");
        Sensortab tab = Robolectric.buildActivity(Sensortab.class).setup().get();
        assertFalse(tab.isFinishing());
        assertEquals("1", Screens.valueOf(tab, Screens.string(R.string.sensors)));
    }

    @Test
    public void othersTabReportsDeclaredFeatures() {
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(packages).setSystemFeature(PackageManager.FEATURE_LOCATION_GPS, true);
        shadowOf(packages).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(packages).setSystemFeature(PackageManager.FEATURE_MICROPHONE, false);
        Otherstab tab = Robolectric.buildActivity(Otherstab.class).setup().get();
        assertEquals(Screens.string(R.string.available), Screens.valueOf(tab, Screens.string(R.string.gps)));
        // NFC, though declared, is expected to produce no row, unlike GPS.
        assertNull(Screens.valueOf(tab, Screens.string(R.string.nfc)));
        // A feature declared false shows notavailable.
        assertEquals(Screens.string(R.string.notavailable), Screens.valueOf(tab, Screens.string(R.string.microphone)));
    }
}
