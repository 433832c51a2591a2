/*
 * Checks the display tab in two steps. Resolution and density come from the real display metrics.
 * The GPU rows come from feeding a fake GL object to the tab's GlInfoRenderer, after which the GL
 * surface view is expected to be detached.
 */
package com.renvania.androtics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.DisplayMetrics;

import hardware.info.cpuz.R;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisplaytabTest {

    /** The GPU is a device: this GL answers as one with the given strings and 16 texture units. */
    static GL10 gpu() {
        // glGetString answers by name: vendor, then renderer, else the version string.
        // glGetIntegerv writes 16 into the given array at the given offset. Every other call
        // returns null.
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> {
            if (method.getName().equals("glGetString")) {
                int name = (Integer) args[0];
                return name == GL10.GL_VENDOR ? "Acme" : name == GL10.GL_RENDERER ? "Tiler 9" : "OpenGL ES 3.2";
            }
            if (method.getName().equals("glGetIntegerv")) {
                ((int[]) args[1])[(Integer) args[2]] = 16;
            }
            return null;
        });
    }

    @Test
    public void showsTheDisplayAndThenTheGpu() {
        Displaytab tab = Robolectric.buildActivity(Displaytab.class).setup().get();
        DisplayMetrics metrics = new DisplayMetrics();
        tab.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        assertEquals(metrics.widthPixels + " x " + metrics.heightPixels, Screens.valueOf(tab, Screens.string(R.string.displayresolution)));
        assertEquals(metrics.densityDpi + " dpi", Screens.valueOf(tab, Screens.string(R.string.displaydpi)));

        // Calls the renderer directly with a null EGL config, which it is therefore expected not
        // to use.
        new GlInfoRenderer(tab).onSurfaceCreated(gpu(), null);
        // Runs pending main-looper work so the rows are filled before they are read.
        Screens.idle();
        // The GPU row joins vendor and renderer with a space.
        assertEquals("Acme Tiler 9", Screens.valueOf(tab, Screens.string(R.string.gpu)));
        assertEquals("OpenGL ES 3.2", Screens.valueOf(tab, Screens.string(R.string.openglversion)));
        assertEquals("16", Screens.valueOf(tab, Screens.string(R.string.textureunits)));
        assertNull(tab.glSurfaceView.getParent());
    }
}
