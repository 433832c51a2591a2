package com.renvania.androtics;

/**
 * Holds the disk count and up to two disks; run does nothing.
 */
class DiskResultTask implements Runnable { 
    int diskCount;
    DiskInfo firstDisk;
    DiskInfo secondDisk;
    /**
     * The count is not checked against which disks are given.
     */
    public DiskResultTask(int diskCount, DiskInfo firstDisk, DiskInfo secondDisk) {
        this.diskCount = diskCount;
        this.firstDisk = firstDisk;
        this.secondDisk = secondDisk;
    }

    @Override
    public void run() {
    }
}
