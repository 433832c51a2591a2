/*
 * Receives a single billing result once an operation completes.
 */
package com.renvania.androtics;

public interface ResultListener
{
    void onResult(BillingResult billingResult);

}
