/*
 * Checks the CPU tab against this machine's own /proc and /sys files. It covers the load while
 * every core is kept busy, one clock line per cpuN folder, and the processor name chosen the way
 * the tab picks it. A second test feeds a hand-built CpuData straight into CpuTabLoader to check
 * the vendor image. Destroying the activity must cancel its usage timer.
 */
package com.renvania.androtics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import hardware.info.cpuz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CputabTest {

    @Test
    public void showsTheProcessorAndLiveClocksAndLoad() throws Exception {
        ActivityController<Cputab> controller;
        Cputab tab;
        String load = Screens.string(R.string.cpuload);
        // Every core spins while the load is sampled, so the load counts user time.
        try (AutoCloseable busy = DeviceFiles.busyCores()) {
            controller = Robolectric.buildActivity(Cputab.class).setup();
            tab = controller.get();
            // Waits for the first sampled load, which ends in " %", while the spinners still run.
            Screens.waitUntil(() -> Screens.valueOf(tab, load) != null && Screens.valueOf(tab, load).endsWith(" %"));
        }
        int percent = Integer.parseInt(Screens.valueOf(tab, load).replace(" %", ""));
        // With every core spinning, any value from 51 to 100 passes.
        assertTrue(percent + " %", percent > 50 && percent <= 100);

        String[] clocks = Screens.valueOf(tab, Screens.string(R.string.clockspeed)).split("\n");
        assertEquals(DeviceFiles.cpuFolders(), clocks.length);
        for (int i = 0; i < clocks.length; i++) {
            // Each line reads Core N, three spaces, then whole MHz, with N counted from 1.
            assertTrue(clocks[i], clocks[i].matches("Core " + (i + 1) + "   \\d+ MHz"));
        }

        // The Processor line wins over model name; a machine with neither gets no processor row.
        String processor = DeviceFiles.field("/proc/cpuinfo", "Processor");
        if (processor == null || processor.isEmpty()) processor = DeviceFiles.field("/proc/cpuinfo", "model name");
        String row = Screens.valueOf(tab, Screens.string(R.string.processor));
        if (processor == null || processor.isEmpty()) {
            assertNull(row);
        } else {
            // The tab upper-cases only the first character of the cpuinfo value.
            assertEquals(processor.substring(0, 1).toUpperCase() + processor.substring(1), row);
        }
        // Nothing reads the L1 cache, so its empty row is not shown.
        assertNull(Screens.valueOf(tab, Screens.string(R.string.l1cache)));

        controller.destroy();
        // After destroy, the tab's live-usage timer must be cancelled.
        Screens.assertCancelled(tab.usageTimer);
    }

    @Test
    public void armVendorGetsTheArmImage() throws Exception {
        ActivityController<Cputab> controller = Robolectric.buildActivity(Cputab.class).setup();
        Cputab tab = controller.get();
        // Lets the tab's own loading finish and stops its timer, so only the loader run below
        // changes the image.
        Screens.waitForWorkers();
        tab.usageTimer.cancel();
        // The vendor CpuInfoThread names from an ARM os.arch.
        CpuData arm = new CpuData();
        arm.vendor = "ARM";
        // Runs the loader on the test thread with a 14-slot name array of nulls.
        new CpuTabLoader(new CpuInfoThread(tab, new String[14]), arm).run();
        assertEquals(R.drawable.arm, shadowOf(tab.cpuImage.getDrawable()).getCreatedFromResId());
        controller.destroy();
    }
}
