/*
 * Runs the camera tab under Robolectric with a shadow Camera whose parameters come from a static
 * map, so each test sets the sizes, focal length and zoom before the tab opens. setUp grants the
 * camera permission, clears registered cameras and refills the map with defaults. A test then
 * registers cameras with addCamera and calls open, which waits until the tab has either filled its
 * rows or started finishing. Failure cases check the toast and that the tab closes. The permission
 * test answers onRequestPermissionsResult by hand.
 */
package com.renvania.androtics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;

import hardware.info.cpuz.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameratabTest.CameraWithParameters.class)
public class CameratabTest {

    /** Robolectric's camera, with the parameters the test sets on top of its defaults. */
    @Implements(Camera.class)
    public static class CameraWithParameters extends ShadowCamera {
        /**
         * Every Camera instance and every test share this map, so setUp clears and refills it. A
         * key here overrides the Robolectric value of the same name, and a removed key is simply
         * not set by this shadow.
         */
        static final Map<String, String> parameters = new HashMap<>();

        @Override
        @Implementation
        protected Camera.Parameters getParameters() {
            // Starts from Robolectric's own parameters and writes each map entry over them, so the
            // tab sees those defaults plus the test's values.
            Camera.Parameters camera = super.getParameters();
            for (Map.Entry<String, String> parameter : parameters.entrySet()) camera.set(parameter.getKey(), parameter.getValue());
            return camera;
        }
    }

    @Before
    public void setUp() {
        // Granted up front so the tab reads cameras at once instead of asking; the permission test
        // denies it again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Without this, cameras registered in an earlier test would still be counted.
        ShadowCamera.clearCameraInfo();
        CameraWithParameters.parameters.clear();
        CameraWithParameters.parameters.put("picture-size-values", "640x480,4000x3000");
        CameraWithParameters.parameters.put("video-size-values", "1920x1080,1280x720");
        CameraWithParameters.parameters.put("focal-length", "4.2");
        // Camera zoom ratios are in hundredths, so 100 is no zoom and 400 is four times.
        CameraWithParameters.parameters.put("zoom-ratios", "100,200,400");
    }

