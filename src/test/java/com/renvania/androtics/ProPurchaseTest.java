/*
 * Tests the pro purchase in MainActivity against BillingService. In BillingService, own() and
 * paid() are the only calls that make a purchase owned, and getPurchases returns only purchases
 * whose package name matches. The flow under test goes from the "getpro" menu item, to a purchase
 * screen started for a result with main.requestCode, to the result handed to main.billing. That
 * helper sets main.donated and the "donateapp" setting only for the cpuz_pro item. Each test
 * starts from an empty owned list and the same preset settings.
 */
package com.renvania.androtics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.android.vending.billing.BillingService;

import hardware.info.cpuz.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ProPurchaseTest {

    @Before
    public void setUp() {
        // The owned-purchase map is static, so it would otherwise carry purchases over from
        // earlier tests in the same JVM.
        BillingService.clear();
        Screens.settings().edit().putString("versionpage", MainActivityTest.NO_PAGE).putBoolean("rateapp", true).commit();
    }

    @Test
    public void unpaidStoreLeavesProOffAndTheMenuOffersGetPro() throws Exception {
        MainActivity main = MainActivityTest.start();
        // The "donateapp" key appears once the start-time purchase query has finished, and with
        // nothing owned it is stored as false.
        Screens.waitUntil(() -> Screens.settings().contains("donateapp"));
        assertFalse(Screens.settings().getBoolean("donateapp", true));
        assertNotNull(MainActivityTest.openMenu(main).getMenu().findItem(R.id.getpro));
    }

    @Test
    public void ownedProFoundAtStartIsStoredAndHidesGetPro() throws Exception {
        // The package name has to match the one the app queries, because getPurchases keeps only
        // purchases whose packageName equals it.
        BillingService.own("hardware.info.cpuz", "cpuz_pro", "xsoftpayload");
        MainActivity main = MainActivityTest.start();
        Screens.waitUntil(() -> main.donated);
        assertTrue(Screens.settings().getBoolean("donateapp", false));
        assertNull(MainActivityTest.openMenu(main).getMenu().findItem(R.id.getpro));
    }

    @Test
    public void getProOpensThePurchaseScreenAndACancelLeavesProOff() {
        MainActivity main = MainActivityTest.start();
        MainActivityTest.choose(MainActivityTest.openMenu(main), R.id.getpro);
        ShadowActivity.IntentForResult screen = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(main.requestCode, screen.requestCode);
        // The purchase screen's intent names the cpuz_pro item.
        assertEquals("cpuz_pro", screen.intent.getStringExtra("productId"));
        // An answer under another request code is not the helper's to take.
        assertFalse(main.billing.handleActivityResult(main.requestCode + 1, Activity.RESULT_OK, BillingService.paid(screen.intent)));
        assertFalse(main.donated);
        // A cancelled result carries no purchase data, and pro stays off.
        shadowOf(main).receiveResult(screen.intent, Activity.RESULT_CANCELED, null);
        assertFalse(main.donated);
    }

    @Test
    public void paidProTurnsProOnAndAnotherPaidSkuDoesNot() {
        MainActivity main = MainActivityTest.start();
        // A paid purchase of a different item, made through the same helper and listener, must not
        // turn pro on.
        main.billing.startPurchase(main, "other_item", main.requestCode, main.purchaseListener, "xsoftpayload");
        ShadowActivity.IntentForResult screen = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(screen.intent, Activity.RESULT_OK, BillingService.paid(screen.intent));
        assertFalse(main.donated);

        MainActivityTest.choose(MainActivityTest.openMenu(main), R.id.getpro);
        screen = shadowOf(main).getNextStartedActivityForResult();
        // paid() records an owned purchase built from the intent's package, item and payload. It
        // returns a result with RESPONSE_CODE 0 and that purchase's data.
        shadowOf(main).receiveResult(screen.intent, Activity.RESULT_OK, BillingService.paid(screen.intent));
        assertTrue(main.donated);
        assertTrue(Screens.settings().getBoolean("donateapp", false));
    }

    @Test
    public void failingConsumeReportsItsErrorToTheListener() throws Exception {
        MainActivity main = MainActivityTest.start();
        // The token "unknown" is not in the owned map, so consumePurchase answers
        // RESULT_ITEM_NOT_OWNED (8).
        Purchase notOwned = new Purchase("inapp", "{\"productId\":\"cpuz_pro\",\"purchaseToken\":\"unknown\"}");
        // The array lets the listener lambda store the result it receives, since a lambda can only
        // capture effectively final locals.
        BillingResult[] reported = new BillingResult[1];
        main.billing.consumeAsync(notOwned, (purchase, result) -> reported[0] = result);
        // The listener is called asynchronously, so the test polls until it has run.
        Screens.waitUntil(() -> reported[0] != null);
        assertTrue(reported[0].isFailure());
        // The failure message must name the item, cpuz_pro.
        assertTrue(reported[0].getMessage(), reported[0].getMessage().contains("cpuz_pro"));
    }
}
