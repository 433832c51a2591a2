/*
 * Runs the app under Robolectric as a command-line harness. System properties choose an optional
 * version page to store, a tab to open and the screenshot path. It starts MainActivity, clicks the
 * view tagged with the tab name, builds the activity the click started, grants any permission that
 * activity asked for and calls its permission callback by hand. Thirty rounds of a 100 ms sleep
 * and a main-looper idle let background threads post their results; then every visible non-empty
 * text is printed depth-first and the window is drawn into a PNG.
 */
package com.renvania.androtics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's start (README): launches MainActivity, opens the tab named by -Dtab through its entry,
 * answers the tab's permission request with Allow, lets the tab's workers run for a few seconds,
 * then prints the screen's texts and writes a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String page = System.getProperty("versionpage", "");
        if (!page.isEmpty()) {
            // Written before MainActivity is built, so the value is already stored when the
            // activity starts.
            RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", 0).edit().putString("versionpage", page).commit();
        }
        Activity shown = Robolectric.buildActivity(MainActivity.class).setup().get();
        String tab = System.getProperty("tab", "");
        if (!tab.isEmpty()) {
            // The tag is the tab's class name, which MainActivity.openTab appends to the package;
            // an unknown tag gives null here and the click throws.
            shown.getWindow().getDecorView().findViewWithTag(tab).performClick();
            Intent intent = shadowOf(shown).getNextStartedActivity();
            // Robolectric does not launch a started intent, so the tab's activity is built from it
            // here, keeping its extras.
            shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Robolectric shows no permission dialog: answer the tab's request as a user tapping Allow.
            ShadowActivity.PermissionsRequest asked = shadowOf(shown).getLastRequestedPermission();
            if (asked != null) {
                shadowOf(shown.getApplication()).grantPermissions(asked.requestedPermissions);
                // One PERMISSION_GRANTED per requested permission, in the same order as the
                // request.
                int[] granted = new int[asked.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                // For Cameratab this arrives with request code 1236, which starts CameraInfoThread
                // just as a real Allow would.
                shown.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            }
        }
        // Thirty 100 ms steps give about three seconds; each idle runs whatever the workers posted
        // to the main looper in the meantime.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = shown.getWindow().getDecorView();
        print(root);
        // A dialog over the main screen (rate, update) is part of what is shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only on the main screen, since when a tab is open the latest dialog may belong to the
        // MainActivity behind it.
        if (tab.isEmpty() && dialog != null && dialog.isShowing()) print(dialog.getWindow().getDecorView());
        // The size comes from the last layout pass; a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = System.getProperty("screenshot", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    static void print(View view) {
        // A hidden or gone view skips its whole subtree, so only text that is visible on screen is
        // printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
