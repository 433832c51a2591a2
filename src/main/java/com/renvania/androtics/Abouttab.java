/*
 * Shows the about screen: a version line, buttons that open outside pages, store listings and a
 * feedback mail, and a donation purchase. onCreate fills the version text, opens the shared
 * "mysettings" preferences and starts billing setup, whose listener carries the flow on. The
 * inventory, purchase and consume listeners are built at field initialisation, each holding this
 * activity, so they exist before setup begins. Store results come back through onActivityResult,
 * which offers them to the billing helper first. onDestroy disposes the helper and clears the
 * field, so later billing calls find it null.
 */
package com.renvania.androtics;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import hardware.info.cpuz.R;

public class Abouttab extends android.support.v7.app.AppCompatActivity {

    String versionName;
    TextView versionTextView;

    SharedPreferences settings;
    SharedPreferences.Editor settingsEditor;

    BillingHelper donationHelper;
    String unusedTag = "xxx";
    /**
     * Request code passed to startPurchase; onActivityResult offers every result, whatever its
     * code, to the helper, which decides whether the result is its own.
     */
    int donationRequestCode = 5566;

    InventoryListener donationListener = new AboutDonationListener(this);

    PurchaseSucceededListener donationCallback = new DonationPurchaseListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (donationHelper != null) {
                // A true return means the helper took the result, so only results it rejects reach
                // the superclass; with no helper, nothing is forwarded.
                if (donationHelper.handleActivityResult(requestCode, resultCode, data) == false) {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            }
        }catch (Exception e){
//          Quiet failure
        }
    }

    /**
     * Always returns true, even when reading the payload throws, so callers cannot tell whether the call
     * succeeded.
     */
    boolean closeQuietly(Purchase purchase) {
        try{
            purchase.getDeveloperPayload();
        }catch (Exception e){
//          Quiet failure
        }
        return true;
    }

    PurchaseFinishedListener consumeListener = new ConsumeFinishedListener2(this);

    ImageView dotsImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abouttab);

        try {
            // Any failure here, such as the package not being found, falls back to "1" so the
            // label still shows a number.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            versionName = "1";
        }

        // The displayed text is the localized version label, a space, the version name and a fixed
        // credit on its own line; e.g. label "Version" and name "2.3" give "Version 2.3" followed
        // by the credit line.
        versionName = getResources().getString(R.string.version) + " " + versionName+"\nRelease by Alex Sample";

        versionTextView = (TextView) findViewById(R.id.appvertxt);
        versionTextView.setText(versionName);

        try {
            // Same "mysettings" file that the notification service and the boot receiver open; a
            // failure leaves both fields null.
            settings = getApplicationContext().getSharedPreferences("mysettings", MODE_PRIVATE);
            settingsEditor = settings.edit();
        }catch (Exception e){
//          Quiet failure
        }

        // The donation flow starts with the store's setup; AboutBillingListener then checks the inventory.
        donationHelper = new BillingHelper(this);
        donationHelper.startSetup(new AboutBillingListener(this));

        dotsImageView = (ImageView)findViewById(R.id.dots);

        // Taps on the dots image go to a separate listener that holds this activity.
        dotsImageView.setOnClickListener(new AboutMenuClickListener(this));
    }

    /**
     * Each link handler below takes the tapped View, which lets the layout bind it by name; if no
     * app can show the page, startActivity throws and the tap silently does nothing.
     */
    public void howToRunWindows(View view)
    {
        try {
            Intent appIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.youtube.com/watch?v=AynEu_y6XE0"));
            startActivity(appIntent);

        } catch (Exception e) {
//          Quiet failure
        }
    }

    public void drawnsketch(View view)
    {
        try {
            Intent appIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.youtube.com/channel/UCexamplechannel0000000"));
            startActivity(appIntent);

        } catch (Exception e) {
//          Quiet failure
        }
    }

    public void htdRonaldo(View view)
    {
        try {
            Intent appIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.youtube.com/watch?v=pkGgOuOgNj8"));
            startActivity(appIntent);

        } catch (Exception e) {
//          Quiet failure
        }
    }

    public void htdJustin(View view)
    {
        try {
            Intent appIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.youtube.com/watch?v=i2-kbyeE7A8"));
            startActivity(appIntent);

        } catch (Exception e) {
//          Quiet failure
        }
    }

    public void htdNeymar(View view)
    {
        try {
            Intent appIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.youtube.com/watch?v=xvX3NuLwkzU"));
            startActivity(appIntent);

        } catch (Exception e) {
//          Quiet failure
        }
    }

    public void htdTaylor(View view)
    {
        try {
            Intent appIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.youtube.com/watch?v=54D2bhANr0A"));
            startActivity(appIntent);

        } catch (Exception e) {
//          Quiet failure
        }
    }

    public void sendFeedbackEmail(){

        try {

            // ACTION_SENDTO with a mailto URI limits the choice to mail apps; the subject prefixes
            // the app name, and when no app handles it the catch shows a short toast.
            Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@studio.example"));
            i.putExtra(Intent.EXTRA_SUBJECT, "Translate "+ getString(R.string.app_name));
            i.putExtra(Intent.EXTRA_TEXT, "Please type your message -\n");
            startActivity(i);

        }catch (Exception e){

            Toast.makeText(getApplicationContext(),"Error sending message", Toast.LENGTH_SHORT).show();

        }

    }

    public void cpuwidget(View view)
    {
        // setPackage restricts the intent to the store app, so when that app is missing
        // startActivity throws and the long "not installed" toast appears; mpbasic and mppro
        // follow the same steps.
        Intent appIntent = new Intent(android.content.Intent.ACTION_VIEW);
        appIntent.setData(Uri.parse("market://details?id=com.example.cpuwidget"));
        appIntent.setPackage("com.android.vending");
        try {
            startActivity(appIntent);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.playstoreisnotinstalled), Toast.LENGTH_LONG).show();
        }
    }

    public void mpbasic(View view)
    {
        Intent appIntent = new Intent(android.content.Intent.ACTION_VIEW);
        appIntent.setData(Uri.parse("market://details?id=com.example.musicplayer"));
        appIntent.setPackage("com.android.vending");
        try {
            startActivity(appIntent);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.playstoreisnotinstalled), Toast.LENGTH_LONG).show();
        }
    }

    public void mppro(View view)
    {
        Intent appIntent = new Intent(android.content.Intent.ACTION_VIEW);
        appIntent.setData(Uri.parse("market://details?id=com.example.musicplayer.pro"));
        appIntent.setPackage("com.android.vending");
        try {
            startActivity(appIntent);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.playstoreisnotinstalled), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (donationHelper != null) {
                // Clearing the field after dispose lets the null check in onActivityResult skip
                // the released helper.
                donationHelper.dispose();
                donationHelper = null;
            }
        }catch (Exception e){
//          Quiet failure
        }
        }

    public void onDonateClicked(View arg0) {
        try {
            // Buys product "donationpack" with a fixed payload, and donationCallback receives the
            // outcome. If the helper is null, the exception lands in the catch and a retry toast
            // is shown instead.
            donationHelper.startPurchase(this, "donationpack", donationRequestCode, donationCallback, "samplepayload");
        }catch (Exception e){
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.pleasetryagain), Toast.LENGTH_SHORT).show();
        }
    }
}
