package com.renvania.androtics;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import hardware.info.cpuz.R;

/**
 * The app's start: one entry per tab, the dots menu, the rate and update dialogs, and the pro
 * purchase.
 */
public class MainActivity extends android.support.v7.app.AppCompatActivity {

    BillingHelper billing;
    /**
     * Both listeners are built with this activity when the activity is constructed.
     */
    PurchaseSucceededListener purchaseListener = new ProPurchaseListener(this);
    InventoryListener updateListener = new ProInventoryListener(this);
    /**
     * The request code the pro purchase's answer comes back under.
     */
    int requestCode = 10001;

    SharedPreferences settings;
    SharedPreferences.Editor settingsEditor;
    boolean donated = false;
    boolean widgetInstalled = false;
    boolean rateDialogShown = false;

    /** The installed version name, set by the version check. */
    String installedVersion;
    Handler handler;
    Intent tabIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        handler = new Handler();

        settings = getSharedPreferences("mysettings", MODE_PRIVATE);
        // One editor is kept for the activity's life.
        settingsEditor = settings.edit();
        // Both flags read false when never saved.
        donated = settings.getBoolean("donateapp", false);
        rateDialogShown = settings.getBoolean("rateapp", false);
        try {
            // Throws when the widget app is not installed.
            getPackageManager().getPackageInfo("com.example.cpuwidget", 0);
            widgetInstalled = true;
        } catch (Exception e) {
            widgetInstalled = false;
        }

        findViewById(R.id.dots).setOnClickListener(new MainMenuClickListener(this));

        billing = new BillingHelper(this);
        // Setup runs on the main thread, so the helper's async results come back there.
        billing.startSetup(new ProPurchaseConsumeListener(this));

        new VersionCheckThread(this).start();

        // The rate dialog shows until "rateapp" is saved; while it shows, collectDeviceInfo is not
        // called here.
        if (!rateDialogShown) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.ratetitle)
                    .setMessage(R.string.ratemessage)
                    .setPositiveButton(R.string.ratenow, new RateAppListener(this))
                    .setNegativeButton(R.string.later, new DialogCancelListener(this))
                    .show();
        } else {
            collectDeviceInfo();
        }
    }

    /** A tab entry's click: the entry's tag names the tab's class. */
    public void openTab(View view) {
        tabIntent = new Intent();
        // For example, the tag "Cputab" gives com.renvania.androtics.Cputab; a tag naming no
        // activity makes startActivity throw.
        tabIntent.setClassName(this, getClass().getPackage().getName() + "." + view.getTag());
        startActivity(tabIntent);
    }

    /** Starts the notification service when the "infoinnotify" setting is on, as at boot. */
    void collectDeviceInfo() {
        if (settings.getBoolean("infoinnotify", true)) {
            startService(new Intent(this, AndroticsNotifyService.class));
        }
    }

    void showUpdateDialog(String version, String changes) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.updateavailable)
                .setMessage(getResources().getString(R.string.version) + " " + version + "\n\n" + changes)
                .setPositiveButton(R.string.update, new OpenPlayStoreListener(this))
                .setNegativeButton(R.string.notnow, new DismissDialogListener(this))
                .show();
    }

    /**
     * Always returns true, even when reading the payload throws, as Abouttab.closeQuietly does.
     */
    boolean runQuietly(Purchase purchase) {
        try {
            purchase.getDeveloperPayload();
        } catch (Exception e) {
//          Quiet failure
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Anything thrown by the helper, its listener or the superclass is dropped here.
        try {
            // Only a result the helper does not own goes on to the superclass.
            if (billing != null && !billing.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
//          Quiet failure
        }
    }

    @Override
    public void onDestroy() {
        // dispose also stops a pending inventory callback from reaching this activity.
        super.onDestroy();
        if (billing != null) {
            billing.dispose();
            billing = null;
        }
    }
}
