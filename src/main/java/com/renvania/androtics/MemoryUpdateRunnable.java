package com.renvania.androtics;

/**
 * Holds free memory in MB, cached and buffers in kB; run does nothing.
 */
class MemoryUpdateRunnable implements Runnable { 
    int freeMb;
    int cacheKb;
    int buffersKb;
    public MemoryUpdateRunnable(int freeMb, int cacheKb, int buffersKb) {
        this.freeMb = freeMb;
        this.cacheKb = cacheKb;
        this.buffersKb = buffersKb;
    }

    @Override
    public void run() {
    }
}
