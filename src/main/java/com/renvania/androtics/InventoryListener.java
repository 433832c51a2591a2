/*
 * Receives an inventory query's billing result with the loaded inventory.
 */
package com.renvania.androtics;

public interface InventoryListener
{
    void onInventoryLoaded(BillingResult billingResult, Inventory inventory);

}
