package com.renvania.androtics;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Reads what a screen shows, and waits for the app's worker threads and timers. */
final class Screens {

    private Screens() {
    }

    static SharedPreferences settings() {
        // Must name the same file and mode (0, private) that the app uses, or the tests read a
        // different store.
        return RuntimeEnvironment.getApplication().getSharedPreferences("mysettings", 0);
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The value of the shown row whose label is label, or null when no such row is shown. */
    static String valueOf(Activity activity, String label) {
        return valueOf(activity.getWindow().getDecorView(), label);
    }

    /**
     * A row is a LinearLayout with exactly two TextViews, label first. The search is depth first,
     * and the first matching row wins.
     */
    static String valueOf(View view, String label) {
        if (view instanceof LinearLayout && ((LinearLayout) view).getChildCount() == 2
                && ((LinearLayout) view).getChildAt(0) instanceof TextView && ((LinearLayout) view).getChildAt(1) instanceof TextView
                && label.equals(((TextView) ((LinearLayout) view).getChildAt(0)).getText().toString())) {
            return ((TextView) ((LinearLayout) view).getChildAt(1)).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String value = valueOf(((ViewGroup) view).getChildAt(i), label);
                if (value != null) return value;
            }
        }
        return null;
    }

    /** Every text the screen shows, in order. */
    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // TextView subclasses such as buttons and switches count too. A view group's own text
        // comes before its children's.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Runs what the workers posted to the main thread until the condition holds, for up to ten seconds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms makes ten seconds. The main looper is idled before each check, since
        // work the workers post runs only when idled here.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        fail("condition not reached in time");
    }

    /**
     * Waits until the app's own worker threads (tab readers, version check) have ended, running what
     * they post, so that nothing they post lands in a later test.
     */
    static void waitForWorkers() throws InterruptedException {
        // Only threads whose own class is declared in the app's package count. A plain Thread
        // running an app Runnable is not seen.
        waitUntil(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getClass().getName().startsWith("com.renvania.androtics.")));
    }

    /** Fails unless the timer is cancelled, as closing a screen should leave it. */
    static void assertCancelled(Timer timer) {
        try {
            // Timer.schedule throws IllegalStateException once the timer is cancelled. On a live
            // timer this empty task runs and does nothing.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 0);
            fail("the timer still runs after its screen closed");
        } catch (IllegalStateException cancelled) {
            // cancelled
        }
    }

    /** Runs what is posted to the main thread. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what the workers post to the main thread for the given time. */
    static void settle(long millis) throws InterruptedException {
        // With millis 0 the loop is skipped, but the final idle still runs what was posted.
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
