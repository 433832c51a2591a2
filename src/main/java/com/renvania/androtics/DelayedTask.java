package com.renvania.androtics;

import java.util.TimerTask;

/**
 * Stores the core count; run does nothing.
 */
class DelayedTask extends TimerTask {
    int coreCount = 0;
    
    public DelayedTask(int coreCount) {
        this.coreCount = coreCount;
    }
    
    @Override
    public void run() {
    }
}
