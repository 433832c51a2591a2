/*
 * Carries four strings and two long counts, each set once by the constructor.
 */
package com.renvania.androtics;

/**
 * Holds four texts and two counts; run does nothing.
 */
class TextsAndCountsRunnable implements Runnable { 
    String firstText;
    String secondText;
    String thirdText;
    String fourthText;
    long firstCount;
    long secondCount;
    public TextsAndCountsRunnable(String firstText, String secondText, String thirdText, String fourthText, long firstCount, long secondCount) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.firstCount = firstCount;
        this.secondCount = secondCount;
    }

    /**
     * The body is empty, so posting or running this only holds the values and changes nothing.
     */
    @Override
    public void run() {
    }
}
