/*
 * Tests the storage tab. It is opened from the main screen's tile, filled directly with two
 * devices by posting a StorageUiUpdate to its handler, and closed with back. Rows are read by
 * label through Screens.valueOf and Screens.texts. The first test waits until the device count row
 * appears, which shows that the tab's reader has finished. The last test waits for the app's
 * worker threads to end so that nothing they post reaches a later test.
 */
package com.renvania.androtics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import hardware.info.cpuz.R;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoragetabTest {

    @Test
    public void openedFromTheMainScreenItShowsNoDeviceHere() throws Exception {
        // This stored setting is the same value the main-screen tests use as
        // MainActivityTest.NO_PAGE.
        Screens.settings().edit().putString("versionpage", MainActivityTest.NO_PAGE).commit();
        MainActivity main = MainActivityTest.start();
        // The tile is found by its tag, and the activity its click starts is recorded by the
        // shadow, then built as a real Storagetab.
        main.getWindow().getDecorView().findViewWithTag("Storagetab").performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity tab = Robolectric.buildActivity(Storagetab.class, intent).setup().get();
        String devices = Screens.string(R.string.storagedevices);
        Screens.waitUntil(() -> Screens.valueOf(tab, devices) != null);
        // Here the tab reports zero devices and shows no "local disk C" heading.
        assertEquals("0", Screens.valueOf(tab, devices));
        assertFalse(Screens.texts(tab).contains(Screens.string(R.string.localdiskc)));
    }

    @Test
    public void showsTwoFoundDevicesAndHidesEmptyRows() throws Exception {
        Storagetab tab = Robolectric.buildActivity(Storagetab.class).setup().get();
        Screens.waitUntil(() -> Screens.valueOf(tab, Screens.string(R.string.storagedevices)) != null);
        int[] labels = {R.string.storagedevices, R.string.diskname, R.string.disktype, R.string.storagecapacity,
                R.string.storagetype, R.string.fileaccess, R.string.serialno, R.string.manufacturingid, R.string.oemid,
                R.string.hwrevision};
        String[] titles = new String[19];
        // titles has 19 entries: entries 0 to 9 are the ten labels, and entries 10 to 18 repeat
        // labels 1 to 9 for the second device. For example, titles[10] is the disk name label and
        // titles[18] is the hardware revision label.
        for (int i = 0; i < 19; i++) titles[i] = Screens.string(labels[i < 10 ? i : i - 9]);
        DiskInfo first = new DiskInfo();
        first.name = "SEM32G";
        first.type = "MMC";
        first.size = "29.1 GB";
        DiskInfo second = new DiskInfo();
        second.name = "SD16G";
        // The second device has only a name and a serial, so its empty rows are the ones the test
        // expects to be hidden.
        second.serial = "0x1234";
        // The update is posted to the tab's own handler and runs on the main looper when the
        // looper is idled, with 2 as the device count.
        tab.handler.post(new StorageUiUpdate(new StorageReader(tab, titles), 2, first, second));
        Screens.idle();

        List<String> texts = Screens.texts(tab);
        assertEquals("2", Screens.valueOf(tab, titles[0]));
        assertTrue(texts.contains(Screens.string(R.string.localdiskc)) && texts.contains(Screens.string(R.string.localdiskd)));
        // valueOf returns the first matching row in view-tree order, which belongs to the first
        // device.
        assertEquals("SEM32G", Screens.valueOf(tab, titles[1]));
        assertEquals("29.1 GB", Screens.valueOf(tab, titles[3]));
        // Only the second device has a serial row.
        assertEquals(1, Collections.frequency(texts, titles[6]));
        assertEquals("0x1234", Screens.valueOf(tab, titles[6]));
    }

    @Test
    public void backLeavesTheTab() throws Exception {
        Storagetab tab = Robolectric.buildActivity(Storagetab.class).setup().get();
        tab.onBackPressed();
        // Back must finish the tab.
        assertTrue(tab.isFinishing());
        // Waits for the tab's reader threads to end so that what they post doesn't land in a later
        // test.
        Screens.waitForWorkers();
    }
}
