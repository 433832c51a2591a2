package com.renvania.androtics;

/**
 * Holds one camera's values as texts, all initialized to empty so the "empty means hide"
 * convention needs no null checks.
 */
class ExtraDiskInfo {
    String autoExposureLock;
    String autoWhiteBalanceLock;
    String facing;
    String focalLength;
    String smoothZoom;
    String maxZoom;
    String pictureResolution;
    String videoResolution;
    String flash;
    String videoSnapshot;
    String videoStabilization;
    String zoom;
    
    public ExtraDiskInfo() {
        autoExposureLock = "";
        autoWhiteBalanceLock = "";
        facing = "";
        focalLength = "";
        smoothZoom = "";
        maxZoom = "";
        pictureResolution = "";
        videoResolution = "";
        flash = "";
        videoSnapshot = "";
        videoStabilization = "";
        zoom = "";
    }
}
