/*
 * Carries three strings set by the constructor; run is empty, so posting it has no effect.
 */
package com.renvania.androtics;

/**
 * Holds three texts; run does nothing.
 */
class ThreeTextsRunnable implements Runnable { 
    String firstText;
    String secondText;
    String thirdText;
    public ThreeTextsRunnable(String firstText, String secondText, String thirdText) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    @Override
    public void run() {
    }
}
