/*
 * As a Thread, describes up to two MMC block devices, mmcblk0 and mmcblk1, by spawning
 * /system/bin/cat on each sysfs attribute file and keeping the first line of its output. Results
 * go into two DiskInfo objects whose fields start empty and are set back to empty whenever an
 * attribute can't be read or parsed. The disk count decides which objects get filled: none at
 * zero, only the first at one. When all reads end, run posts a StorageUiUpdate to the tab's
 * handler, carrying the count, both disks and this reader (for its tab and labels); that update
 * does all the view work.
 */
package com.renvania.androtics;

import hardware.info.cpuz.R;

import java.io.File;
import java.io.InputStream;

class StorageReader extends Thread {
    /**
     * Screen that receives the result. Its handler is used here; its resources are used here and
     * in StorageUiUpdate, and its fields are filled by StorageUiUpdate.
     */
    final Storagetab storagetab;
    /**
     * Row captions passed through to StorageUiUpdate, where caption k labels value k. They need 10
     * entries for one disk and 19 for two.
     */
    final String[] labels;
    
    StorageReader(Storagetab storagetab, String[] labels) {
        this.storagetab = storagetab;
        this.labels = labels;
    }
    
    /**
     * Finds which devices exist, then reads each present device's attributes in a fixed sequence
     * on this thread, blocking on each child process in turn, and posts exactly one update at the
     * very end.
     */
    @Override
    public void run() {
        // Both objects are passed on even when a disk is absent, so the receiver gets empty fields
        // rather than null.
        DiskInfo firstDisk = new DiskInfo();
        DiskInfo secondDisk = new DiskInfo();
        // two disks unless mmcblk1 is missing, then depends on mmcblk0 alone
        int diskCount = 2;
        // Set to 1 when mmcblk0 exists as a directory, and used as the count when mmcblk1 is
        // missing. For example, both devices present gives diskCount 2, only mmcblk0 gives 1, and
        // neither gives 0.
        int firstFound = 0;
        // One-byte buffer shared by every read below. Each read overwrites its single byte, which
        // is appended to the line unless it is a newline.
        byte buffer[] = new byte[1];
        try {
            File file = new File("/sys/block/mmcblk0");
            if(file.exists() && file.isDirectory())
                firstFound = 1;
            else
                firstFound = 0;
            file = new File("/sys/block/mmcblk1");
            if(!file.exists() || !file.isDirectory())
                diskCount = firstFound;
        }
        catch(Exception e) {
            // If a check throws, the count falls back to whatever firstFound had reached, which is
            // 0 if the mmcblk0 check itself failed.
            diskCount = firstFound;
        }
        // First disk block, entered when at least one device was found; otherwise firstDisk keeps
        // all its empty fields.
        if(diskCount > 0) {
            // Stays 0 if the size can't be read or parsed, which shows the size as 0.0 GB rather
            // than leaving it empty.
            long sectorCount = 0L;
            try {
                // Reads the attribute through a cat child process. The argument array names the
                // binary and the file, and the working directory is /system/bin.
                ProcessBuilder builder = new ProcessBuilder(new String[] {
                    "/system/bin/cat", "/sys/block/mmcblk0/size"
                });
                builder.directory(new File("/system/bin"));
                // Error output stays on its own unread stream, so cat's message about a missing
                // file never lands in the text read below. Stdout is then empty, and the value
                // ends up empty or unparseable.
                builder.redirectErrorStream(false);
                Process process = builder.start();
                InputStream inputStream = process.getInputStream();
                String line = "";
                // Reads one byte at a time until a newline or the end of the stream, so only the
                // first line is kept and its newline is dropped. Each byte becomes its own String,
                // so only single-byte characters come through intact.
                while(inputStream.read(buffer) != -1) {
                    if(buffer[0] != '\n')
                        line = line + new String(buffer);
                    else
                        break;
                }
                // The stream is closed and the child destroyed before parsing, so a parse failure
                // on the next step happens after both are released.
                inputStream.close();
                if(process != null)
                    process.destroy();
                // An empty or non-numeric line throws NumberFormatException, which the empty catch
                // swallows, leaving sectorCount at 0.
                sectorCount = Long.parseLong(line);
            }
            catch(Exception e) { }
            // Logical block size in bytes. It stays 0 on failure, which also makes the computed
            // size 0.0 GB.
            int blockSize = 0;
            try {
                ProcessBuilder builder = new ProcessBuilder(new String[] {
                    "/system/bin/cat", "/sys/block/mmcblk0/queue/logical_block_size"
                });
                builder.directory(new File("/system/bin"));
                builder.redirectErrorStream(false);
                Process process = builder.start();
                InputStream inputStream = process.getInputStream();
                String line = "";
                while(inputStream.read(buffer) != -1) {
                    if(buffer[0] != '\n')
                        line = line + new String(buffer);
                    else
                        break;
                }
                inputStream.close();
                if(process != null)
                    process.destroy();
                // Parsed as an int. The multiplication below still runs in long because
                // sectorCount is long.
                blockSize = Integer.parseInt(line);
            }
            catch(Exception e) { }
            // Bytes are block size times sectors, divided by 2^30 to give GB; sectorCount is a long,
            // so the product is taken in long. Example: 512 × 61071360 = 31268536320 bytes, about
            // 29.1 GB.
            float sizeGb = (float)(blockSize * sectorCount) / 0x40000000;
            // String.format uses the default locale, so the separator may be a comma, as in 29,1
            // GB. This field is never empty, so its row is never pruned later.
            firstDisk.size = String.format("%.1f", sizeGb) + " GB";
            // Reads the device name with the same pattern; each attribute below uses its own
            // process and stream.
            try {
                ProcessBuilder builder = new ProcessBuilder(new String[] {
                    "/system/bin/cat", "/sys/block/mmcblk0/device/name"
                });
                builder.directory(new File("/system/bin"));
                builder.redirectErrorStream(false);
                Process process = builder.start();
                InputStream inputStream = process.getInputStream();
                String line = "";
                while(inputStream.read(buffer) != -1) {
                    if(buffer[0] != '\n')
                        line = line + new String(buffer);
                    else
                        break;
                }
                // The first line is stored untrimmed. Empty output gives an empty name, the same
                // result as the failure path.
                firstDisk.name = line;
                inputStream.close();
                if(process != null)
                    process.destroy();
            }
            catch(Exception e) {
                // A failed read clears the field, and StorageUiUpdate then removes that row.
                firstDisk.name = "";
            }
            try {
                ProcessBuilder builder = new ProcessBuilder(new String[] {
                    "/system/bin/cat", "/sys/block/mmcblk0/device/type"
                });
                builder.directory(new File("/system/bin"));
                builder.redirectErrorStream(false);
                Process process = builder.start();
                InputStream inputStream = process.getInputStream();
                String line = "";
                while(inputStream.read(buffer) != -1) {
                    if(buffer[0] != '\n')
                        line = line + new String(buffer);
                    else
                        break;
                }
                // Stored as raw text, with no mapping to a string resource, unlike the two flags
                // that follow.
                firstDisk.type = line;
                inputStream.close();
                if(process != null)
                    process.destroy();
            }
            catch(Exception e) {
                firstDisk.type = "";
            }
            try {
                ProcessBuilder builder = new ProcessBuilder(new String[] {
                    "/system/bin/cat", "/sys/block/mmcblk0/removable"
                });
                builder.directory(new File("/system/bin"));
                builder.redirectErrorStream(false);
                Process process = builder.start();
                InputStream inputStream = process.getInputStream();
                String line = "";
                while(inputStream.read(buffer) != -1) {
                    if(buffer[0] != '\n')
                        line = line + new String(buffer);
                    else
                        break;
                }
                inputStream.close();
                if(process != null)
                    process.destroy();
                // Maps the removable flag: 0 gives the permanent string, 1 the removable string,
                // and any other integer the unknown string. For example, output "1" shows the
                // removable text, while empty or non-numeric output throws and ends in the catch.
                int value = Integer.parseInt(line);
                if(value == 0)
                    firstDisk.removable = storagetab.getResources().getString(R.string.permanent);
                else
                if(value == 1)
                    firstDisk.removable = storagetab.getResources().getString(R.string.removable);
                else
                    firstDisk.removable = storagetab.getResources().getString(R.string.unknown);
            }
            catch(Exception e) {
                // An empty value here, not the unknown string: a failed read hides the row, while
                // an unexpected number still shows it as unknown.
                firstDisk.removable = "";
            }
            try {
                ProcessBuilder builder = new ProcessBuilder(new String[] {
                    "/system/bin/cat", "/sys/block/mmcblk0/ro"
                });
                builder.directory(new File("/system/bin"));
                builder.redirectErrorStream(false);
                Process process = builder.start();
                InputStream inputStream = process.getInputStream();
                String line = "";
                while(inputStream.read(buffer) != -1) {
                    if(buffer[0] != '\n')
                        line = line + new String(buffer);
                    else
                        break;
                }
                inputStream.close();
                if(process != null)
                    process.destroy();
                // Same three-way mapping for the read-only flag: 0 means read-write, 1 means
                // read-only, and any other integer means unknown.
                int value = Integer.parseInt(line);
                if(value == 0)
                    firstDisk.readOnly = storagetab.getResources().getString(R.string.readwrite);
                else
                if(value == 1)
                    firstDisk.readOnly = storagetab.getResources().getString(R.string.readonly);
                else
                    firstDisk.readOnly = storagetab.getResources().getString(R.string.unknown);
            }
            catch(Exception e) {
                // Parse or read failure empties the field so the row is hidden, as for the
                // removable flag.
                firstDisk.readOnly = "";
            }
            try {
                ProcessBuilder builder = new ProcessBuilder(new String[] {
                    "/system/bin/cat", "/sys/block/mmcblk0/device/serial"
                });
                builder.directory(new File("/system/bin"));
                builder.redirectErrorStream(false);
                Process process = builder.start();
                InputStream inputStream = process.getInputStream();
                String line = "";
                while(inputStream.read(buffer) != -1) {
                    if(buffer[0] != '\n')
                        line = line + new String(buffer);
                    else
                        break;
                }
                // The serial is kept as the file's raw text, with no number parsing, so its format
                // passes through unchanged.
                firstDisk.serial = line;
                inputStream.close();
                if(process != null)
                    process.destroy();
            }
            catch(Exception e) {
                firstDisk.serial = "";
            }
            try {
                ProcessBuilder builder = new ProcessBuilder(new String[] {
                    "/system/bin/cat", "/sys/block/mmcblk0/device/manfid"
                });
                builder.directory(new File("/system/bin"));
                builder.redirectErrorStream(false);
                Process process = builder.start();
                InputStream inputStream = process.getInputStream();
                String line = "";
                while(inputStream.read(buffer) != -1) {
                    if(buffer[0] != '\n')
                        line = line + new String(buffer);
                    else
                        break;
                }
                // The manufacturer id is stored as raw text, without converting it from the file's
                // notation.
                firstDisk.manufacturerId = line;
                inputStream.close();
                if(process != null)
                    process.destroy();
            }
            catch(Exception e) {
                firstDisk.manufacturerId = "";
            }
            try {
                ProcessBuilder builder = new ProcessBuilder(new String[] {
                    "/system/bin/cat", "/sys/block/mmcblk0/device/oemid"
                });
                builder.directory(new File("/system/bin"));
                builder.redirectErrorStream(false);
                Process process = builder.start();
                InputStream inputStream = process.getInputStream();
                String line = "";
                while(inputStream.read(buffer) != -1) {
                    if(buffer[0] != '\n')
                        line = line + new String(buffer);
                    else
                        break;
                }
                // The OEM id is also stored as raw text.
                firstDisk.oemId = line;
                inputStream.close();
                if(process != null)
                    process.destroy();
            }
            catch(Exception e) {
                firstDisk.oemId = "";
            }
            try {
                ProcessBuilder builder = new ProcessBuilder(new String[] {
                    "/system/bin/cat", "/sys/block/mmcblk0/device/hwrev"
                });
                builder.directory(new File("/system/bin"));
                builder.redirectErrorStream(false);
                Process process = builder.start();
                InputStream inputStream = process.getInputStream();
                String line = "";
                while(inputStream.read(buffer) != -1) {
                    if(buffer[0] != '\n')
                        line = line + new String(buffer);
                    else
                        break;
                }
                // The hardware revision is stored as raw text.
                firstDisk.hardwareRev = line;
                inputStream.close();
                if(process != null)
                    process.destroy();
            }
            catch(Exception e) {
                firstDisk.hardwareRev = "";
            }
            try {
                ProcessBuilder builder = new ProcessBuilder(new String[] {
                    "/system/bin/cat", "/sys/block/mmcblk0/device/fwrev"
                });
                builder.directory(new File("/system/bin"));
                builder.redirectErrorStream(false);
                Process process = builder.start();
                InputStream inputStream = process.getInputStream();
                String line = "";
                while(inputStream.read(buffer) != -1) {
                    if(buffer[0] != '\n')
                        line = line + new String(buffer);
                    else
                        break;
                }
                // Last attribute for mmcblk0. The second-disk block below repeats the same ten
                // reads with mmcblk1 paths.
                firstDisk.firmwareRev = line;
                inputStream.close();
                if(process != null)
                    process.destroy();
            }
            catch(Exception e) {
                firstDisk.firmwareRev = "";
            }
        }
        // Second disk, read only when diskCount is 2; it fills secondDisk in the same order as the
        // first disk.
        if(diskCount > 1) {
            // A fresh block-scoped 0, so a failed read here can't reuse the first disk's sector
            // count.
            long sectorCount = 0L;
            try {
                ProcessBuilder builder = new ProcessBuilder(new String[] {
                    "/system/bin/cat", "/sys/block/mmcblk1/size"
                });
                builder.directory(new File("/system/bin"));
                builder.redirectErrorStream(false);
                Process process = builder.start();
                InputStream inputStream = process.getInputStream();
                String line = "";
                while(inputStream.read(buffer) != -1) {
                    if(buffer[0] != '\n')
                        line = line + new String(buffer);
                    else
                        break;
                }
                inputStream.close();
                if(process != null)
                    process.destroy();
                // Parse failure leaves 0 sectors, which shows the second disk's size as 0.0 GB.
                sectorCount = Long.parseLong(line);
            }
            catch(Exception e) { }
            int blockSize = 0;
            try {
                ProcessBuilder builder = new ProcessBuilder(new String[] {
                    "/system/bin/cat", "/sys/block/mmcblk1/queue/logical_block_size"
                });
                builder.directory(new File("/system/bin"));
                builder.redirectErrorStream(false);
                Process process = builder.start();
                InputStream inputStream = process.getInputStream();
                String line = "";
                while(inputStream.read(buffer) != -1) {
                    if(buffer[0] != '\n')
                        line = line + new String(buffer);
                    else
                        break;
                }
                inputStream.close();
                if(process != null)
                    process.destroy();
                // Read separately from the first disk's value, because the two devices may report
                // different logical block sizes.
                blockSize = Integer.parseInt(line);
            }
            catch(Exception e) { }
            // Same computation as the first disk. Example: 512 × 15523840 = 7948206080 bytes,
            // which divided by 1073741824 gives about 7.4 GB.
            float sizeGb = (float)(blockSize * sectorCount) / 0x40000000;
            // Never empty, so the second disk's size row also always stays.
            secondDisk.size = String.format("%.1f", sizeGb) + " GB";
            try {
                ProcessBuilder builder = new ProcessBuilder(new String[] {
                    "/system/bin/cat", "/sys/block/mmcblk1/device/name"
                });
                builder.directory(new File("/system/bin"));
                builder.redirectErrorStream(false);
                Process process = builder.start();
                InputStream inputStream = process.getInputStream();
                String line = "";
                while(inputStream.read(buffer) != -1) {
                    if(buffer[0] != '\n')
                        line = line + new String(buffer);
                    else
                        break;
                }
                // Raw first line; empty output or a failure gives an empty name and a hidden row.
                secondDisk.name = line;
                inputStream.close();
                if(process != null)
                    process.destroy();
            }
            catch(Exception e) {
                secondDisk.name = "";
            }
            try {
                ProcessBuilder builder = new ProcessBuilder(new String[] {
                    "/system/bin/cat", "/sys/block/mmcblk1/device/type"
                });
                builder.directory(new File("/system/bin"));
                builder.redirectErrorStream(false);
                Process process = builder.start();
                InputStream inputStream = process.getInputStream();
                String line = "";
                while(inputStream.read(buffer) != -1) {
                    if(buffer[0] != '\n')
                        line = line + new String(buffer);
                    else
                        break;
                }
                // Stored as raw text, like the first disk's type.
                secondDisk.type = line;
                inputStream.close();
                if(process != null)
                    process.destroy();
            }
            catch(Exception e) {
                // Clears the type on any exception, which hides its row.
                secondDisk.type = "";
            }
            try {
                ProcessBuilder builder = new ProcessBuilder(new String[] {
                    "/system/bin/cat", "/sys/block/mmcblk1/removable"
                });
                builder.directory(new File("/system/bin"));
                builder.redirectErrorStream(false);
                Process process = builder.start();
                InputStream inputStream = process.getInputStream();
                String line = "";
                while(inputStream.read(buffer) != -1) {
                    if(buffer[0] != '\n')
                        line = line + new String(buffer);
                    else
                        break;
                }
                inputStream.close();
                if(process != null)
                    process.destroy();
                // Maps the flag the same way as for mmcblk0: 0 gives permanent, 1 gives removable,
                // any other integer gives unknown.
                int value = Integer.parseInt(line);
                if(value == 0)
                    secondDisk.removable = storagetab.getResources().getString(R.string.permanent);
                else
                if(value == 1)
                    secondDisk.removable = storagetab.getResources().getString(R.string.removable);
                else
                    secondDisk.removable = storagetab.getResources().getString(R.string.unknown);
            }
            catch(Exception e) {
                // Empty, not unknown, so an unreadable flag hides the row.
                secondDisk.removable = "";
            }
            try {
                ProcessBuilder builder = new ProcessBuilder(new String[] {
                    "/system/bin/cat", "/sys/block/mmcblk1/ro"
                });
                builder.directory(new File("/system/bin"));
                builder.redirectErrorStream(false);
                Process process = builder.start();
                InputStream inputStream = process.getInputStream();
                String line = "";
                while(inputStream.read(buffer) != -1) {
                    if(buffer[0] != '\n')
                        line = line + new String(buffer);
                    else
                        break;
                }
                inputStream.close();
                if(process != null)
                    process.destroy();
                // Maps the flag: 0 gives read-write, 1 gives read-only, any other integer gives
                // unknown.
                int value = Integer.parseInt(line);
                if(value == 0)
                    secondDisk.readOnly = storagetab.getResources().getString(R.string.readwrite);
                else
                if(value == 1)
                    secondDisk.readOnly = storagetab.getResources().getString(R.string.readonly);
                else
                    secondDisk.readOnly = storagetab.getResources().getString(R.string.unknown);
            }
            catch(Exception e) {
                // An unreadable flag empties the field and hides its row.
                secondDisk.readOnly = "";
            }
            try {
                ProcessBuilder builder = new ProcessBuilder(new String[] {
                    "/system/bin/cat", "/sys/block/mmcblk1/device/serial"
                });
                builder.directory(new File("/system/bin"));
                builder.redirectErrorStream(false);
                Process process = builder.start();
                InputStream inputStream = process.getInputStream();
                String line = "";
                while(inputStream.read(buffer) != -1) {
                    if(buffer[0] != '\n')
                        line = line + new String(buffer);
                    else
                        break;
                }
                // The serial is kept as raw text.
                secondDisk.serial = line;
                inputStream.close();
                if(process != null)
                    process.destroy();
            }
            catch(Exception e) {
                secondDisk.serial = "";
            }
            try {
                ProcessBuilder builder = new ProcessBuilder(new String[] {
                    "/system/bin/cat", "/sys/block/mmcblk1/device/manfid"
                });
                builder.directory(new File("/system/bin"));
                builder.redirectErrorStream(false);
                Process process = builder.start();
                InputStream inputStream = process.getInputStream();
                String line = "";
                while(inputStream.read(buffer) != -1) {
                    if(buffer[0] != '\n')
                        line = line + new String(buffer);
                    else
                        break;
                }
                secondDisk.manufacturerId = line;
                inputStream.close();
                if(process != null)
                    process.destroy();
            }
            catch(Exception e) {
                // A failed manufacturer read empties the field.
                secondDisk.manufacturerId = "";
            }
            try {
                ProcessBuilder builder = new ProcessBuilder(new String[] {
                    "/system/bin/cat", "/sys/block/mmcblk1/device/oemid"
                });
                builder.directory(new File("/system/bin"));
                builder.redirectErrorStream(false);
                Process process = builder.start();
                InputStream inputStream = process.getInputStream();
                String line = "";
                while(inputStream.read(buffer) != -1) {
                    if(buffer[0] != '\n')
                        line = line + new String(buffer);
                    else
                        break;
                }
                secondDisk.oemId = line;
                inputStream.close();
                if(process != null)
                    process.destroy();
            }
            catch(Exception e) {
                // A failed OEM id read empties the field.
                secondDisk.oemId = "";
            }
            try {
                ProcessBuilder builder = new ProcessBuilder(new String[] {
                    "/system/bin/cat", "/sys/block/mmcblk1/device/hwrev"
                });
                builder.directory(new File("/system/bin"));
                builder.redirectErrorStream(false);
                Process process = builder.start();
                InputStream inputStream = process.getInputStream();
                String line = "";
                while(inputStream.read(buffer) != -1) {
                    if(buffer[0] != '\n')
                        line = line + new String(buffer);
                    else
                        break;
                }
                secondDisk.hardwareRev = line;
                inputStream.close();
                if(process != null)
                    process.destroy();
            }
            catch(Exception e) {
                // A failed hardware revision read empties the field.
                secondDisk.hardwareRev = "";
            }
            try {
                ProcessBuilder builder = new ProcessBuilder(new String[] {
                    "/system/bin/cat", "/sys/block/mmcblk1/device/fwrev"
                });
                builder.directory(new File("/system/bin"));
                builder.redirectErrorStream(false);
                Process process = builder.start();
                InputStream inputStream = process.getInputStream();
                String line = "";
                while(inputStream.read(buffer) != -1) {
                    if(buffer[0] != '\n')
                        line = line + new String(buffer);
                    else
                        break;
                }
                // Last read for mmcblk1; after it, both disks are complete.
                secondDisk.firmwareRev = line;
                inputStream.close();
                if(process != null)
                    process.destroy();
            }
            catch(Exception e) {
                secondDisk.firmwareRev = "";
            }
        }
        // Posts once, after every read, with the count deciding which disks the update shows. The
        // handler runs StorageUiUpdate on its own thread, so view changes happen there and not on
        // this worker.
        storagetab.handler.post(new StorageUiUpdate(this, diskCount, firstDisk, secondDisk));
    }
}
