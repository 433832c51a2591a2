/*
 * Receives a finished purchase together with its billing result.
 */
package com.renvania.androtics;

public interface PurchaseFinishedListener
{
    void onPurchaseFinished(Purchase purchase, BillingResult billingResult);

}
