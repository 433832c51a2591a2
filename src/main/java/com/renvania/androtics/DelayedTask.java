package com.renvania.androtics;

import java.util.TimerTask;

/**
 * Stores a delay value; run does nothing.
 */
class DelayedTask extends TimerTask {
    int delay = 0;
    
    public DelayedTask(int delay) {
        this.delay = delay;
    }
    
    @Override
    public void run() {
    }
}
