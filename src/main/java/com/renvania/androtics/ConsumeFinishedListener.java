/*
 * Callback given the consumed purchases and their results, matched by index.
 */
package com.renvania.androtics;

import java.util.List;

public interface ConsumeFinishedListener
{

    void onConsumeFinished(List purchases, List billingResults);

}
