package com.renvania.androtics;

/**
 * Holds the camera count and up to two camera records; run does nothing.
 */
class CameraInfoTask implements Runnable { 
    int count;
    ExtraDiskInfo first;
    ExtraDiskInfo second;
    /**
     * The count is not checked against how many records are given.
     */
    public CameraInfoTask(int count, ExtraDiskInfo first, ExtraDiskInfo second) {
        this.count = count;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
    }
}
