package com.renvania.androtics;

/**
 * Holds a CpuData reference; run does nothing.
 */
class TaskWrapper implements Runnable { 
    CpuData data;
    public TaskWrapper(CpuData data) {
        this.data = data;
    }

    @Override
    public void run() {
    }
}
