package com.renvania.androtics;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;

/** This machine's own /proc and /sys facts, which the app reads through the /system/bin/cat stand-in. */
final class DeviceFiles {

    /**
     * Holds static helpers only, so no instances are made.
     */
    private DeviceFiles() {
    }

    static String read(String path) throws Exception {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    /** The value after the colon of the first line that starts with key, or null. */
    static String field(String path, String key) throws Exception {
        for (String line : read(path).split("\n")) {
            // A matching line with no colon gives indexOf -1, so the whole line comes back
            // trimmed.
            if (line.startsWith(key)) return line.substring(line.indexOf(':') + 1).trim();
        }
        return null;
    }

    static int memTotalKb() throws Exception {
        // "MemTotal:  3903488 kB" gives 3903488.
        return Integer.parseInt(field("/proc/meminfo", "MemTotal").replace("kB", "").trim());
    }

    /** The number of cpuN folders, counted as the app counts them: up to the first one missing. */
    static int cpuFolders() {
        int count = 0;
        while (new File("/sys/devices/system/cpu/cpu" + count).isDirectory()) count++;
        return count;
    }

    /** Keeps every core busy with a spinning thread until closed. */
    static AutoCloseable busyCores() {
        // One flag is shared by every spinner. The AtomicBoolean makes the set in close visible to
        // all of them.
        AtomicBoolean spinning = new AtomicBoolean(true);
        for (int i = 0; i < cpuFolders(); i++) {
            Thread spinner = new Thread(() -> {
                while (spinning.get()) {
                }
            });
            // Daemon threads cannot keep the JVM alive if a test never closes the spinners.
            spinner.setDaemon(true);
            spinner.start();
        }
        return () -> spinning.set(false);
    }
}
