/*
 * Receives the billing result and purchase of a successful purchase.
 */
package com.renvania.androtics;

public interface PurchaseSucceededListener
{
    public abstract void onPurchaseSucceeded(BillingResult billingResult, Purchase purchase);
}
