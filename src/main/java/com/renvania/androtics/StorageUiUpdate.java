/*
 * Runs through the tab's handler with a finished StorageReader result. It copies the count and
 * each present disk's fields into the Storagetab, then rebuilds the screen from the layout
 * resource. It inflates 19 two-column rows plus two standalone headers and fills them from the
 * reader's labels and a 19-entry value list: entry 0 is the disk count, entries 1–9 the first
 * disk, entries 10–18 the second. Rows for absent disks are never added, and rows whose value came
 * back empty are removed right after being added.
 */
package com.renvania.androtics;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import hardware.info.cpuz.R;

class StorageUiUpdate extends DiskResultTask {
    /**
     * Gives access to the tab and the labels. The count and both disks go to the superclass
     * constructor instead.
     */
    final StorageReader reader;

    StorageUiUpdate(StorageReader reader, int count, DiskInfo first, DiskInfo second) {
        super(count, first, second);
        this.reader = reader;
    }

    @Override
    public void run() {
        // The count is stored first. Only the disks it covers overwrite the tab's disk fields;
        // with count 1, the disk2 fields keep whatever they held before.
        reader.storagetab.diskCount = diskCount;
        try {
            reader.storagetab.diskCountText = Integer.toString(reader.storagetab.diskCount);
        }
        catch(Exception e) { }
        if(diskCount > 0) {
            reader.storagetab.disk1Name = firstDisk.name;
            reader.storagetab.disk1Size = firstDisk.size;
            reader.storagetab.disk1Removable = firstDisk.removable;
            reader.storagetab.disk1ReadOnly = firstDisk.readOnly;
            reader.storagetab.disk1ManufacturerId = firstDisk.manufacturerId;
            reader.storagetab.disk1OemId = firstDisk.oemId;
            reader.storagetab.disk1Serial = firstDisk.serial;
            reader.storagetab.disk1Type = firstDisk.type;
            reader.storagetab.disk1HardwareRev = firstDisk.hardwareRev;
            reader.storagetab.disk1FirmwareRev = firstDisk.firmwareRev;
        }
        if(diskCount > 1) {
            reader.storagetab.disk2Name = secondDisk.name;
            reader.storagetab.disk2Size = secondDisk.size;
            reader.storagetab.disk2Removable = secondDisk.removable;
            reader.storagetab.disk2ReadOnly = secondDisk.readOnly;
            reader.storagetab.disk2ManufacturerId = secondDisk.manufacturerId;
            reader.storagetab.disk2OemId = secondDisk.oemId;
            reader.storagetab.disk2Serial = secondDisk.serial;
            reader.storagetab.disk2Type = secondDisk.type;
            reader.storagetab.disk2HardwareRev = secondDisk.hardwareRev;
            reader.storagetab.disk2FirmwareRev = secondDisk.firmwareRev;
        }
        // Setting the content view replaces the previous screen, so each update builds the strroot
        // layout anew.
        reader.storagetab.setContentView(R.layout.activity_storagetab);
        reader.storagetab.inflater = LayoutInflater.from(reader.storagetab);
        reader.storagetab.rootLayout = (LinearLayout)reader.storagetab.findViewById(R.id.strroot);
        // 19 rows for entries 0–18, and 40 text views: row i owns views 2i (caption) and 2i+1
        // (value), which covers 0–37, while 38 and 39 are the disk headers.
        reader.storagetab.rows = new LinearLayout[19];
        reader.storagetab.textViews = new TextView[40];
        int i = 0;
        // Inflates each row without a parent and takes child 0 as the caption and child 1 as the
        // value. For example, row 18 fills views 36 and 37.
        do {
            if(i >= 19)
                break;
            reader.storagetab.rows[i] = (LinearLayout)reader.storagetab.inflater.inflate(R.layout.txtlayout, null);
            reader.storagetab.textViews[i * 2] = (TextView)reader.storagetab.rows[i].getChildAt(0);
            reader.storagetab.textViews[i * 2 + 1] = (TextView)reader.storagetab.rows[i].getChildAt(1);
            i++;
        } while(true);
        // Runs only for j = 19, filling views 38 and 39. Each inflate call makes a new view, so
        // the two headers are separate objects.
        int j = 19;
        do {
            if(j >= 20)
                break;
            reader.storagetab.textViews[j * 2] = (TextView)reader.storagetab.inflater.inflate(R.layout.txtlayout2, null);
            reader.storagetab.textViews[j * 2 + 1] = (TextView)reader.storagetab.inflater.inflate(R.layout.txtlayout2, null);
            j++;
        } while(true);
        // The order must match the rows and labels, because value k goes into row k under caption
        // k.
        String values[] = {
            reader.storagetab.diskCountText, reader.storagetab.disk1Name, reader.storagetab.disk1Type,
            reader.storagetab.disk1Size, reader.storagetab.disk1Removable, reader.storagetab.disk1ReadOnly,
            reader.storagetab.disk1Serial, reader.storagetab.disk1ManufacturerId, reader.storagetab.disk1OemId,
            reader.storagetab.disk1HardwareRev, 
            reader.storagetab.disk2Name, reader.storagetab.disk2Type, reader.storagetab.disk2Size,
            reader.storagetab.disk2Removable, reader.storagetab.disk2ReadOnly, reader.storagetab.disk2Serial,
            reader.storagetab.disk2ManufacturerId, reader.storagetab.disk2OemId, reader.storagetab.disk2HardwareRev
        };
        // Header texts are set even when a header is never added.
        reader.storagetab.textViews[38].setText(reader.storagetab.getResources().getString(R.string.localdiskc));
        reader.storagetab.textViews[39].setText(reader.storagetab.getResources().getString(R.string.localdiskd));
        reader.storagetab.textViews[0].setText(reader.labels[0]);
        reader.storagetab.textViews[1].setText(values[0]);
        // Row 0, with the disk count, is always shown, even when the count is 0.
        reader.storagetab.rootLayout.addView(reader.storagetab.rows[0]);
        int k;
        if(reader.storagetab.diskCount > 0) {
            // The first header goes above rows 1–9, which are added in value-list order.
            reader.storagetab.rootLayout.addView(reader.storagetab.textViews[38]);
            k = 1;
            do {
                if(k >= 10)
                    break;
                reader.storagetab.textViews[k * 2].setText(reader.labels[k]);
                reader.storagetab.textViews[k * 2 + 1].setText(values[k]);
                reader.storagetab.rootLayout.addView(reader.storagetab.rows[k]);
                k++;
            } while(true);
            // Rows are added first and then removed when their value is empty. disk1Size is always
            // formatted text, so row 3 stays. Example: an empty serial removes row 6, leaving rows
            // 1–5 and 7–9 under the header. An exception here skips the remaining checks for this
            // disk.
            try {
                if(reader.storagetab.disk1Name.equals(""))
                    reader.storagetab.rootLayout.removeView(reader.storagetab.rows[1]);
                if(reader.storagetab.disk1Type.equals(""))
                    reader.storagetab.rootLayout.removeView(reader.storagetab.rows[2]);
                if(reader.storagetab.disk1Size.equals(""))
                    reader.storagetab.rootLayout.removeView(reader.storagetab.rows[3]);
                if(reader.storagetab.disk1Removable.equals(""))
                    reader.storagetab.rootLayout.removeView(reader.storagetab.rows[4]);
                if(reader.storagetab.disk1ReadOnly.equals(""))
                    reader.storagetab.rootLayout.removeView(reader.storagetab.rows[5]);
                if(reader.storagetab.disk1Serial.equals(""))
                    reader.storagetab.rootLayout.removeView(reader.storagetab.rows[6]);
                if(reader.storagetab.disk1ManufacturerId.equals(""))
                    reader.storagetab.rootLayout.removeView(reader.storagetab.rows[7]);
                if(reader.storagetab.disk1OemId.equals(""))
                    reader.storagetab.rootLayout.removeView(reader.storagetab.rows[8]);
                if(reader.storagetab.disk1HardwareRev.equals(""))
                    reader.storagetab.rootLayout.removeView(reader.storagetab.rows[9]);
            }
            catch(Exception e) { }
        }
        // The second header and rows 10–18 appear only with two disks. The labels array then needs
        // 19 entries, because an out-of-bounds index in this loop is not caught.
        if(reader.storagetab.diskCount > 1) {
            reader.storagetab.rootLayout.addView(reader.storagetab.textViews[39]);
            for(k = 10; k < 19; k++) {
                reader.storagetab.textViews[k * 2].setText(reader.labels[k]);
                reader.storagetab.textViews[k * 2 + 1].setText(values[k]);
                reader.storagetab.rootLayout.addView(reader.storagetab.rows[k]);
            }

            // Same pruning for the second disk's rows 10–18; row 12, the size, always stays.
            try {
                if(reader.storagetab.disk2Name.equals(""))
                    reader.storagetab.rootLayout.removeView(reader.storagetab.rows[10]);
                if(reader.storagetab.disk2Type.equals(""))
                    reader.storagetab.rootLayout.removeView(reader.storagetab.rows[11]);
                if(reader.storagetab.disk2Size.equals(""))
                    reader.storagetab.rootLayout.removeView(reader.storagetab.rows[12]);
                if(reader.storagetab.disk2Removable.equals(""))
                    reader.storagetab.rootLayout.removeView(reader.storagetab.rows[13]);
                if(reader.storagetab.disk2ReadOnly.equals(""))
                    reader.storagetab.rootLayout.removeView(reader.storagetab.rows[14]);
                if(reader.storagetab.disk2Serial.equals(""))
                    reader.storagetab.rootLayout.removeView(reader.storagetab.rows[15]);
                if(reader.storagetab.disk2ManufacturerId.equals(""))
                    reader.storagetab.rootLayout.removeView(reader.storagetab.rows[16]);
                if(reader.storagetab.disk2OemId.equals(""))
                    reader.storagetab.rootLayout.removeView(reader.storagetab.rows[17]);
                if(reader.storagetab.disk2HardwareRev.equals(""))
                    reader.storagetab.rootLayout.removeView(reader.storagetab.rows[18]);
            }
            catch(Exception e) { }
        }
    }
}
