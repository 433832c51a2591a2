package com.renvania.androtics;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import hardware.info.cpuz.R;

/**
 * Camera tab: a header while CameraInfoThread reads the cameras, then the rows CameraTabLoader
 * builds. The per-camera fields keep no initial value, since CameraTabLoader tells an unread camera
 * by its focal length field being empty. On Android 6 and later the cameras are read
 * only once the camera permission is granted.
 */
public class Cameratab extends android.support.v7.app.AppCompatActivity {

    int cameraCount;
    String cameraCountText;
    String focalLength, maxZoom, videoSnapshot, videoStabilization, zoom, smoothZoom, autoExposureLock, autoWhiteBalanceLock, facing, pictureResolution, flash, videoResolution;
    String secondFocalLength, secondMaxZoom, secondVideoSnapshot, secondVideoStabilization, secondZoom, secondSmoothZoom;
    String secondAutoExposureLock, secondAutoWhiteBalanceLock, secondFacing, secondPictureResolution, secondFlash, secondVideoResolution;
    LayoutInflater inflater;
    LinearLayout rootLayout;
    LinearLayout[] rowLayouts;
    TextView[] valueViews;
    Handler handler;
    String[] names;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tmplayout);
        ((TextView) findViewById(R.id.headertxt)).setText(getResources().getString(R.string.camera));
        // Index 0 is the count; 1 to 11 follow CameraTabLoader's values, and 12 to 22 repeat them
        // for the second camera.
        int[] labels = {R.string.pictureresolution, R.string.videoresolution, R.string.focallength, R.string.facing,
                R.string.flash, R.string.zoom, R.string.maxzoom, R.string.videostabilization, R.string.videosnapshot,
                R.string.autoexposurelock, R.string.autowhitebalancelock};
        // 23 slots: the count at 0, the eleven labels at 1 to 11, and again at 12 to 22.
        names = new String[23];
        names[0] = getResources().getString(R.string.cameras);
        for (int i = 0; i < labels.length; i++) {
            names[i + 1] = getResources().getString(labels[i]);
            // For example, i = 0 puts the picture resolution label at 1 and at 12.
            names[i + 12] = names[i + 1];
        }
        // Created on the main thread before either start of CameraInfoThread, which is handed this
        // activity.
        handler = new Handler();
        // Before Android 6 the permission comes with the install, so the thread starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1236 must match onRequestPermissionsResult, which starts the thread.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1236);
        } else {
            new CameraInfoThread(this, names).start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Answers to other request codes are ignored.
        if (requestCode == 1236) {
            // An empty answer, from an interrupted request, is taken as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new CameraInfoThread(this, names).start();
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.pleasegrantcamerapermission), Toast.LENGTH_LONG).show();
                // A refusal closes the tab instead of showing empty rows.
                finish();
            }
        }
    }
}
