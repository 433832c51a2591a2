/*
 * Holds one storage device's attributes as display text. Every field starts empty, and for most
 * fields an empty value later makes the storage screen drop that row.
 */
package com.renvania.androtics;

class DiskInfo {
    String name;
    String type;
    String hardwareRev;
    String manufacturerId;
    String oemId;
    String size;
    String firmwareRev;
    String removable;
    String readOnly;
    String serial;
    
    public DiskInfo() {
        name = "";
        type = "";
        hardwareRev = "";
        manufacturerId = "";
        oemId = "";
        size = "";
        firmwareRev = "";
        removable = "";
        readOnly = "";
        serial = "";
    }
}
