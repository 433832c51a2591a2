/*
 * Shows the CPU tab. onCreate sets the header, resolves the fourteen row labels in the order
 * CpuTabLoader expects, and creates a Handler on the main thread before starting CpuInfoThread
 * with this activity and those labels. onDestroy cancels usageTimer when anything has set it, so
 * the per-second refresh stops with the screen.
 */
package com.renvania.androtics;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hardware.info.cpuz.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * CPU tab: a header while CpuInfoThread reads the processor, then the rows CpuTabLoader builds, with
 * the per-core clocks and the load refreshed every second.
 */
public class Cputab extends android.support.v7.app.AppCompatActivity {

    String maxFreq, minFreq, l1Cache, l2Cache, l3Cache, bogomips, governor, vendor, processor;
    String architecture, implementer, variant, revision, socId, coreFrequencies, usagePercent;
    int coreCount;
    LayoutInflater inflater;
    LinearLayout rootLayout;
    LinearLayout[] rowLayouts;
    TextView[] valueViews;
    ImageView cpuImage;
    /**
     * Null until something assigns it, which is why onDestroy checks for null before cancelling.
     */
    Timer usageTimer;
    TimerTask usageTask;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tmplayout);
        ((TextView) findViewById(R.id.headertxt)).setText(getResources().getString(R.string.cpu));
        // The order matches CpuTabLoader's values.
        int[] labels = {R.string.processor, R.string.implementer, R.string.maxclock, R.string.architecture,
                R.string.variant, R.string.minclock, R.string.clockspeed, R.string.cpuload, R.string.revision,
                R.string.l1cache, R.string.l2cache, R.string.l3cache, R.string.bogomips, R.string.governor};
        String[] names = new String[labels.length];
        for (int i = 0; i < labels.length; i++) {
            names[i] = getResources().getString(labels[i]);
        }
        // Created in onCreate on the main thread, so any runnable posted to it runs on the UI
        // thread.
        handler = new Handler();
        // Started only after handler is assigned, so the handler exists before the thread runs.
        new CpuInfoThread(this, names).start();
    }

    @Override
    public void onDestroy() {
        if (usageTimer != null) {
            // Cancelling ends the timer thread and drops its pending runs once the activity is
            // gone.
            usageTimer.cancel();
        }
        super.onDestroy();
    }
}
