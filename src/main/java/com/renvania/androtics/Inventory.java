/*
 * In-memory store of purchases keyed by SKU and SKU details keyed by product id, each in a
 * HashMap, so a second entry with the same key replaces the first.
 */
package com.renvania.androtics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Inventory
{
    Inventory()
    {
        skuDetailsMap = new HashMap();
        purchaseMap = new HashMap();
    }

    /**
     * Returns null when no purchase with that SKU was added.
     */
    public Purchase getPurchase(String sku)
    {
        return (Purchase)purchaseMap.get(sku);
    }

    void addPurchase(Purchase purchase)
    {
        purchaseMap.put(purchase.getSku(), purchase);
    }

    void addSkuDetails(SkuDetails skudetails)
    {
        skuDetailsMap.put(skudetails.getProductId(), skudetails);
    }

    /**
     * Scans every purchase and keeps the SKUs whose item type equals the argument, in HashMap
     * order; no match gives an empty list.
     */
    List getSkusByType(String itemType)
    {
        ArrayList arraylist = new ArrayList();
        Iterator iterator = purchaseMap.values().iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            Purchase purchase = (Purchase)iterator.next();
            if(purchase.getItemType().equals(itemType))
                arraylist.add(purchase.getSku());
        } while(true);
        return arraylist;
    }

    Map skuDetailsMap;
    Map purchaseMap;
}
