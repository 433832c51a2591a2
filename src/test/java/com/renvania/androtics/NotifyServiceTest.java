/*
 * Runs the notification service, the settings switch and the boot broadcast under Robolectric and
 * checks what each of them does. The first test sets the memory figures, starts the service while
 * every core is busy, and waits for the memory line to appear. It then reads each text line of the
 * last foreground notification, and later the battery lines after a battery broadcast from
 * PowertabTest.battery. The other two tests follow the "infoinnotify" setting: toggling the
 * settings switch writes it and stops or starts the service, and a boot broadcast starts the
 * service only while the setting is on.
 */
package com.renvania.androtics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import hardware.info.cpuz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The ongoing notification, its settings screen and the start at boot. */
@RunWith(RobolectricTestRunner.class)
public class NotifyServiceTest {

    /**
     * Inflates the last foreground notification's RemoteViews against the application and returns
     * the text of the view with the given id. It returns an empty string, not null, when nothing
     * has been posted yet, so a waitUntil poll can call equals on the result safely.
     */
    static String line(AndroticsNotifyService service, int id) {
        Notification notification = shadowOf(service).getLastForegroundNotification();
        if (notification == null) return "";
        View views = notification.contentView.apply(RuntimeEnvironment.getApplication(), null);
        return ((TextView) views.findViewById(id)).getText().toString();
    }

    @Test
    public void keepsALiveForegroundNotification() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Free MB past 20971, where the used percent's product no longer fits in an int.
        memory.availMem = 21504L * 1048576L;
        // The service reads its free-memory figure from this shadowed ActivityManager, so it sees
        // exactly 21504 MB available.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        ServiceController<AndroticsNotifyService> controller;
        AndroticsNotifyService service;
        // Every core spins while the load is sampled, so the load counts user time.
        try (AutoCloseable busy = DeviceFiles.busyCores()) {
            controller = Robolectric.buildService(AndroticsNotifyService.class).create();
            service = controller.get();
            // 21504 MB / 1024 = 21.00 GB, so this line appears once the service has posted its
            // first update with the faked memory figure.
            Screens.waitUntil(() -> line(service, R.id.notifytv6).equals("21.00 GB Free"));
        }
        // The service must have called startForeground with id 1234.
        assertEquals(1234, shadowOf(service).getLastForegroundNotificationId());
        assertTrue(line(service, R.id.notifytv1).matches("\\d+ MHz"));
        String load = line(service, R.id.notifytv2);
        // The load must be above 50 because the busy cores kept the CPU loaded while the service
        // sampled it.
        assertTrue(load, load.matches("CPU Load \\d+ %") && Integer.parseInt(load.replaceAll("\\D", "")) > 50);
        // The second number of the core count must equal the number of CPU folders that
        // DeviceFiles finds.
        assertTrue(line(service, R.id.notifytv3).matches("Cores \\d+/" + DeviceFiles.cpuFolders()));
        assertTrue(line(service, R.id.notifytv4).startsWith("RAM "));
        // 21504 MB is 21504*1024 KB, and times 100 that gives 21504*102400, so this is 100 minus
        // the free percent, clamped at 0. For example, with a 33554432 KB total the free share is
        // 2202009600 / 33554432 = 65, so 35 % is used.
        int used = Math.max(0, 100 - (int) (21504L * 102400L / DeviceFiles.memTotalKb()));
        assertEquals(used + " % Used", line(service, R.id.notifytv5));

        // The broadcast carries level 57, 4100 mV and a temperature of 315 in tenths of a degree,
        // which the service shows as 31.5 °C.
        RuntimeEnvironment.getApplication().sendBroadcast(PowertabTest.battery(true));
        Screens.idle();
        assertEquals("Battery 57 %", line(service, R.id.notifytv7));
        assertEquals("Volt 4100 mV", line(service, R.id.notifytv8));
        assertEquals("Temp 31.5 \u00b0C", line(service, R.id.notifytv9));
        // Destroying the service runs its onDestroy, so it doesn't keep running into later tests.
        controller.destroy();
    }

    /**
     * Takes the next entry from the shadow application's queue of started services. It returns
     * null when the queue is empty, and each call consumes one entry.
     */
    static String nextStarted(Application app) {
        Intent started = shadowOf(app).getNextStartedService();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void settingsSwitchTurnsTheNotificationOffAndOn() {
        Application app = RuntimeEnvironment.getApplication();
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        Switch notify = (Switch) settings.findViewById(R.id.infoinnotify);
        // With no stored setting, the switch starts out checked.
        assertTrue(notify.isChecked());

        notify.setChecked(false);
        assertFalse(Screens.settings().getBoolean("infoinnotify", true));
        // Unchecking the switch must both store false and stop the notification service.
        assertEquals(AndroticsNotifyService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        notify.setChecked(true);
        assertTrue(Screens.settings().getBoolean("infoinnotify", false));
        assertEquals(AndroticsNotifyService.class.getName(), nextStarted(app));
    }

    @Test
    public void bootStartsTheServiceOnlyWithTheSettingOn() {
        Application app = RuntimeEnvironment.getApplication();
        // No setting is stored yet, so this boot start shows that a missing setting counts as on.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Screens.idle();
        assertEquals(AndroticsNotifyService.class.getName(), nextStarted(app));

        // Any action other than boot must start nothing, and this also confirms that the earlier
        // start was taken off the queue.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        Screens.idle();
        assertNull(nextStarted(app));

        // commit writes the setting synchronously, so the broadcast that follows already sees it
        // as off.
        Screens.settings().edit().putBoolean("infoinnotify", false).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Screens.idle();
        assertNull(nextStarted(app));
    }
}
