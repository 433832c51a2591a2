/*
 * Dispatches on the chosen item id and acts through the owner's activity. Each mail and store
 * action catches its own launch failure to show a toast, while any other exception is swallowed.
 */
package com.renvania.androtics;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import hardware.info.cpuz.R;

/**
 * Handles main popup choices: purchase, widget page, feedback mail, report mail and settings.
 */
class MainMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final MainMenuClickListener owner;

    MainMenuItemClickListener(MainMenuClickListener mainmenuclicklistener) {
        super();
        owner = mainmenuclicklistener;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuitem) {
        try {
            if (menuitem.getItemId() == R.id.getpro) {
                // Starts the purchase flow for the "cpuz_pro" SKU with the activity's request code
                // and a payload string; the outcome goes to the activity's purchaseListener.
                owner.activity.billing.startPurchase(owner.activity, "cpuz_pro", owner.activity.requestCode, owner.activity.purchaseListener, "xsoftpayload");
            } else if (menuitem.getItemId() == R.id.sendfeedback) {
                try {
                    // SENDTO with a mailto URI limits the handlers to mail apps, and the subject
                    // is prefixed with the app name.
                    Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:support@apps.example"));
                    intent.putExtra("android.intent.extra.SUBJECT", "Feedback " + owner.activity.getString(R.string.app_name));
                    intent.putExtra("android.intent.extra.TEXT", "Please type your message -\n");
                    owner.activity.startActivity(intent);
                } catch (Exception e) {
                    // Reached when no app can take the intent, since startActivity then throws.
                    Toast.makeText(owner.activity.getApplicationContext(), "Error sending message", Toast.LENGTH_SHORT).show();
                }
            } else if (menuitem.getItemId() == R.id.report) {
                try {
                    // Same mail intent as feedback, with a different subject and a body asking for
                    // a screenshot.
                    Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:support@apps.example"));
                    intent.putExtra("android.intent.extra.SUBJECT", "Report " + owner.activity.getString(R.string.app_name));
                    intent.putExtra("android.intent.extra.TEXT", "Please type your message & attach a screenshot (if required) -\n");
                    owner.activity.startActivity(intent);
                } catch (Exception e2) {
                    Toast.makeText(owner.activity.getApplicationContext(), "Error sending message", Toast.LENGTH_SHORT).show();
                }
            } else if (menuitem.getItemId() == R.id.cpuwidget) {
                // The widget's store page, as Abouttab.cpuwidget opens it.
                owner.activity.tabIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.cpuwidget"));
                // Restricting the intent to one package makes startActivity throw when that
                // package is missing, which leads to the toast below.
                owner.activity.tabIntent.setPackage("com.android.vending");
                try {
                    owner.activity.startActivity(owner.activity.tabIntent);
                } catch (Exception e) {
                    Toast.makeText(owner.activity.getApplicationContext(), owner.activity.getResources().getString(R.string.playstoreisnotinstalled), Toast.LENGTH_LONG).show();
                }
            } else if (menuitem.getItemId() == R.id.settings) {
                // Opens the settings screen by explicit class.
                Intent intent = new Intent(owner.activity.getApplicationContext(), ActivitySettings.class);
                owner.activity.startActivity(intent);
            }
        } catch (Exception e3) {
        }
        // Returns false for every item, including the handled ones.
        return false;
    }
}
