/*
 * Checks the memory tab's RAM and storage cards against a faked ActivityManager memory info, a
 * faked StatFs entry and this machine's MemTotal. It also checks that back closes the tab whatever
 * the ad and pro settings.
 */
package com.renvania.androtics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.StatFs;

import hardware.info.cpuz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class MemorytabTest {

    @Test
    public void showsRamCardsAndLiveFreeMemory() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 1536 MB in bytes, which the free memory row should show as 1.50 GB (1536 / 1024).
        memory.availMem = 1536L * 1048576L;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // Fakes the first card path with 1,000,000 blocks, 400,000 free and 300,000 available.
        ShadowStatFs.registerStats("/storage/sdcard0", 1000000, 400000, 300000);

        Memorytab tab = Robolectric.buildActivity(Memorytab.class).setup().get();
        int kb = DeviceFiles.memTotalKb();
        // Totals of at least 1048576 kB show in GB with two decimals, and smaller totals in whole
        // MB. For example, 2,000,000 kB gives 1.91 GB and 800,000 kB gives 781 MB.
        String usable = kb >= 1048576 ? String.format("%.2f GB", kb / 1048576f) : (kb / 1024) + " MB";
        assertEquals(usable, Screens.valueOf(tab, Screens.string(R.string.usableram)));

        Screens.waitUntil(() -> "1.50 GB".equals(Screens.valueOf(tab, Screens.string(R.string.freememory))));

        StatFs card = new StatFs("/storage/sdcard0");
        float gb = 1073741824f;
        // Expected sizes come from the same StatFs, so the shadow's block size need not be known.
        // Card size uses all blocks; free space uses the available ones.
        assertEquals(String.format("%.2f GB", card.getBlockCount() * (float) card.getBlockSize() / gb),
                Screens.valueOf(tab, Screens.string(R.string.sdcard0)));
        assertEquals(String.format("%.2f GB", card.getAvailableBlocks() * (float) card.getBlockSize() / gb),
                Screens.valueOf(tab, Screens.string(R.string.freespace)));
        // Only the first card has stats, so no second-card row is expected.
        assertNull(Screens.valueOf(tab, Screens.string(R.string.sdcard1)));
    }

    @Test
    public void backLeavesTheTabWhateverTheAdFlags() {
        // The ad flag alternates on each opening; a pro user gets no ad either way.
        for (boolean pro : new boolean[] {false, false, true}) {
            Screens.settings().edit().putBoolean("donateapp", pro).commit();
            Memorytab tab = Robolectric.buildActivity(Memorytab.class).setup().get();
            tab.onBackPressed();
            assertTrue(tab.isFinishing());
        }
    }
}
