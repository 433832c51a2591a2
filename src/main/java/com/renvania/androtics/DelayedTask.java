package com.renvania.androtics;

import java.util.TimerTask;

/**
 * Stores a delay value; run does nothing.
 */
class DelayedTask extends TimerTask {
    int coreCount = 0;
    
    public DelayedTask(int delay) {
        this.coreCount = delay;
    }
    
    @Override
    public void run() {
    }
}
