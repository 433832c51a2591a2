/*
 * Holds the CpuData passed at construction as a Runnable target.
 */
package com.renvania.androtics;

class TaskWrapper implements Runnable { 
    CpuData target;
    public TaskWrapper(CpuData data) {
        this.target = data;
    }

    @Override
    public void run() {
    }
}
