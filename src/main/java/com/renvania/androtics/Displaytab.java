/*
 * Lists eight display and GPU facts as label/value rows. onCreate fills rows 0 to 4 from the real
 * screen metrics. Rows 5 to 7 take the graphics, graphicsApi and textureUnits fields, which are
 * still empty at that point, and every row's TextViews are kept in valueViews. A 1 by 1
 * GLSurfaceView is then added with a GlInfoRenderer for this activity; it requests an ES 2 context
 * only when the device reports major version 2 or higher.
 */
package com.renvania.androtics;

import android.app.ActivityManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import hardware.info.cpuz.R;

/**
 * Display tab: rows 0 to 4 from the display, rows 5 to 7 the GPU, which GlInfoRenderer reads once
 * the GL surface is created.
 */
public class Displaytab extends android.support.v7.app.AppCompatActivity {

    /**
     * Major OpenGL ES version, taken from the top 16 bits of reqGlEsVersion.
     */
    int glVersion;
    /**
     * These three start empty, so the GPU rows show no value when they are first built.
     */
    String graphics = "";
    String graphicsApi = "";
    String textureUnits = "";
    TextView[] valueViews;
    LinearLayout rootLayout;
    GLSurfaceView glSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_displaytab);
        rootLayout = (LinearLayout) findViewById(R.id.dsproot);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes the system bars, so the resolution is the whole panel rather
        // than only the app's window.
        display.getRealMetrics(metrics);
        // The diagonal in inches from the pixel counts and the physical pixels per inch.
        double inches = Math.hypot(metrics.widthPixels / metrics.xdpi, metrics.heightPixels / metrics.ydpi);
        int[] labels = {R.string.displayresolution, R.string.displaydensity, R.string.displaydpi, R.string.displaysize,
                R.string.refreshrate, R.string.gpu, R.string.openglversion, R.string.textureunits};
        // %.1f rounds the diagonal to one decimal: 1080 x 1920 at 400 dpi both ways gives
        // hypot(2.7, 4.8) ≈ 5.51, shown as 5.5".
        String[] values = {metrics.widthPixels + " x " + metrics.heightPixels, Float.toString(metrics.density),
                metrics.densityDpi + " dpi", String.format("%.1f\"", inches),
                String.format("%.0f Hz", display.getRefreshRate()), graphics, graphicsApi, textureUnits};
        LayoutInflater inflater = LayoutInflater.from(this);
        // Two views per row: the label at i*2 and the value at i*2+1, so the GPU row (i = 5) keeps
        // its value at index 11.
        valueViews = new TextView[values.length * 2];
        for (int i = 0; i < values.length; i++) {
            LinearLayout row = (LinearLayout) inflater.inflate(R.layout.txtlayout, null);
            valueViews[i * 2] = (TextView) row.getChildAt(0);
            valueViews[i * 2 + 1] = (TextView) row.getChildAt(1);
            valueViews[i * 2].setText(getResources().getString(labels[i]));
            valueViews[i * 2 + 1].setText(values[i]);
            rootLayout.addView(row);
        }

        // The OpenGL ES major version the device supports, e.g. 0x00030002 gives 3.
        glVersion = ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getDeviceConfigurationInfo().reqGlEsVersion >> 16;
        glSurfaceView = new GLSurfaceView(this);
        // Without this call the surface keeps GLSurfaceView's default ES 1 context.
        if (glVersion >= 2) {
            glSurfaceView.setEGLContextClientVersion(2);
        }
        glSurfaceView.setRenderer(new GlInfoRenderer(this));
        // A 1 by 1 pixel view stays almost invisible but is still attached, so its GL context is
        // created and the renderer can run.
        rootLayout.addView(glSurfaceView, new LinearLayout.LayoutParams(1, 1));
    }
}
