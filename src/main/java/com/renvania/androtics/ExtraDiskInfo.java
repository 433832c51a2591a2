package com.renvania.androtics;

/**
 * Holds per-disk strings, all initialized to empty so the "empty means hide" convention needs no
 * null checks.
 */
class ExtraDiskInfo {
    String name;
    String type;
    String hardwareRev;
    String manufacturerId;
    String oemId;
    String size;
    String firmwareRev;
    String label;
    String description;
    String removable;
    String readOnly;
    String serial;
    
    public ExtraDiskInfo() {
        name = "";
        type = "";
        hardwareRev = "";
        manufacturerId = "";
        oemId = "";
        size = "";
        firmwareRev = "";
        label = "";
        description = "";
        removable = "";
        readOnly = "";
        serial = "";
    }
}
