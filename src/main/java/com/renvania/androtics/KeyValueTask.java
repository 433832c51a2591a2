/*
 * Holds a key and a value string, set at construction, as a Runnable.
 */
package com.renvania.androtics;

class KeyValueTask implements Runnable { 
    String key;
    String value;
    public KeyValueTask(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
    }
}