    /**
     * Registers a camera id with only its facing set; the rest of CameraInfo keeps its defaults.
     */
    static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }

    /**
     * Returns once valueViews is set or the tab is finishing, the two ways the camera read ends;
     * waiting on valueViews alone would never succeed in the failing cases.
     */
    static Cameratab open() throws Exception {
        Cameratab tab = Robolectric.buildActivity(Cameratab.class).setup().get();
        Screens.waitUntil(() -> tab.valueViews != null || tab.isFinishing());
        return tab;
    }

    @Test
    public void showsOneBackCamerasAbilities() throws Exception {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        Cameratab tab = open();
        assertEquals("1", Screens.valueOf(tab, Screens.string(R.string.cameras)));
        // The larger picture size wins: 4000 * 3000 = 12,000,000 pixels, shown as 12.0 MP.
        assertEquals("12.0 MP (4000 x 3000)", Screens.valueOf(tab, Screens.string(R.string.pictureresolution)));
        // 1920 * 1080 = 2,073,600 pixels rounds to 2.1 MP.
        assertEquals("2.1 MP (1920 x 1080)", Screens.valueOf(tab, Screens.string(R.string.videoresolution)));
        assertEquals("4.2 mm", Screens.valueOf(tab, Screens.string(R.string.focallength)));
        assertEquals(Screens.string(R.string.backside), Screens.valueOf(tab, Screens.string(R.string.facing)));
        // The last ratio, 400, divided by 100 gives 4X.
        assertEquals("4X", Screens.valueOf(tab, Screens.string(R.string.maxzoom)));
        List<String> texts = Screens.texts(tab);
        assertTrue(texts.contains(Screens.string(R.string.camera1)));
        assertFalse(texts.contains(Screens.string(R.string.camera2)));
    }

    @Test
    public void twoCamerasShowBothHeadings() throws Exception {
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        List<String> texts = Screens.texts(open());
        assertTrue(texts.contains(Screens.string(R.string.camera1)) && texts.contains(Screens.string(R.string.camera2)));
        assertTrue(texts.contains(Screens.string(R.string.fronton)));
    }

    @Test
    public void noCameraShowsOnlyTheCount() throws Exception {
        // No camera is registered, so the shadow reports zero and only the count row is expected.
        Cameratab tab = open();
        assertEquals("0", Screens.valueOf(tab, Screens.string(R.string.cameras)));
        assertFalse(Screens.texts(tab).contains(Screens.string(R.string.camera1)));
    }

    @Test
    public void cameraWithoutVideoSizesOrZoomShowsItsPreviewSizeAndNoZoom() throws Exception {
        CameraWithParameters.parameters.remove("video-size-values");
        CameraWithParameters.parameters.remove("zoom-ratios");
        // Preview sizes stand in for the removed video sizes.
        CameraWithParameters.parameters.put("preview-size-values", "1280x720,640x480");
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        Cameratab tab = open();
        assertFalse(tab.isFinishing());
        // The first preview size, 1280 * 720 = 921,600 pixels, shows as 0.9 MP, and the missing
        // keys must not close the tab.
        assertEquals("0.9 MP (1280 x 720)", Screens.valueOf(tab, Screens.string(R.string.videoresolution)));
        // The max zoom row stays present but empty when zoom is unsupported.
        assertEquals("", Screens.valueOf(tab, Screens.string(R.string.maxzoom)));
        assertEquals(Screens.string(R.string.notsupported), Screens.valueOf(tab, Screens.string(R.string.zoom)));
    }

    @Test
    public void unreadableCameraShowsAToastAndClosesTheTab() throws Exception {
        // A focal length that does not parse counts as unreadable camera info.
        CameraWithParameters.parameters.put("focal-length", "unknown");
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        Cameratab tab = open();
        assertEquals(Screens.string(R.string.unabletogetcamerainfo), ShadowToast.getTextOfLatestToast());
        assertTrue(tab.isFinishing());

        // An empty focal length built at run time marks an unread camera as well.
        CameraWithParameters.parameters.put("focal-length", "4.2");
        // Restores a readable focal length so this second tab loads normally before the loader is
        // run by hand.
        Cameratab other = open();
        assertFalse(other.isFinishing());
        ExtraDiskInfo unread = new ExtraDiskInfo();
        // new String gives an instance distinct from the "" literal, so the tab closes only if the
        // loader compares the text rather than the reference.
        unread.focalLength = new String("");
        // Runs the loader on the test thread with the tab's own names array, passing the unread
        // info ahead of a fresh ExtraDiskInfo.
        new CameraTabLoader(new CameraInfoThread(other, other.names), 1, unread, new ExtraDiskInfo()).run();
        assertTrue(other.isFinishing());
    }

    @Test
    public void withoutThePermissionItAsksAndFollowsTheAnswer() throws Exception {
        // Overrides the grant from setUp, so setup() makes the tab ask for the permission instead
        // of loading.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        String[] camera = {Manifest.permission.CAMERA};
        Cameratab granted = Robolectric.buildActivity(Cameratab.class).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(granted).getLastRequestedPermission().requestedPermissions[0]);
        // Answers the request as granted by calling the callback directly; the tab must then load
        // and fill its rows.
        granted.onRequestPermissionsResult(1236, camera, new int[] {PackageManager.PERMISSION_GRANTED});
        Screens.waitUntil(() -> granted.valueViews != null);
        assertEquals("1", Screens.valueOf(granted, Screens.string(R.string.cameras)));

        Cameratab refused = Robolectric.buildActivity(Cameratab.class).setup().get();
        refused.onRequestPermissionsResult(1236, camera, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(Screens.string(R.string.pleasegrantcamerapermission), ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());
        // valueViews stays null, showing the tab never began loading.
        assertNull(refused.valueViews);
    }
}
