/*
 * Holds a count and an int array, set at construction, as a Runnable.
 */
package com.renvania.androtics;

class IntArrayTask implements Runnable { 
    int count;
    int[] values;
    public IntArrayTask(int count, int[] values) {
        this.count = count;
        this.values = values;
    }

    @Override
    public void run() {
    }
}
