package com.renvania.androtics;

/**
 * Holds per-disk strings, all initialized to empty so the "empty means hide" convention needs no
 * null checks.
 */
class ExtraDiskInfo {
    String name;
    String type;
    String hwRev;
    String manufacturer;
    String oemId;
    String size;
    String fwRev;
    String label;
    String model;
    String removable;
    String readOnly;
    String serial;
    
    public ExtraDiskInfo() {
        name = "";
        type = "";
        hwRev = "";
        manufacturer = "";
        oemId = "";
        size = "";
        fwRev = "";
        label = "";
        model = "";
        removable = "";
        readOnly = "";
        serial = "";
    }
}
