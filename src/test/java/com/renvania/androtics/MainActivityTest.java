package com.renvania.androtics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static final String[] TABS = {"Systemtab", "Cputab", "Memorytab", "Storagetab", "Networktab", "Powertab",
            "Sensortab", "Displaytab", "Cameratab", "Otherstab", "Abouttab"};

    /** Points the version check at a closed local port, so no test reaches outside. */
    static void localVersionPage(String address) {
        RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", 0).edit()
                .putString("versionpage", address).commit();
    }

    @Test
    public void everyTabEntryOpensItsTab() throws Exception {
        localVersionPage("http://127.0.0.1:9/");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String tab : TABS) {
            main.getWindow().getDecorView().findViewWithTag(tab).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals("com.renvania.androtics." + tab, intent.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity opened = Robolectric.buildActivity(type, intent).setup().get();
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertNotNull(opened.getWindow().getDecorView());
            opened.finish();
        }
    }
}
