/*
 * Exercises the main screen. Each tab button opens its activity, and the popup menu's entries
 * start settings, a feedback mail and the store listing. The startup version check and the rate
 * dialog follow stored settings. setUp resets the billing service and points the version check at
 * an unreachable address; the update tests start a local HttpServer and store its address instead.
 * Menus, dialogs and started activities and services are read through Robolectric's shadows.
 */
package com.renvania.androtics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.widget.Button;
import android.widget.PopupMenu;

import com.android.vending.billing.BillingService;
import com.sun.net.httpserver.HttpServer;

import hardware.info.cpuz.R;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Each name is both the Button's tag on the main screen and the simple class name of the
     * activity it starts.
     */
    static final String[] TABS = {"Systemtab", "Cputab", "Memorytab", "Storagetab", "Networktab", "Powertab",
            "Sensortab", "Displaytab", "Cameratab", "Otherstab", "Abouttab"};

    /** A version check that reaches nothing: nothing listens on the discard port here. */
    static final String NO_PAGE = "http://127.0.0.1:9/";

    @Before
    public void setUp() {
        BillingService.clear();
        // Stored before any activity starts, so no test's version check reaches a real page.
        Screens.settings().edit().putString("versionpage", NO_PAGE).commit();
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static PopupMenu openMenu(MainActivity main) {
        // Clicking the dots view builds the popup, which the shadow then returns as the latest
        // one.
        main.findViewById(R.id.dots).performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    static void choose(PopupMenu popup, int item) {
        // Invokes the popup's click listener directly with the item, as a shadow popup draws
        // nothing to click.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    @Test
    public void everyTabEntryOpensItsTab() throws Exception {
        MainActivity main = start();
        for (String tab : TABS) {
            Button entry = (Button) main.getWindow().getDecorView().findViewWithTag(tab);
            entry.performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals("com.renvania.androtics." + tab, intent.getComponent().getClassName());
            // Builds the target activity from the very intent the button sent, then waits for its
            // workers so a late failure shows as finishing.
            Activity opened = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            Screens.waitForWorkers();
            assertFalse(tab, opened.isFinishing());
            opened.finish();
        }
    }

    @Test
    public void menuOffersItsEntriesAndOpensThem() {
        MainActivity main = start();
        PopupMenu popup = openMenu(main);
        Menu menu = popup.getMenu();
        for (int item : new int[] {R.id.getpro, R.id.cpuwidget, R.id.sendfeedback, R.id.report, R.id.settings}) {
            assertNotNull(menu.findItem(item));
        }
        choose(popup, R.id.settings);
        assertEquals(ActivitySettings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        choose(popup, R.id.sendfeedback);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Feedback"));
        choose(popup, R.id.cpuwidget);
        // The widget entry opens a market: URI for its package.
        assertEquals("market://details?id=com.example.cpuwidget", shadowOf(main).getNextStartedActivity().getDataString());
        // From here Robolectric makes startActivity throw when no activity resolves the intent, as
        // for a market: URI. The app must catch this and show the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        choose(popup, R.id.cpuwidget);
        assertEquals(Screens.string(R.string.playstoreisnotinstalled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuHasNoGetProOnceProIsStored() {
        Screens.settings().edit().putBoolean("donateapp", true).commit();
        // A stored pro flag keeps the get-pro item out of the menu.
        assertNull(openMenu(start()).getMenu().findItem(R.id.getpro));
    }

    /** Serves a store page with the given version and changes on this machine; returns its address. */
    static HttpServer servePage(String version) throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the stored address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The version sits inside spaces, so the page reader must trim it; each recent-change div
        // is one change line.
        byte[] page = ("<html><body><div itemprop=\"softwareVersion\"> " + version + " </div>"
                + "<div class=\"recent-change\">Faster tabs</div><div class=\"recent-change\">Fixed the notification</div>"
                + "</body></html>").getBytes(StandardCharsets.UTF_8);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        // rateapp true keeps the rate dialog from showing, so any dialog seen comes from the
        // version check.
        Screens.settings().edit().putBoolean("rateapp", true)
                .putString("versionpage", "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
        return server;
    }

    @Test
    public void newerVersionBringsTheUpdateDialogWithItsChanges() throws Exception {
        HttpServer server = servePage("2.0");
        try {
            start();
            // The check finishes asynchronously, hence the wait for the dialog.
            Screens.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
            assertTrue(message, message.contains("2.0"));
            // Changes are joined with a newline in page order.
            assertTrue(message, message.contains("Faster tabs\nFixed the notification"));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void installedVersionOrNoPageBringsNoDialog() throws Exception {
        HttpServer server = servePage("1.0");
        try {
            MainActivity main = start();
            // installedVersion being set marks the check as done, so the missing dialog is final
            // rather than merely not yet shown.
            Screens.waitUntil(() -> main.installedVersion != null);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            server.stop(0);
        }
        // An unreachable page must also end the check without a dialog.
        Screens.settings().edit().putString("versionpage", NO_PAGE).commit();
        MainActivity main = start();
        Screens.waitUntil(() -> main.installedVersion != null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void rateDialogRatesOrClosesAndStartsTheService() {
        // rateapp is unset here, so starting shows the rate dialog, and no service has started
        // yet.
        start();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        // Rating stores rateapp as true, which keeps the dialog away on later starts.
        assertTrue(Screens.settings().getBoolean("rateapp", false));

        Screens.settings().edit().putBoolean("rateapp", false).commit();
        start();
        rate = ShadowAlertDialog.getLatestAlertDialog();
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertFalse(rate.isShowing());
        assertEquals(AndroticsNotifyService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }
}
