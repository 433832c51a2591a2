/*
 * Opens camera 0 and then camera 1 in turn, reads each one's parameters and info into a separate
 * ExtraDiskInfo record as display strings, and hands both records with the camera count to a
 * CameraTabLoader posted on the tab's handler. Each camera gets up to ten attempts, each preceded
 * by a 100 ms sleep; an attempt that throws releases the camera and blanks the whole record so the
 * loop tries again. Cameras beyond id 1 are not read, and the post happens even when none were
 * read.
 */
package com.renvania.androtics;

import android.hardware.Camera;

import hardware.info.cpuz.R;

import java.util.List;

/**
 * Reads details of up to two cameras (ids 0 and 1) on a background thread and posts them to the
 * tab, each camera's values in an ExtraDiskInfo record.
 */
class CameraInfoThread extends Thread
{
    /**
     * Labels from the tab, kept on this thread; the thread itself is handed to the
     * CameraTabLoader.
     */
    final String names[];
    /**
     * Tab that supplies the resources for the localized strings and the handler the result is
     * posted to.
     */
    final Cameratab tab;
    
    CameraInfoThread(Cameratab cameratab, String labels[])
    {
        tab = cameratab;
        names = labels;
    }

    /**
     * The results reach the tab only through the single post at the end of this method.
     */
    @Override
    public void run()
    {
        // Two records, one per camera id, filled here and handed over whole in one post.
        ExtraDiskInfo firstCamera = new ExtraDiskInfo();
        ExtraDiskInfo secondCamera = new ExtraDiskInfo();
        // All fields start empty because an empty focal length is what marks a camera as not yet
        // read.
        firstCamera.pictureResolution = "";
        firstCamera.facing = "";
        firstCamera.autoWhiteBalanceLock = "";
        firstCamera.focalLength = "";
        firstCamera.flash = "";
        firstCamera.maxZoom = "";
        firstCamera.autoExposureLock = "";
        firstCamera.smoothZoom = "";
        firstCamera.videoResolution = "";
        firstCamera.videoSnapshot = "";
        firstCamera.videoStabilization = "";
        firstCamera.zoom = "";
        secondCamera.pictureResolution = "";
        secondCamera.facing = "";
        secondCamera.autoWhiteBalanceLock = "";
        secondCamera.focalLength = "";
        secondCamera.flash = "";
        secondCamera.maxZoom = "";
        secondCamera.autoExposureLock = "";
        secondCamera.smoothZoom = "";
        secondCamera.videoResolution = "";
        secondCamera.videoSnapshot = "";
        secondCamera.videoStabilization = "";
        secondCamera.zoom = "";
        // Stays 0 if the camera count can't be read, which skips both cameras and posts two blank
        // records.
        int cameraCount = 0;
        try
        {
            cameraCount = Camera.getNumberOfCameras();
        }
        catch (Exception ex)
        {
        }
        // Camera 0 is read only when the device reports at least one camera.
        if(cameraCount > 0)
            try
            {
                // Attempt counter; with ten tries and a 100 ms sleep each, a camera that never
                // opens costs about one second before giving up.
                int attempts = 0;
                // retry until the camera could be opened and read
                while(firstCamera.focalLength == "" && attempts < 10)
                {
                    attempts++;
                    try
                    {
                        // The pause also precedes the first try, so even a camera that opens at
                        // once costs 100 ms.
                        sleep(100L);
                    }
                    catch(Exception exception3)
                    {
                    }
                    // Held outside the try so the catch can release a camera that opened before a
                    // later step threw.
                    Camera camera = null;
                    try
                    {
                        // Throws when the camera can't be opened, for example while another app
                        // holds it; the catch then blanks the record and the loop retries.
                        camera = Camera.open(0);
                        Camera.Parameters parameters = camera.getParameters();
                        Camera.CameraInfo camerainfo = new Camera.CameraInfo();
                        Camera.getCameraInfo(0, camerainfo);
                        // Scans every supported picture size for the largest pixel count; ties
                        // keep the first size seen, since only a strictly larger count replaces
                        // it.
                        int sizeCount = parameters.getSupportedPictureSizes().size();
                        int height = 0;
                        int width = 0;
                        long maxPixels = 0L;
                        for(int i = 0; i < sizeCount; i++)
                        {
                            // E.g. 4000 x 3000 gives 12000000, which replaces the current best
                            // only if no earlier size had at least that many pixels.
                            long pixels = ((Camera.Size)parameters.getSupportedPictureSizes().get(i)).width * ((Camera.Size)parameters.getSupportedPictureSizes().get(i)).height;
                            if(pixels > maxPixels)
                            {
                                maxPixels = pixels;
                                height = ((Camera.Size)parameters.getSupportedPictureSizes().get(i)).height;
                                width = ((Camera.Size)parameters.getSupportedPictureSizes().get(i)).width;
                            }
                        }

                        // Millions of pixels to one decimal in the default locale, then the
                        // dimensions; e.g. 3264 x 2448 = 7990272 gives "8.0 MP (3264 x 2448)".
                        firstCamera.pictureResolution = String.format("%.1f", (float)maxPixels / 1000000F) + " MP (" + width + " x " + height + ")";
                        // Video sizes reuse the same variables, so if this list is empty the
                        // picture dimensions stay in height and width with 0 MP. A camera without
                        // separate video output has no video list and records at preview sizes.
                        List videoSizes = parameters.getSupportedVideoSizes();
                        if(videoSizes == null)
                            videoSizes = parameters.getSupportedPreviewSizes();
                        sizeCount = videoSizes.size();
                        // Reset so the video maximum is found from zero rather than compared
                        // against the picture maximum.
                        maxPixels = 0L;
                        for(int i = 0; i < sizeCount; i++)
                        {
                            long pixels = ((Camera.Size)videoSizes.get(i)).width * ((Camera.Size)videoSizes.get(i)).height;
                            if(pixels > maxPixels)
                            {
                                maxPixels = pixels;
                                height = ((Camera.Size)videoSizes.get(i)).height;
                                width = ((Camera.Size)videoSizes.get(i)).width;
                            }
                        }

                        // E.g. 1920 x 1080 = 2073600 pixels gives "2.1 MP (1920 x 1080)".
                        firstCamera.videoResolution = String.format("%.1f", (float)maxPixels / 1000000F) + " MP (" + width + " x " + height + ")";
                        // Setting the focal length is what ends the retry loop, but if a later
                        // step in this try throws, the catch blanks it again and the loop goes on.
                        firstCamera.focalLength = parameters.getFocalLength() + " mm";
                        // Read into a local so the null check and the last-element lookup use the
                        // same list.
                        List zoomRatios = parameters.getZoomRatios();
                        // Last zoom ratio is the maximum, in hundredths, e.g. 400 shows "4X". A
                        // camera without zoom has no ratios, and its maximum stays empty.
                        if(zoomRatios != null)
                            firstCamera.maxZoom = ((Integer)zoomRatios.get(zoomRatios.size() - 1)).intValue() / 100 + "X";
                        // Each feature check below stores the supported or not-supported string
                        // from the tab's resources.
                        if(parameters.isZoomSupported())
                            firstCamera.zoom = tab.getResources().getString(R.string.supported);
                        else
                            firstCamera.zoom = tab.getResources().getString(R.string.notsupported);
                        if(parameters.isVideoSnapshotSupported())
                            firstCamera.videoSnapshot = tab.getResources().getString(R.string.supported);
                        else
                            firstCamera.videoSnapshot = tab.getResources().getString(R.string.notsupported);
                        if(parameters.isVideoStabilizationSupported())
                            firstCamera.videoStabilization = tab.getResources().getString(R.string.supported);
                        else
                            firstCamera.videoStabilization = tab.getResources().getString(R.string.notsupported);
                        // Smooth zoom reports the yes string instead of supported when present.
                        if(parameters.isSmoothZoomSupported())
                            firstCamera.smoothZoom = tab.getResources().getString(R.string.yes);
                        else
                            firstCamera.smoothZoom = tab.getResources().getString(R.string.notsupported);
                        if(parameters.isAutoExposureLockSupported())
                            firstCamera.autoExposureLock = tab.getResources().getString(R.string.supported);
                        else
                            firstCamera.autoExposureLock = tab.getResources().getString(R.string.notsupported);
                        if(parameters.isAutoWhiteBalanceLockSupported())
                            firstCamera.autoWhiteBalanceLock = tab.getResources().getString(R.string.supported);
                        else
                            firstCamera.autoWhiteBalanceLock = tab.getResources().getString(R.string.notsupported);
                        // Facing maps back and front to their own strings; any other value shows
                        // as unknown.
                        if(camerainfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
                            firstCamera.facing = tab.getResources().getString(R.string.backside);
                        else
                        if(camerainfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                            firstCamera.facing = tab.getResources().getString(R.string.fronton);
                        else
                            firstCamera.facing = tab.getResources().getString(R.string.unknown);
                        // For camera 0, any current flash mode, including off, counts as flash
                        // supported; only a null mode counts as none.
                        if(parameters.getFlashMode() != null)
                            firstCamera.flash = tab.getResources().getString(R.string.supported);
                        else
                            firstCamera.flash = tab.getResources().getString(R.string.notsupported);
                        // Released only after every read succeeds, so the next open, including of
                        // camera 1, finds it free.
                        camera.release();
                    }
                    catch(Exception exception2)
                    {
                        // A camera that opened before the failure is released here; a failing
                        // release is ignored so the reset below still runs.
                        if(camera != null)
                        {
                            try
                            {
                                camera.release();
                            }
                            catch(Exception exception4) {}
                        }
                        // Blanking every field keeps a half-filled record from reaching the tab
                        // and, through the empty focal length, triggers another attempt.
                        firstCamera.pictureResolution = "";
                        firstCamera.facing = "";
                        firstCamera.autoWhiteBalanceLock = "";
                        firstCamera.focalLength = "";
                        firstCamera.flash = "";
                        firstCamera.maxZoom = "";
                        firstCamera.autoExposureLock = "";
                        firstCamera.smoothZoom = "";
                        firstCamera.videoResolution = "";
                        firstCamera.videoSnapshot = "";
                        firstCamera.videoStabilization = "";
                        firstCamera.zoom = "";
                    }
                }
            }
            catch(Exception exception)
            {
            }              
        
        // Camera 1 repeats the same retry scheme and steps on id 1, filling the second record; it
        // is read only when at least two cameras exist.
        if(cameraCount > 1)
            try
            {
                int attempts = 0;
                // The loop ends on a non-empty focal length or after ten attempts, whichever comes
                // first.
                while(secondCamera.focalLength == "" && attempts < 10)
                {
                    attempts++;
                    try
                    {
                        sleep(100L);
                    }
                    catch(Exception exception3)
                    {
                    }
                    Camera camera1 = null;
                    try
                    {
                        // Opened only after camera 0 was released above, so this thread never
                        // holds both cameras at once.
                        camera1 = Camera.open(1);
                        Camera.Parameters parameters = camera1.getParameters();
                        Camera.CameraInfo camerainfo = new Camera.CameraInfo();
                        Camera.getCameraInfo(1, camerainfo);
                        int sizeCount = parameters.getSupportedPictureSizes().size();
                        int height = 0;
                        int width = 0;
                        long maxPixels = 0L;
                        for(int i = 0; i < sizeCount; i++)
                        {
                            long pixels = ((Camera.Size)parameters.getSupportedPictureSizes().get(i)).width * ((Camera.Size)parameters.getSupportedPictureSizes().get(i)).height;
                            if(pixels > maxPixels)
                            {
                                maxPixels = pixels;
                                height = ((Camera.Size)parameters.getSupportedPictureSizes().get(i)).height;
                                width = ((Camera.Size)parameters.getSupportedPictureSizes().get(i)).width;
                            }
                        }

                        // Same picture size selection as for camera 0, e.g. 2592 x 1944 = 5038848
                        // gives "5.0 MP (2592 x 1944)".
                        secondCamera.pictureResolution = String.format("%.1f", (float)maxPixels / 1000000F) + " MP (" + width + " x " + height + ")";
                        List videoSizes = parameters.getSupportedVideoSizes();
                        if(videoSizes == null)
                            videoSizes = parameters.getSupportedPreviewSizes();
                        sizeCount = videoSizes.size();
                        maxPixels = 0L;
                        for(int i = 0; i < sizeCount; i++)
                        {
                            long pixels = ((Camera.Size)videoSizes.get(i)).width * ((Camera.Size)videoSizes.get(i)).height;
                            if(pixels > maxPixels)
                            {
                                maxPixels = pixels;
                                height = ((Camera.Size)videoSizes.get(i)).height;
                                width = ((Camera.Size)videoSizes.get(i)).width;
                            }
                        }

                        // E.g. 1280 x 720 = 921600 pixels gives "0.9 MP (1280 x 720)".
                        secondCamera.videoResolution = String.format("%.1f", (float)maxPixels / 1000000F) + " MP (" + width + " x " + height + ")";
                        // As for camera 0, a non-empty focal length here stops the loop unless a
                        // later step throws.
                        secondCamera.focalLength = parameters.getFocalLength() + " mm";
                        List zoomRatios = parameters.getZoomRatios();
                        // Integer division of the last ratio drops the fraction, so 350 shows
                        // "3X".
                        if(zoomRatios != null)
                            secondCamera.maxZoom = ((Integer)zoomRatios.get(zoomRatios.size() - 1)).intValue() / 100 + "X";
                        if(parameters.isZoomSupported())
                            secondCamera.zoom = tab.getResources().getString(R.string.supported);
                        else
                            secondCamera.zoom = tab.getResources().getString(R.string.notsupported);
                        if(parameters.isVideoSnapshotSupported())
                            secondCamera.videoSnapshot = tab.getResources().getString(R.string.supported);
                        else
                            secondCamera.videoSnapshot = tab.getResources().getString(R.string.notsupported);
                        if(parameters.isVideoStabilizationSupported())
                            secondCamera.videoStabilization = tab.getResources().getString(R.string.supported);
                        else
                            secondCamera.videoStabilization = tab.getResources().getString(R.string.notsupported);
                        if(parameters.isSmoothZoomSupported())
                            secondCamera.smoothZoom = tab.getResources().getString(R.string.yes);
                        else
                            secondCamera.smoothZoom = tab.getResources().getString(R.string.notsupported);
                        if(parameters.isAutoExposureLockSupported())
                            secondCamera.autoExposureLock = tab.getResources().getString(R.string.supported);
                        else
                            secondCamera.autoExposureLock = tab.getResources().getString(R.string.notsupported);
                        if(parameters.isAutoWhiteBalanceLockSupported())
                            secondCamera.autoWhiteBalanceLock = tab.getResources().getString(R.string.supported);
                        else
                            secondCamera.autoWhiteBalanceLock = tab.getResources().getString(R.string.notsupported);
                        if(camerainfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
                            secondCamera.facing = tab.getResources().getString(R.string.backside);
                        else
                        if(camerainfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                            secondCamera.facing = tab.getResources().getString(R.string.fronton);
                        else
                            secondCamera.facing = tab.getResources().getString(R.string.unknown);
                        // Camera 1 needs a current flash mode and more than one supported mode;
                        // e.g. a list holding only off shows not supported.
                        if(parameters.getFlashMode() == null || parameters.getSupportedFlashModes().size() <= 1)
                            secondCamera.flash = tab.getResources().getString(R.string.notsupported);
                        else
                            secondCamera.flash = tab.getResources().getString(R.string.supported);
                        // Released after the last read, before the post below.
                        camera1.release();
                    }
                    catch(Exception exception1)
                    {
                        // Same cleanup as for camera 0: release what opened, then blank the record
                        // so the loop retries.
                        if(camera1 != null)
                        {
                            try
                            {
                                camera1.release();
                            }
                            catch(Exception exception4) {}
                        }
                        secondCamera.pictureResolution = "";
                        secondCamera.facing = "";
                        secondCamera.autoWhiteBalanceLock = "";
                        secondCamera.focalLength = "";
                        secondCamera.flash = "";
                        secondCamera.maxZoom = "";
                        secondCamera.autoExposureLock = "";
                        secondCamera.smoothZoom = "";
                        secondCamera.videoResolution = "";
                        secondCamera.videoSnapshot = "";
                        secondCamera.videoStabilization = "";
                        secondCamera.zoom = "";
                    }
                }
            }
            catch(Exception exception)
            {
            }
        // Posted in every case, even with zero cameras or after ten failed attempts, so the tab
        // always gets both records and the count; fields of a camera that never read stay empty.
        tab.handler.post(new CameraTabLoader(this, cameraCount, firstCamera, secondCamera));
    }
}
