package com.renvania.androtics;

import android.hardware.Camera;

import hardware.info.cpuz.R;

import java.util.List;

/**
 * Reads details of up to two cameras (ids 0 and 1) on a background thread and posts them to the
 * tab; ExtraDiskInfo fields are reused as labels for camera values.
 */
class CameraInfoThread extends Thread
{
    final String names[];
    final Cameratab tab;
    
    CameraInfoThread(Cameratab cameratab, String as[])
    {
        tab = cameratab;
        names = as;
    }

    @Override
    public void run()
    {
        ExtraDiskInfo extradiskinfo = new ExtraDiskInfo();
        ExtraDiskInfo extradiskinfo1 = new ExtraDiskInfo();
        // All fields start empty because an empty manufacturer is what marks a camera as not yet
        // read.
        extradiskinfo.fwRev = "";
        extradiskinfo.hwRev = "";
        extradiskinfo.type = "";
        extradiskinfo.manufacturer = "";
        extradiskinfo.model = "";
        extradiskinfo.size = "";
        extradiskinfo.name = "";
        extradiskinfo.oemId = "";
        extradiskinfo.label = "";
        extradiskinfo.removable = "";
        extradiskinfo.readOnly = "";
        extradiskinfo.serial = "";
        extradiskinfo1.fwRev = "";
        extradiskinfo1.hwRev = "";
        extradiskinfo1.type = "";
        extradiskinfo1.manufacturer = "";
        extradiskinfo1.model = "";
        extradiskinfo1.size = "";
        extradiskinfo1.name = "";
        extradiskinfo1.oemId = "";
        extradiskinfo1.label = "";
        extradiskinfo1.removable = "";
        extradiskinfo1.readOnly = "";
        extradiskinfo1.serial = "";
        int cameraCount = 0;
        try
        {
            cameraCount = Camera.getNumberOfCameras();
        }
        catch (Exception ex)
        {
            if(ex != null)
            {
               
            }
        }
        // With no cameras both records stay empty and are still posted.
        if(cameraCount > 0)
            try
            {
                int k = 0;
                // retry until the camera could be opened and read
                while(extradiskinfo.manufacturer == "" && k < 10)
                {
                    k++;
                    try
                    {
                        sleep(100L);
                    }
                    catch(Exception exception3)
                    {
                        if(exception3 != null)
                        {
                            
                        }
                    }
                    Camera camera = null;
                    try
                    {
                        // Open can fail while another app holds the camera; the catch releases it
                        // and clears the partial result so the loop tries again.
                        camera = Camera.open(0);
                        Camera.Parameters parameters = camera.getParameters();
                        Camera.CameraInfo camerainfo = new Camera.CameraInfo();
                        Camera.getCameraInfo(0, camerainfo);
                        int l1 = parameters.getSupportedPictureSizes().size();
                        int i2 = 0;
                        int j2 = 0;
                        long l2 = 0L;
                        // Picks the largest picture size by pixel count; ties keep the earliest.
                        for(int l = 0; l < l1; l++)
                        {
                            // width * height is multiplied as int before widening to long.
                            long l3 = ((Camera.Size)parameters.getSupportedPictureSizes().get(l)).width * ((Camera.Size)parameters.getSupportedPictureSizes().get(l)).height;
                            if(l3 > l2)
                            {
                                l2 = l3;
                                i2 = ((Camera.Size)parameters.getSupportedPictureSizes().get(l)).height;
                                j2 = ((Camera.Size)parameters.getSupportedPictureSizes().get(l)).width;
                            }
                        }

                        // Megapixels to one decimal with the size, e.g. 4000 x 3000 gives "12.0 MP
                        // (4000 x 3000)".
                        extradiskinfo.fwRev = (new StringBuilder(String.valueOf(String.format("%.1f", new Object[] {
                            Float.valueOf((float)l2 / 1000000F)
                        })))).append(" MP (").append((new StringBuilder(String.valueOf(Integer.toString(j2)))).append(" x ").append(Integer.toString(i2)).append(")").toString()).toString();
                        // Video sizes reuse the same variables, so if this list is empty the
                        // picture dimensions stay in i2 and j2 with 0 MP. A camera without
                        // separate video output has no video list and records at preview sizes.
                        List videoSizes = parameters.getSupportedVideoSizes();
                        if(videoSizes == null)
                            videoSizes = parameters.getSupportedPreviewSizes();
                        l1 = videoSizes.size();
                        l2 = 0L;
                        for(int i1 = 0; i1 < l1; i1++)
                        {
                            long l4 = ((Camera.Size)videoSizes.get(i1)).width * ((Camera.Size)videoSizes.get(i1)).height;
                            if(l4 > l2)
                            {
                                l2 = l4;
                                i2 = ((Camera.Size)videoSizes.get(i1)).height;
                                j2 = ((Camera.Size)videoSizes.get(i1)).width;
                            }
                        }

                        extradiskinfo.label = (new StringBuilder(String.valueOf(String.format("%.1f", new Object[] {
                            Float.valueOf((float)l2 / 1000000F)
                        })))).append(" MP (").append((new StringBuilder(String.valueOf(Integer.toString(j2)))).append(" x ").append(Integer.toString(i2)).append(")").toString()).toString();
                        // Set only after both size strings, but before the fields below; a later
                        // failure is reset by the catch.
                        extradiskinfo.manufacturer = (new StringBuilder(String.valueOf(Float.toString(parameters.getFocalLength())))).append(" mm").toString();
                        List zoomRatios = parameters.getZoomRatios();
                        // Last zoom ratio is the maximum, in hundredths, e.g. 400 shows "4X". A
                        // camera without zoom has no ratios, and its maximum stays empty.
                        if(zoomRatios != null)
                            extradiskinfo.size = (new StringBuilder(String.valueOf(Integer.toString(((Integer)zoomRatios.get(zoomRatios.size() - 1)).intValue() / 100)))).append("X").toString();
                        if(parameters.isZoomSupported())
                            extradiskinfo.serial = tab.getResources().getString(R.string.supported);
                        else
                            extradiskinfo.serial = tab.getResources().getString(R.string.notsupported);
                        if(parameters.isVideoSnapshotSupported())
                            extradiskinfo.removable = tab.getResources().getString(R.string.supported);
                        else
                            extradiskinfo.removable = tab.getResources().getString(R.string.notsupported);
                        if(parameters.isVideoStabilizationSupported())
                            extradiskinfo.readOnly = tab.getResources().getString(R.string.supported);
                        else
                            extradiskinfo.readOnly = tab.getResources().getString(R.string.notsupported);
                        if(parameters.isSmoothZoomSupported())
                            extradiskinfo.oemId = tab.getResources().getString(R.string.yes);
                        else
                            extradiskinfo.oemId = tab.getResources().getString(R.string.notsupported);
                        if(parameters.isAutoExposureLockSupported())
                            extradiskinfo.name = tab.getResources().getString(R.string.supported);
                        else
                            extradiskinfo.name = tab.getResources().getString(R.string.notsupported);
                        if(parameters.isAutoWhiteBalanceLockSupported())
                            extradiskinfo.type = tab.getResources().getString(R.string.supported);
                        else
                            extradiskinfo.type = tab.getResources().getString(R.string.notsupported);
                        if(camerainfo.facing == 0)
                            extradiskinfo.hwRev = tab.getResources().getString(R.string.backside);
                        else
                        if(camerainfo.facing == 1)
                            extradiskinfo.hwRev = tab.getResources().getString(R.string.fronton);
                        else
                            extradiskinfo.hwRev = tab.getResources().getString(R.string.unknown);
                        if(parameters.getFlashMode() != null)
                            extradiskinfo.model = tab.getResources().getString(R.string.supported);
                        else
                            extradiskinfo.model = tab.getResources().getString(R.string.notsupported);
                        // Released on success so the next camera or a later open is not blocked.
                        camera.release();
                    }
                    catch(Exception exception2)
                    {
                        if(camera != null)
                        {
                            try
                            {
                                camera.release();
                            }
                            catch(Exception exception4) {}
                        }
                        // Every field is cleared so a half-filled record never ends the retry
                        // loop.
                        extradiskinfo.fwRev = "";
                        extradiskinfo.hwRev = "";
                        extradiskinfo.type = "";
                        extradiskinfo.manufacturer = "";
                        extradiskinfo.model = "";
                        extradiskinfo.size = "";
                        extradiskinfo.name = "";
                        extradiskinfo.oemId = "";
                        extradiskinfo.label = "";
                        extradiskinfo.removable = "";
                        extradiskinfo.readOnly = "";
                        extradiskinfo.serial = "";
                    }
                }
            }
            catch(Exception exception)
            {
                if(exception != null)
                {
                }
            }              
        
        // The second camera is read only when at least two exist, with the same retry rule.
        if(cameraCount > 1)
            try
            {
                int j = 0;
                while(extradiskinfo1.manufacturer == "" && j < 10)
                {
                    j++;
                    try
                    {
                        sleep(100L);
                    }
                    catch(Exception exception3)
                    {
                        if(exception3 != null)
                        {
                            
                        }
                    }
                    Camera camera1 = null;
                    try
                    {
                        camera1 = Camera.open(1);
                        Camera.Parameters parameters = camera1.getParameters();
                        Camera.CameraInfo camerainfo = new Camera.CameraInfo();
                        Camera.getCameraInfo(1, camerainfo);
                        int i4 = parameters.getSupportedPictureSizes().size();
                        int j3 = 0;
                        int l3 = 0;
                        long l4 = 0L;
                        for(int j4 = 0; j4 < i4; j4++)
                        {
                            long l5 = ((Camera.Size)parameters.getSupportedPictureSizes().get(j4)).width * ((Camera.Size)parameters.getSupportedPictureSizes().get(j4)).height;
                            if(l5 > l4)
                            {
                                l4 = l5;
                                j3 = ((Camera.Size)parameters.getSupportedPictureSizes().get(j4)).height;
                                l3 = ((Camera.Size)parameters.getSupportedPictureSizes().get(j4)).width;
                            }
                        }

                        extradiskinfo1.fwRev = (new StringBuilder(String.valueOf(String.format("%.1f", new Object[] {
                            Float.valueOf((float)l4 / 1000000F)
                        })))).append(" MP (").append((new StringBuilder(String.valueOf(Integer.toString(l3)))).append(" x ").append(Integer.toString(j3)).append(")").toString()).toString();
                        List videoSizes = parameters.getSupportedVideoSizes();
                        if(videoSizes == null)
                            videoSizes = parameters.getSupportedPreviewSizes();
                        i4 = videoSizes.size();
                        l4 = 0L;
                        for(int j4 = 0; j4 < i4; j4++)
                        {
                            long l5 = ((Camera.Size)videoSizes.get(j4)).width * ((Camera.Size)videoSizes.get(j4)).height;
                            if(l5 > l4)
                            {
                                l4 = l5;
                                j3 = ((Camera.Size)videoSizes.get(j4)).height;
                                l3 = ((Camera.Size)videoSizes.get(j4)).width;
                            }
                        }

                        extradiskinfo1.label = (new StringBuilder(String.valueOf(String.format("%.1f", new Object[] {
                            Float.valueOf((float)l4 / 1000000F)
                        })))).append(" MP (").append((new StringBuilder(String.valueOf(Integer.toString(l3)))).append(" x ").append(Integer.toString(j3)).append(")").toString()).toString();
                        extradiskinfo1.manufacturer = (new StringBuilder(String.valueOf(Float.toString(parameters.getFocalLength())))).append(" mm").toString();
                        List zoomRatios = parameters.getZoomRatios();
                        if(zoomRatios != null)
                            extradiskinfo1.size = (new StringBuilder(String.valueOf(Integer.toString(((Integer)zoomRatios.get(zoomRatios.size() - 1)).intValue() / 100)))).append("X").toString();
                        if(parameters.isZoomSupported())
                            extradiskinfo1.serial = tab.getResources().getString(R.string.supported);
                        else
                            extradiskinfo1.serial = tab.getResources().getString(R.string.notsupported);
                        if(parameters.isVideoSnapshotSupported())
                            extradiskinfo1.removable = tab.getResources().getString(R.string.supported);
                        else
                            extradiskinfo1.removable = tab.getResources().getString(R.string.notsupported);
                        if(parameters.isVideoStabilizationSupported())
                            extradiskinfo1.readOnly = tab.getResources().getString(R.string.supported);
                        else
                            extradiskinfo1.readOnly = tab.getResources().getString(R.string.notsupported);
                        if(parameters.isSmoothZoomSupported())
                            extradiskinfo1.oemId = tab.getResources().getString(R.string.yes);
                        else
                            extradiskinfo1.oemId = tab.getResources().getString(R.string.notsupported);
                        if(parameters.isAutoExposureLockSupported())
                            extradiskinfo1.name = tab.getResources().getString(R.string.supported);
                        else
                            extradiskinfo1.name = tab.getResources().getString(R.string.notsupported);
                        if(parameters.isAutoWhiteBalanceLockSupported())
                            extradiskinfo1.type = tab.getResources().getString(R.string.supported);
                        else
                            extradiskinfo1.type = tab.getResources().getString(R.string.notsupported);
                        if(camerainfo.facing == 0)
                            extradiskinfo1.hwRev = tab.getResources().getString(R.string.backside);
                        else
                        if(camerainfo.facing == 1)
                            extradiskinfo1.hwRev = tab.getResources().getString(R.string.fronton);
                        else
                            extradiskinfo1.hwRev = tab.getResources().getString(R.string.unknown);
                        // Unlike the first camera, flash counts as supported here only with more
                        // than one flash mode.
                        if(parameters.getFlashMode() == null || parameters.getSupportedFlashModes().size() <= 1)
                            extradiskinfo1.model = tab.getResources().getString(R.string.notsupported);
                        else
                            extradiskinfo1.model = tab.getResources().getString(R.string.supported);
                        camera1.release();
                    }
                    catch(Exception exception1)
                    {
                        if(camera1 != null)
                        {
                            try
                            {
                                camera1.release();
                            }
                            catch(Exception exception4) {}
                        }
                        extradiskinfo1.fwRev = "";
                        extradiskinfo1.hwRev = "";
                        extradiskinfo1.type = "";
                        extradiskinfo1.manufacturer = "";
                        extradiskinfo1.model = "";
                        extradiskinfo1.size = "";
                        extradiskinfo1.name = "";
                        extradiskinfo1.oemId = "";
                        extradiskinfo1.label = "";
                        extradiskinfo1.removable = "";
                        extradiskinfo1.readOnly = "";
                        extradiskinfo1.serial = "";
                    }
                }
            }
            catch(Exception exception)
            {
                if(exception != null)
                {
                }
            }
        // Results are posted to the tab's handler so the view is updated on its thread.
        tab.handler.post(new CameraTabLoader(this, cameraCount, extradiskinfo, extradiskinfo1));
    }
}
