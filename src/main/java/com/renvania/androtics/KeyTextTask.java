/*
 * Holds a key and a text string, set at construction, as a Runnable.
 */
package com.renvania.androtics;

class KeyTextTask implements Runnable { 
    String key;
    String text;
    public KeyTextTask(String key, String text) {
        this.key = key;
        this.text = text;
    }

    @Override
    public void run() {
    }
}
