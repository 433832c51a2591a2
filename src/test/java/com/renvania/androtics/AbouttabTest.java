/*
 * Robolectric tests for Abouttab. They cover the version text and a link button, the store buttons
 * without a store app, the translate mail from the dots menu, and the donation purchase paths.
 * setUp calls BillingService.clear before each test. Each test builds the activity fully, drives
 * it by clicking views, invoking menu items or returning a purchase result, then checks the
 * started intents, the latest toast, the "donateapp" preference or the purchases still owned.
 */
package com.renvania.androtics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.android.vending.billing.BillingService;

import hardware.info.cpuz.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AbouttabTest {

    @Before
    public void setUp() {
        BillingService.clear();
    }

    /**
     * setup runs create, start, resume and visible, so the views and their listeners exist before
     * any tap.
     */
    static Abouttab open() {
        return Robolectric.buildActivity(Abouttab.class).setup().get();
    }

    /** Clicks the button that shows the given text, as a user taps it. */
    static void tap(Activity activity, int text) {
        // Only touchable views are searched and matched by exact text against the resolved string;
        // the first match is clicked and a miss fails the test.
        for (android.view.View view : activity.getWindow().getDecorView().getTouchables()) {
            if (view instanceof TextView && ((TextView) view).getText().toString().equals(Screens.string(text))) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + Screens.string(text));
    }

    @Test
    public void showsTheVersionAndOpensTheLinks() {
        Abouttab tab = open();
        // startsWith accepts anything after "1.0", so only the prefix of the version text is
        // fixed.
        assertTrue(((TextView) tab.findViewById(R.id.appvertxt)).getText().toString().startsWith(Screens.string(R.string.version) + " 1.0"));
        tap(tab, R.string.howtorunwindows);
        Intent link = shadowOf(tab).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://www.youtube.com/watch?v=AynEu_y6XE0", link.getDataString());
    }

    @Test
    public void storeButtonsShowTheToastWithoutTheStoreApp() {
        Abouttab tab = open();
        // checkActivities(true) makes startActivity throw for an intent that no installed activity
        // handles, which is how a missing store app looks to the tab.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(tab, R.string.cpuwidget);
        assertEquals(Screens.string(R.string.playstoreisnotinstalled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void translateOpensAMail() {
        Abouttab tab = open();
        tab.findViewById(R.id.dots).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is called directly with the translate item, since Robolectric draws
        // no menu to tap.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.translate));
        Intent mail = shadowOf(tab).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Translate"));
    }

    @Test
    public void paidDonationIsStoredAndConsumed() throws Exception {
        Abouttab tab = open();
        tap(tab, R.string.donate);
        ShadowActivity.IntentForResult screen = shadowOf(tab).getNextStartedActivityForResult();
        // The result below is delivered under this request code, so the purchase screen must have
        // been started with it.
        assertEquals(5566, screen.requestCode);
        assertEquals("donationpack", screen.intent.getStringExtra("productId"));
        shadowOf(tab).receiveResult(screen.intent, Activity.RESULT_OK, BillingService.paid(screen.intent));
        assertTrue(Screens.settings().getBoolean("donateapp", false));
        // The consumed purchase disappears from the store asynchronously, so the test polls
        // instead of asserting at once.
        Screens.waitUntil(() -> BillingService.getPurchases("hardware.info.cpuz", "inapp").isEmpty());
    }

    @Test
    public void ownedDonationFoundAtSetupIsConsumed() throws Exception {
        // The donation is owned before the activity opens, so only the tab's own setup work can
        // find and consume it.
        BillingService.own("hardware.info.cpuz", "donationpack", "samplepayload");
        open();
        Screens.waitUntil(() -> BillingService.getPurchases("hardware.info.cpuz", "inapp").isEmpty());
    }

    @Test
    public void cancelledDonationChangesNothing() {
        Abouttab tab = open();
        tap(tab, R.string.donate);
        ShadowActivity.IntentForResult screen = shadowOf(tab).getNextStartedActivityForResult();
        // A cancel with no data; contains checks that the flag was never written, which is
        // stricter than reading it as false.
        shadowOf(tab).receiveResult(screen.intent, Activity.RESULT_CANCELED, null);
        assertFalse(Screens.settings().contains("donateapp"));
    }
}
