/*
 * Collects CPU details on a background thread and hands them to the CPU tab. run() starts cat on
 * /proc/cpuinfo once for each wanted key. It scans the byte stream with a sliding window for that
 * key and keeps the rest of its line, falling back to getprop or to another key when a value is
 * missing. It also reads per-core frequency files and cpu0's governor under
 * /sys/devices/system/cpu. From these it derives the vendor, core groups, frequency range,
 * revision and a marketing name from lookup tables, and fills one CpuData. That object is wrapped
 * in a CpuTabLoader and posted to the handler of the Cputab given to the constructor.
 */
package com.renvania.androtics;

import android.os.Build;

import java.io.File;
import java.io.InputStream;

/**
 * A Thread subclass whose run() does every blocking process launch and file read. Calling start()
 * keeps that work off the caller's thread; calling run() directly would block the caller until
 * every command has finished.
 */
class CpuInfoThread extends Thread {

    final String[] names;
    /**
     * Supplies the handler that receives the finished CpuData; only its handler field is used,
     * once, at the very end of run().
     */
    final Cputab cputab;

    // Constructor
    CpuInfoThread(Cputab cputab, String[] names) {
        this.cputab = cputab; this.names = names;
    }

    /**
     * Each command or file read sits in its own try block, so a failing probe leaves its value at
     * the default and the later probes still run. The order of steps matters because later steps
     * read values set earlier: the SoC name, the part id and the max frequencies.
     */
    @Override
    public void run(){

        char[] t, t1;
        // Scratch text reused by every read below; each block resets it to empty before reading,
        // so text from an earlier key cannot leak into the next one.
        String sout = "";
        // Stays 0 if the core probe throws, which makes every per-core array empty and sends later
        // reads of index 0 into their catch blocks.
        int cpuNum = 0;

        // Filled field by field at the end of run() and then handed to CpuTabLoader; this thread
        // does not touch it after posting.
        CpuData data = new CpuData();

        // get /proc/cpuinfo output
        final String[] cputabarg = {"/system/bin/cat", "/proc/cpuinfo"};

        // cpu marketing name
        String MSoC = "";

        // Cpu architecture
        String[] ca = {"", "", ""};

        // vendor and cpu speed
        String[] cs = {"", ""};

        // read the Hardware field of /proc/cpuinfo
        try {

            // reset sout
            sout = "";

            // buffer for reading
            byte[] bytesIn1 = new byte[1];

            // Create a process for the shell
            ProcessBuilder pb = new ProcessBuilder(cputabarg);
            // The command uses an absolute path, so the working directory does not change which
            // cat runs. stderr stays a separate stream that is never read, so only cat's stdout is
            // scanned.
            pb.directory(new File("/system/bin"));
            pb.redirectErrorStream(false);
            Process shell = pb.start();
            InputStream shellIn = shell.getInputStream(); // this captures the output from the command
            // Sliding window exactly as long as the key "Hardware" (8 chars). It starts filled
            // with NUL chars, so no match is possible before 8 bytes have arrived.
            t = new char[8];

            // store output
            // Locate "Hardware"
            int so = 0;
            // Reads one byte per call. Until the key is seen, each byte is pushed into the window;
            // after that, bytes are appended to sout up to the first newline, so only the first
            // line holding the key is captured. End of stream also ends the loop, which leaves
            // sout empty if the key never appeared.
            while (shellIn.read(bytesIn1) != -1) {
                if (so == 1) {
                    if ((char) bytesIn1[0] == '\n') {
                        break;
                    } else {
                        sout = sout + new String(bytesIn1);
                    }
                } else {
                    for (int i = 0; i < t.length - 1; i++) {
                        t[i] = t[i + 1];
                    }
                    t[t.length - 1] = (char) bytesIn1[0];
                    // The match is case-sensitive and can fire anywhere in the stream. For the
                    // line "Hardware : Qualcomm MSM8916" it fires on the final 'e', and the loop
                    // then collects " : Qualcomm MSM8916".
                    if ((new String(t)).equals("Hardware")) {
                        so = 1;
                    }
                }
            }

            // close streams
            shellIn.close();
            // Reading stopped at the end of the first matching line, so the process is destroyed
            // with the rest of cpuinfo still unread.
            if (shell != null) shell.destroy();

            // remove non-alphanumeric letters at the beginning
            while ((!(sout.charAt(0) >= 'A' && sout.charAt(0) <= 'Z')) && (!(sout.charAt(0) >= 'a' && sout.charAt(0) <= 'z'))
                    && (!(sout.charAt(0) >= '0' && sout.charAt(0) <= '9'))) {
                // Strips leading chars that are not ASCII letters or digits, so the example above
                // becomes "Qualcomm MSM8916". If sout is empty or holds no letter or digit, charAt
                // finally throws on the empty string and the catch swallows it. That leaves sout
                // as "", which triggers the getprop fallback.
                sout = sout.substring(1);
            }

            // remove non-alphanumeric letters at the end
            while ((!(sout.charAt(sout.length() - 1) >= 'A' && sout.charAt(sout.length() - 1) <= 'Z')) && (!(sout.charAt(sout.length() - 1) >= 'a' && sout.charAt(sout.length() - 1) <= 'z'))
                    && (!(sout.charAt(sout.length() - 1) >= '0' && sout.charAt(sout.length() - 1) <= '9'))) {
                // The same trim at the other end, so trailing separators such as a carriage return
                // are removed as well.
                sout = sout.substring(0, sout.length() - 1);
            }
        } catch (Exception ignored) {
        }

        // fall back to ro.board.platform if the Hardware field is empty
        if (sout.equals("")) {

            sout = "";

            // getprop prints lines like "[ro.board.platform]: [msm8916]". The 17-char window
            // matches the property name, the loop captures "]: [msm8916]", and the two trims
            // reduce it to "msm8916". Any failure leaves sout as "".
            try {

                // Run command
                Process process = Runtime.getRuntime().exec("getprop");
                InputStream shellIn = process.getInputStream(); // this captures the output from the command
                t1 = new char[17];

                // Read and output the results
                int so1 = 0;
                byte[] bytesIn = new byte[1];
                while (shellIn.read(bytesIn) != -1) {
                    if (so1 == 1) {
                        if ((char) bytesIn[0] == '\n') {
                            break;
                        } else {
                            sout = sout + new String(bytesIn);
                        }
                    } else {
                        for (int i1 = 0; i1 < t1.length - 1; i1++) {
                            t1[i1] = t1[i1 + 1];
                        }
                        t1[t1.length - 1] = (char) bytesIn[0];
                        if ((new String(t1)).equals("ro.board.platform")) {
                            so1 = 1;
                        }
                    }

                }

                // close streams
                shellIn.close();
                if (process != null) process.destroy();

                // remove non-alphanumeric letters at the beginning
                while ((!(sout.charAt(0) >= 'A' && sout.charAt(0) <= 'Z')) && (!(sout.charAt(0) >= 'a' && sout.charAt(0) <= 'z'))
                        && (!(sout.charAt(0) >= '0' && sout.charAt(0) <= '9'))) {
                    sout = sout.substring(1);
                }

                // remove non-alphanumeric letters at the end
                while ((!(sout.charAt(sout.length() - 1) >= 'A' && sout.charAt(sout.length() - 1) <= 'Z')) && (!(sout.charAt(sout.length() - 1) >= 'a' && sout.charAt(sout.length() - 1) <= 'z'))
                        && (!(sout.charAt(sout.length() - 1) >= '0' && sout.charAt(sout.length() - 1) <= '9'))) {
                    sout = sout.substring(0, sout.length() - 1);
                }
            } catch (Exception ignored) {

            }
        }

        // clarify the Soc name and also define the ISA
        try {
            // get ISA
            ca[1] = System.getProperty("os.arch");
        } catch (Exception ignored) {
        }
        // os.arch was read just above, for example "aarch64". sout is uppercased before ca[1], so
        // a null os.arch, which makes the second call throw, still leaves the SoC name uppercased.
        try {
            sout = sout.toUpperCase();
            ca[1] = ca[1].toUpperCase();
        } catch (Exception ignored) {
        }
        // ca[0] feeds the vendor test below, while MSoC keeps its own copy for the marketing-name
        // table further down. Both hold the uppercased Hardware or ro.board.platform text, or ""
        // when neither was found.
        ca[0] = sout;
        MSoC = sout;

        // define the vendor of SoC
        String vendor = "";
        // Plain substring tests where the first matching branch wins, so the order decides for
        // names that hold several tokens; "MT6755", for example, gives Mediatek. A SoC string with
        // none of these tokens, including "", falls through to the os.arch tests on ca[1], where
        // an os.arch of x86_64 gives Intel.
        if (ca[0].contains("MSM") || ca[0].contains("QUALCOMM")) {
            vendor = "Qualcomm";
        } else if (ca[0].contains("MT") || ca[0].contains("MTK")) {
            vendor = "Mediatek";
        } else if (ca[0].contains("TEGRA")) {
            vendor = "Nvidia";
        } else if (ca[0].contains("SC")) {
            vendor = "SpreadTrum";
        } else if (ca[0].contains("BCM")) {
            vendor = "Broadcom";
        } else if (ca[0].contains("EXYNOS") || ca[0].contains("UNIVERSAL")) {
            vendor = "Samsung";
        } else if (ca[0].contains("HI")) {
            vendor = "HiSilicon";
        } else if (ca[0].contains("RK")) {
            vendor = "Rockchip";
        } else if (ca[1].contains("86")) {
            vendor = "Intel";
        } else if (ca[1].contains("MIPS")) {
            vendor = "MIPS";
        } else if (ca[1].contains("ARM")) {
            vendor = "ARM";
        }
        // The vendor stays "" when nothing matches; cs[0] can still be replaced by Intel later,
        // based on the model name.
        cs[0] = vendor;

        // mark 64 bit architectures
        try {
            // "AARCH64" contains "64" and becomes "AARCH64 64 bit"; a value without "64", such as
            // "ARMV7L", is left as it is.
            if (ca[1].contains("64")) {
                ca[1] = ca[1] + " 64 bit";
            }
        } catch (Exception ignored){

        }

        // processor trade mark that contains cpu marketing name
        String PrM = "";

        // Second pass over /proc/cpuinfo, looking for the "Processor" key with a 9-char window.
        // Because matching is case-sensitive, the per-core "processor : 0" lines do not match.
        // Only leading separators are trimmed here; if the key is missing, the trim throws on ""
        // and PrM stays "".
        try {

            // Create a process for the shell
            ProcessBuilder pb = new ProcessBuilder(cputabarg);
            pb.directory(new File("/system/bin"));
            pb.redirectErrorStream(false);
            Process shell = pb.start();
            sout = "";
            InputStream shellIn = shell.getInputStream(); // this captures the output from the command
            t = new char[9];

            // store output
            // Locate "Processor"
            int so = 0;
            byte[] bytesIn = new byte[1];
            while (shellIn.read(bytesIn) != -1) {
                if (so == 1) {
                    if ((char) bytesIn[0] == '\n') {
                        break;
                    } else {
                        sout = sout + new String(bytesIn);
                    }
                } else {
                    for (int i = 0; i < t.length - 1; i++) {
                        t[i] = t[i + 1];
                    }
                    t[t.length - 1] = (char) bytesIn[0];
                    if ((new String(t)).equals("Processor")) {
                        so = 1;
                    }
                }
            }

            // close stream
            shellIn.close();
            if (shell != null) {
                shell.destroy();
            }

            // remove non-alphanumeric letters at the beginning
            while ((!(sout.charAt(0) >= 'A' && sout.charAt(0) <= 'Z')) && (!(sout.charAt(0) >= 'a' && sout.charAt(0) <= 'z'))
                    && (!(sout.charAt(0) >= '0' && sout.charAt(0) <= '9'))) {
                sout = sout.substring(1);
            }
            // extract processor trade mark
            PrM = sout;
        } catch (Exception ignored) {
        }

        // cpu model name
        String CM = "";

        // When no Processor line was found, the "model name" key is tried instead with a 10-char
        // window; otherwise CM just reuses PrM. If both keys are missing, CM stays "".
        if (PrM.equals("")) {

            try {

                // Create a process for the shell
                ProcessBuilder pb = new ProcessBuilder(cputabarg);
                pb.directory(new File("/system/bin"));
                pb.redirectErrorStream(false);
                Process shell = pb.start();
                sout = "";
                InputStream shellIn = shell.getInputStream(); // this captures the output from the command
                t = new char[10];

                // store output
                // Locate "model name"
                int so = 0;
                byte[] bytesIn = new byte[1];
                while (shellIn.read(bytesIn) != -1) {
                    if (so == 1) {
                        if ((char) bytesIn[0] == '\n') {
                            break;
                        } else {
                            sout = sout + new String(bytesIn);
                        }
                    } else {
                        for (int i = 0; i < t.length - 1; i++) {
                            t[i] = t[i + 1];
                        }
                        t[t.length - 1] = (char) bytesIn[0];
                        if ((new String(t)).equals("model name")) {
                            so = 1;
                        }
                    }
                }

                // close stream
                shellIn.close();
                if (shell != null) {
                    shell.destroy();
                }

                // remove non-alphanumeric letters at the beginning
                while ((!(sout.charAt(0) >= 'A' && sout.charAt(0) <= 'Z')) && (!(sout.charAt(0) >= 'a' && sout.charAt(0) <= 'z'))
                        && (!(sout.charAt(0) >= '0' && sout.charAt(0) <= '9'))) {
                    sout = sout.substring(1);
                }
                // extract processor model name
                CM = sout;
            } catch (Exception ignored) {
            }
        } else {
            CM = PrM;
        }

        // scaling governor name
        String GOV = "";

        // Only cpu0's scaling_governor is read, and only its first line is kept; on any failure
        // GOV stays "".
        try {

            // Create a process for the shell
            ProcessBuilder pb = new ProcessBuilder("/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/scaling_governor");
            pb.directory(new File("/system/bin"));
            pb.redirectErrorStream(false);
            Process shell = pb.start();
            sout = "";
            InputStream shellIn = shell.getInputStream(); // this captures the output from the command

            // store output
            byte[] bytesIn = new byte[1];
            while (shellIn.read(bytesIn) != -1) {
                if ((char) bytesIn[0] == '\n') {
                    break;
                }
                sout = sout + new String(bytesIn);
            }

            // close stream
            shellIn.close();
            if (shell != null) {
                shell.destroy();
            }

            GOV = sout;
        } catch (Exception ignored) {
        }

        // Find the number of cores
        try {
            // Get directory for the CPU
            File dir;
            // Probes cpu0, cpu1, ... until a path is missing or is not a directory. i is
            // incremented after each name is built, so it ends one past the missing index: with
            // cpu0 to cpu3 present, the probe of cpu4 fails with i = 5, giving cpuNum = 4. A gap
            // in the numbering stops the count at the gap.
            int i = 0;
            do {
                dir = new File("/sys/devices/system/cpu/cpu" + Integer.toString(i++));
            } while(dir.exists() && dir.isDirectory());
            cpuNum = i - 1;
        } catch(Exception ignored) {
        }

        // arrays for storing max / min / groups
        int[] mAX = new int[cpuNum];
        int[] mIN = new int[cpuNum];
        int[] xmAX = new int[cpuNum];
        int[] xmIN = new int[cpuNum];
        // noCores and fCores are indexed by group, not by core; cpuNum slots always suffice
        // because each core opens at most one group.
        int[] noCores = new int[cpuNum];
        int[] fCores = new int[cpuNum];

        // init those arrays
        for (int i = 0; i < cpuNum; ++i) {
            mAX[i] = 0;
            mIN[i] = 0;
            xmAX[i] = 0;
            xmIN[i] = 0;
            noCores[i] = 0;
            fCores[i] = 0;
        }

        // grab max freqs for each core
        for (int i = 0; i < cpuNum; ++i) {
            try {

                // Create a process for the shell
                ProcessBuilder pb = new ProcessBuilder("/system/bin/cat", "/sys/devices/system/cpu/cpu" + Integer.toString(i) + "/cpufreq/cpuinfo_max_freq");
                pb.directory(new File("/system/bin"));
                pb.redirectErrorStream(false);
                Process shell = pb.start();
                sout = "";
                InputStream shellIn = shell.getInputStream(); // this captures the output from the command

                // store output
                byte[] bytesIn = new byte[1];
                while (shellIn.read(bytesIn) != -1) {
                    if ((char) bytesIn[0] == '\n') {
                        break;
                    }
                    sout = sout + new String(bytesIn);
                }

                // close stream
                shellIn.close();
                if (shell != null) {
                    shell.destroy();
                }

                // Parse
                mAX[i] = Integer.parseInt(sout);
            } catch (Exception ignorex) {
                // A core whose file cannot be run, read or parsed inherits the previous core's
                // value, and core 0 falls back to 0. An empty read is one such case, because
                // parseInt throws on "". The copied value means a missing entry joins the
                // preceding group instead of opening a new one.
                if (i == 0) {
                    mAX[i] = 0;
                } else {
                    mAX[i] = mAX[i - 1];
                }
            }

            try {

                // Create a process for the shell
                ProcessBuilder pb = new ProcessBuilder("/system/bin/cat", "/sys/devices/system/cpu/cpu" + Integer.toString(i) + "/cpufreq/cpuinfo_min_freq");
                pb.directory(new File("/system/bin"));
                pb.redirectErrorStream(false);
                Process shell = pb.start();
                sout = "";
                InputStream shellIn = shell.getInputStream(); // this captures the output from the command

                // store output
                byte[] bytesIn = new byte[1];
                while (shellIn.read(bytesIn) != -1) {
                    if ((char) bytesIn[0] == '\n') {
                        break;
                    }
                    sout = sout + new String(bytesIn);
                }

                // close stream
                shellIn.close();
                if (shell != null) {
                    shell.destroy();
                }

                // Parse
                mIN[i] = Integer.parseInt(sout);
            } catch (Exception ignorex1) {
                // The same fallback for the minimum: copy the previous core's value, or use 0 for
                // core 0.
                if (i == 0) {
                    mIN[i] = 0;
                } else {
                    mIN[i] = mIN[i - 1];
                }
            }
        }

        // Convert from KHz to MHz
        try {

            for (int i = 0; i < cpuNum; ++i) {
                // The files hold kHz, and integer division truncates, so 1401600 becomes 1401.
                mAX[i] = mAX[i] / 1000;
                mIN[i] = mIN[i] / 1000;
            }
        } catch (Exception ignored) {

        }

        // core groups text
        String coreGroups = "";

        // combine into similar groups
        int groupCount = 0, groupStart = 0;
        int lastMax = 0;
        try {

            // Consecutive cores with the same max frequency form one group. mAX =
            // {1401,1401,1401,1401,1804,1804} gives groupCount 2, noCores {4,2} and fCores
            // {1401,1804}. Equal values that are not adjacent, such as {A,B,A}, give three groups.
            for (int i = 0; i < cpuNum; ++i) {

                // lastMax starts at 0, so a non-zero first core always opens group 1. If mAX[0] is
                // 0, groupCount stays 0 and noCores[-1] throws, which leaves coreGroups as "".
                if (mAX[i] != lastMax) {
                    ++groupCount;
                    groupStart = i;
                }

                // Rewritten on every core of the current group, so it ends as the group's size, i
                // - groupStart + 1.
                noCores[groupCount - 1] = i - groupStart + 1;
                fCores[groupCount - 1] = mAX[i];
                lastMax = mAX[i];
            }

            // build one line per group of cores
            for (int i = 0; i < groupCount; ++i) {

                // The example above yields "4 x 1401 MHz\n2 x 1804 MHz"; no newline follows the
                // last group.
                coreGroups = coreGroups + Integer.toString(noCores[i]) + " x " + Integer.toString(fCores[i]) + " MHz";
                if (i < groupCount - 1) {
                    coreGroups = coreGroups + "\n";
                }
            }
        } catch (Exception ignored) {

        }

        // processor name with max cpu speed
        try {
            // Uses core 0's maximum, not the overall maximum. With no cores, mAX[0] throws and
            // cs[1] stays "".
            cs[1] = CM + " @ " + mAX[0] + " MHz";
        } catch (Exception ignored) {
        }

        // measure cpu speed range
        String freqRange = "";
        try {

            // init limits
            int minFreq = mIN[0];
            // Takes the minimum over every core's min and the maximum over every core's max. With
            // mIN {300,300,600} and mAX {1401,1804,1804} the range is "300 - 1804 MHz". With
            // cpuNum 0, the read of index 0 throws, so freqRange stays "" and data.minFreq and
            // data.maxFreq are not assigned.
            int maxFreq = mAX[0];
            for (int i = 0; i < cpuNum - 1; ++i) {
                if (mIN[i + 1] < minFreq) {
                    minFreq = mIN[i + 1];
                }
                if (mAX[i + 1] > maxFreq) {
                    maxFreq = mAX[i + 1];
                }
            }

            freqRange = Integer.toString(minFreq) + " - " + Integer.toString(maxFreq) + " MHz";
            data.minFreq = Integer.toString(minFreq) + " MHz";
            data.maxFreq = Integer.toString(maxFreq) + " MHz";
        } catch (Exception ignored) {
        }

        // cpu part field
        String CP = "";

        // scan it
        try {

            // needed buffers
            t = new char[8];
            // Each remaining cpuinfo key gets its own cat run with a window sized to the key, 8
            // chars for "CPU part". Only the first occurrence in the file is kept, so where
            // cpuinfo repeats these keys per core, later cores' values are ignored. Only leading
            // separators are trimmed, so "CPU part : 0xd03" yields "0xd03".
            sout = "";

            // Create a process for the shell
            ProcessBuilder pb = new ProcessBuilder(cputabarg);
            pb.directory(new File("/system/bin"));
            pb.redirectErrorStream(false);
            Process shell = pb.start();
            InputStream shellIn = shell.getInputStream(); // this captures the output from the command

            // store output
            int so = 0;
            byte[] bytesIn = new byte[1];
            while (shellIn.read(bytesIn) != -1) {
                if (so == 1) {
                    if ((char) bytesIn[0] == '\n') {
                        break;
                    } else {
                        sout = sout + new String(bytesIn);
                    }
                } else {
                    for (int i = 0; i < t.length - 1; i++) {
                        t[i] = t[i + 1];
                    }
                    t[t.length - 1] = (char) bytesIn[0];
                    if ((new String(t)).equals("CPU part")) {
                        so = 1;
                    }
                }

            }

            // close streams
            shellIn.close();
            if (shell != null) shell.destroy();

            // remove non-alphanumeric letters at the beginning
            while ((!(sout.charAt(0) >= 'A' && sout.charAt(0) <= 'Z')) && (!(sout.charAt(0) >= 'a' && sout.charAt(0) <= 'z'))
                    && (!(sout.charAt(0) >= '0' && sout.charAt(0) <= '9'))) {
                sout = sout.substring(1);
            }

            CP = sout;
        } catch (Exception ignored) {
        }

        // CPU variant
        String CV = "";

        // scan it
        try {

            // needed buffers
            t = new char[11];
            // 11-char window for "CPU variant"; a line such as "CPU variant : 0x0" yields "0x0",
            // which is shortened further below.
            sout = "";

            // Create a process for the shell
            ProcessBuilder pb = new ProcessBuilder(cputabarg);
            pb.directory(new File("/system/bin"));
            pb.redirectErrorStream(false);
            Process shell = pb.start();
            InputStream shellIn = shell.getInputStream(); // this captures the output from the command

            // store output
            int so = 0;
            byte[] bytesIn = new byte[1];
            while (shellIn.read(bytesIn) != -1) {
                if (so == 1) {
                    if ((char) bytesIn[0] == '\n') {
                        break;
                    } else {
                        sout = sout + new String(bytesIn);
                    }
                } else {
                    for (int i = 0; i < t.length - 1; i++) {
                        t[i] = t[i + 1];
                    }
                    t[t.length - 1] = (char) bytesIn[0];
                    if ((new String(t)).equals("CPU variant")) {
                        so = 1;
                    }
                }

            }

            // close streams
            shellIn.close();
            if (shell != null) shell.destroy();

            // remove non-alphanumeric letters at the beginning
            while ((!(sout.charAt(0) >= 'A' && sout.charAt(0) <= 'Z')) && (!(sout.charAt(0) >= 'a' && sout.charAt(0) <= 'z'))
                    && (!(sout.charAt(0) >= '0' && sout.charAt(0) <= '9'))) {
                sout = sout.substring(1);
            }

            CV = sout;
        } catch (Exception ignored) {
        }

        // CPU revision
        String CR = "";

        // scan it
        try {

            // needed buffers
            t = new char[12];
            // 12-char window for "CPU revision"; "CPU revision : 4" yields "4".
            sout = "";

            // Create a process for the shell
            ProcessBuilder pb = new ProcessBuilder(cputabarg);
            pb.directory(new File("/system/bin"));
            pb.redirectErrorStream(false);
            Process shell = pb.start();
            InputStream shellIn = shell.getInputStream(); // this captures the output from the command

            // store output
            int so = 0;
            byte[] bytesIn = new byte[1];
            while (shellIn.read(bytesIn) != -1) {
                if (so == 1) {
                    if ((char) bytesIn[0] == '\n') {
                        break;
                    } else {
                        sout = sout + new String(bytesIn);
                    }
                } else {
                    for (int i = 0; i < t.length - 1; i++) {
                        t[i] = t[i + 1];
                    }
                    t[t.length - 1] = (char) bytesIn[0];
                    if ((new String(t)).equals("CPU revision")) {
                        so = 1;
                    }
                }

            }

            // close streams
            shellIn.close();
            if (shell != null) shell.destroy();

            // remove non-alphanumeric letters at the beginning
            while ((!(sout.charAt(0) >= 'A' && sout.charAt(0) <= 'Z')) && (!(sout.charAt(0) >= 'a' && sout.charAt(0) <= 'z'))
                    && (!(sout.charAt(0) >= '0' && sout.charAt(0) <= '9'))) {
                sout = sout.substring(1);
            }

            CR = sout;
        } catch (Exception ignored) {
        }

        // CPU implementer
        String CI = "";

        // scan it
        try {

            // needed buffers
            t = new char[15];
            // 15-char window for "CPU implementer"; the hex id is stored exactly as read, with no
            // mapping to a name.
            sout = "";

            // Create a process for the shell
            ProcessBuilder pb = new ProcessBuilder(cputabarg);
            pb.directory(new File("/system/bin"));
            pb.redirectErrorStream(false);
            Process shell = pb.start();
            InputStream shellIn = shell.getInputStream(); // this captures the output from the command

            // store output
            int so = 0;
            byte[] bytesIn = new byte[1];
            while (shellIn.read(bytesIn) != -1) {
                if (so == 1) {
                    if ((char) bytesIn[0] == '\n') {
                        break;
                    } else {
                        sout = sout + new String(bytesIn);
                    }
                } else {
                    for (int i = 0; i < t.length - 1; i++) {
                        t[i] = t[i + 1];
                    }
                    t[t.length - 1] = (char) bytesIn[0];
                    if ((new String(t)).equals("CPU implementer")) {
                        so = 1;
                    }
                }

            }

            // close streams
            shellIn.close();
            if (shell != null) shell.destroy();

            // remove non-alphanumeric letters at the beginning
            while ((!(sout.charAt(0) >= 'A' && sout.charAt(0) <= 'Z')) && (!(sout.charAt(0) >= 'a' && sout.charAt(0) <= 'z'))
                    && (!(sout.charAt(0) >= '0' && sout.charAt(0) <= '9'))) {
                sout = sout.substring(1);
            }

            CI = sout;
        } catch (Exception ignored) {
        }

        // CPU features
        String CF = "";

        // scan it
        try {

            // needed buffers
            t = new char[8];
            // 8-char window for "Features"; the space-separated flag list is kept whole and
            // uppercased near the end.
            sout = "";

            // Create a process for the shell
            ProcessBuilder pb = new ProcessBuilder(cputabarg);
            pb.directory(new File("/system/bin"));
            pb.redirectErrorStream(false);
            Process shell = pb.start();
            InputStream shellIn = shell.getInputStream(); // this captures the output from the command

            // store output
            int so = 0;
            byte[] bytesIn = new byte[1];
            while (shellIn.read(bytesIn) != -1) {
                if (so == 1) {
                    if ((char) bytesIn[0] == '\n') {
                        break;
                    } else {
                        sout = sout + new String(bytesIn);
                    }
                } else {
                    for (int i = 0; i < t.length - 1; i++) {
                        t[i] = t[i + 1];
                    }
                    t[t.length - 1] = (char) bytesIn[0];
                    if ((new String(t)).equals("Features")) {
                        so = 1;
                    }
                }

            }

            // close streams
            shellIn.close();
            if (shell != null) shell.destroy();

            // remove non-alphanumeric letters at the beginning
            while ((!(sout.charAt(0) >= 'A' && sout.charAt(0) <= 'Z')) && (!(sout.charAt(0) >= 'a' && sout.charAt(0) <= 'z'))
                    && (!(sout.charAt(0) >= '0' && sout.charAt(0) <= '9'))) {
                sout = sout.substring(1);
            }

            CF = sout;
        } catch (Exception ignored) {
        }

        // map the CPU part id to a core name
        String ChNm = CP.toLowerCase();
        // Lowercased first so that hex digits match whatever their case. An empty part becomes
        // "SoC"; an id not in this list is kept as its lowercase hex string.
        if (ChNm.equals("")) {
            ChNm = "SoC";
        } else if (ChNm.equals("0xd03")) {
            ChNm = "Cortex A53";
        } else if (ChNm.equals("0xc07")) {
            ChNm = "Cortex A7";
        } else if (ChNm.equals("0xc0f")) {
            ChNm = "Cortex A15";
        } else if (ChNm.equals("0xd07")) {
            ChNm = "Cortex A57";
        } else if (ChNm.equals("0xc09")) {
            ChNm = "Cortex A9";
        } else if (ChNm.equals("0xd08")) {
            ChNm = "Cortex A72";
        } else if (ChNm.equals("0xc05")) {
            ChNm = "Cortex A5";
        } else if (ChNm.equals("0xc08")) {
            ChNm = "Cortex A8";
        } else if (ChNm.equals("0xc0e")) {
            ChNm = "Cortex A17";
        }

        // format CPU variant
        try {
            // Drops the first two characters, turning "0x0" into "0". A value shorter than two
            // characters makes substring throw, and CV is left unchanged.
            CV = CV.substring(2);
        } catch (Exception ignored) {
        }

        // calculate CPU revision and format it
        String mRev = "r" + CV + "p" + CR;
        // With variant "0" and revision "4" this gives "r0p4"; if either field is missing, the
        // revision is reported as "1".
        if (CV.equals("") || CR.equals("")) {
            mRev = "1";
        }

        // map known SoC codes to marketing names
        try {
            // On entry, MSoC holds the uppercased hardware name and ChNm the core name. On a
            // match, ChNm becomes the marketing name and MSoC the core layout: either the single
            // core name or a fixed cluster text. The first match wins, so MSM8996PRO, MT6797T and
            // MSM8909V2 are tested before the shorter ids they contain. Example: "QUALCOMM
            // TECHNOLOGIES, INC MSM8916" with part 0xd03 gives cores "Cortex A53" and the title
            // "Snapdragon 410, 28nm LP".
            if (MSoC.contains("MSM8956")) {

                MSoC = "2 x Cortex A72\n4 x Cortex A53";
                ChNm = "Snapdragon 650, 28nm HPm";

            } else if (MSoC.contains("MSM8937")) {

                MSoC = ChNm;
                ChNm = "Snapdragon 430, 28nm LP";

            } else if (MSoC.contains("MSM8976")) {

                MSoC = "4 x Cortex A72\n4 x Cortex A53";
                ChNm = "Snapdragon 652, 28nm HPm";

            } else if (MSoC.contains("MSM8916")) {

                MSoC = ChNm;
                ChNm = "Snapdragon 410, 28nm LP";

            } else if (MSoC.contains("MSM8996PRO")) {

                MSoC = ChNm;
                ChNm = "Snapdragon 821, 14nm FinFET LPP";

            } else if (MSoC.contains("MSM8996")) {

                MSoC = ChNm;
                ChNm = "Snapdragon 820, 14nm FinFET LPP";

            } else if (MSoC.contains("MSM8026")) {

                MSoC = ChNm;
                ChNm = "Snapdragon 400, 28nm LP";

            } else if (MSoC.contains("MSM8226")) {

                MSoC = ChNm;
                ChNm = "Snapdragon 400, 28nm LP";

            } else if (MSoC.contains("MSM8626")) {

                MSoC = ChNm;
                ChNm = "Snapdragon 400, 28nm LP";

            } else if (MSoC.contains("MSM8926")) {

                MSoC = ChNm;
                ChNm = "Snapdragon 400, 28nm LP";

            } else if (MSoC.contains("MSM8028")) {

                MSoC = ChNm;
                ChNm = "Snapdragon 400, 28nm LP";

            } else if (MSoC.contains("MSM8228")) {

                MSoC = ChNm;
                ChNm = "Snapdragon 400, 28nm LP";

            } else if (MSoC.contains("MSM8928")) {

                MSoC = ChNm;
                ChNm = "Snapdragon 400, 28nm LP";

            } else if (MSoC.contains("MSM8230")) {

                MSoC = ChNm;
                ChNm = "Snapdragon 400, 28nm LP";

            } else if (MSoC.contains("MSM8630")) {

                MSoC = ChNm;
                ChNm = "Snapdragon 400, 28nm LP";

            } else if (MSoC.contains("MSM8930")) {

                MSoC = ChNm;
                ChNm = "Snapdragon 400, 28nm LP";

            } else if (MSoC.contains("MSM7X27A")) {

                MSoC = ChNm;
                ChNm = "Snapdragon S1, 45nm LP";

            } else if (MSoC.contains("MSM8929")) {

                MSoC = ChNm;
                ChNm = "Snapdragon 415, 28nm LP";

            } else if (MSoC.contains("MSM8917")) {

                MSoC = ChNm;
                ChNm = "Snapdragon 425, 28nm LP";

            } else if (MSoC.contains("MSM8953")) {

                MSoC = ChNm;
                ChNm = "Snapdragon 625, 14nm LPP";

            } else if (MSoC.contains("MSM8939")) {

                MSoC = ChNm;
                ChNm = "Snapdragon 615, 28nm LP";

            } else if (MSoC.contains("MSM8939V2")) {

                MSoC = ChNm;
                ChNm = "Snapdragon 616, 28nm LP";

            } else if (MSoC.contains("MSM8952")) {

                MSoC = ChNm;
                ChNm = "Snapdragon 617, 28nm LP";

            } else if (MSoC.contains("MT6795")) {

                MSoC = ChNm;
                ChNm = "Helio X10, 28nm HPm";

            } else if (MSoC.contains("MT6797T")) {

                MSoC = "2 x Cortex A72\n8 x Cortex A53";
                ChNm = "Helio X25, 20nm HPm";

            } else if (MSoC.contains("MT6797")) {

                MSoC = "2 x Cortex A72\n8 x Cortex A53";
                ChNm = "Helio X20, 20nm HPm";

            } else if (MSoC.contains("MT6755")) {

                MSoC = ChNm;
                ChNm = "Helio P10, 28nm HPC+";

            } else if (MSoC.contains("MT6757")) {

                MSoC = ChNm;
                ChNm = "Helio P20, 16nm FFC";

            } else if (MSoC.contains("MSM8074")) {

                MSoC = ChNm;
                ChNm = "Snapdragon 800, 28nm";

            } else if (MSoC.contains("MSM8274")) {

                MSoC = ChNm;
                ChNm = "Snapdragon 800, 28nm";

            } else if (MSoC.contains("MSM8674")) {

                MSoC = ChNm;
                ChNm = "Snapdragon 800, 28nm";

            } else if (MSoC.contains("MSM8974")) {

                MSoC = ChNm;
                ChNm = "Snapdragon 800, 28nm";

            } else if (MSoC.contains("MSM8973")) {

                MSoC = ChNm;
                ChNm = "Snapdragon 801, 28nm HPm";

            } else if (MSoC.contains("MSM8084")) {

                MSoC = ChNm;
                ChNm = "Snapdragon 805, 28nm HPm";

            } else if (MSoC.contains("MSM8992")) {

                MSoC = ChNm;
                ChNm = "Snapdragon 808, 20nm";

            } else if (MSoC.contains("MSM8994")) {

                MSoC = ChNm;
                ChNm = "Snapdragon 810, 20nm";
            }
            else if (MSoC.contains("MSM8210") || MSoC.contains("MSM8212")) {

                MSoC = ChNm;
                ChNm = "Snapdragon 200, 28nm LP";

            } else if (MSoC.contains("MSM8909V2")) {

                MSoC = ChNm;
                ChNm = "Snapdragon 212, 28nm LP";
            } else if (MSoC.contains("MSM8909")) {

                MSoC = ChNm;
                ChNm = "Snapdragon 210, 28nm LP";
            } else if (MSoC.contains("MSM8936")) {

                MSoC = ChNm;
                ChNm = "Snapdragon 610, 28nm LP";
            } else {

                // unknown SoC: show the hardware name as title and the core name as cores
                String swap = ChNm;
                // No table entry matched: the title gets the hardware name and the cores field
                // gets the core name, the reverse of what the two variables held.
                ChNm = MSoC;
                MSoC = swap;
            }
        } catch (Exception ignored){
            // Any exception inside the table gets the same swap as an unknown SoC.
            String swap = ChNm;
            ChNm = MSoC;
            MSoC = swap;
        }

        // INTEL processor
        try {
            // A model name that mentions Intel overrides the vendor derived from the SoC name or
            // os.arch.
            if (CM.toUpperCase().contains("INTEL")){
                cs[0] = "Intel";
            }
        } catch (Exception ignored) {

        }

        // put vendor to SoC title
        try {
            // Prefixes the vendor unless the title already contains it in uppercase. "Snapdragon
            // 410, 28nm LP" becomes "Qualcomm Snapdragon 410, 28nm LP", while "SAMSUNG EXYNOS7870"
            // already contains SAMSUNG and is left alone. An empty vendor is contained in every
            // string, so nothing is added then.
            if (!ChNm.contains(cs[0].toUpperCase())){
                ChNm = cs[0] + " " + ChNm;
            }
        } catch (Exception ignored) {

        }

        // Capitalize first letter of speed, processor and governor; uppercase features
        try {
            // All four steps share one try, so an empty cs[1] (no cores) makes substring(0,1)
            // throw. That also skips capitalizing CM and GOV and uppercasing CF.
            cs[1] = cs[1].substring(0,1).toUpperCase() + cs[1].substring(1);
            CM = CM.substring(0,1).toUpperCase() + CM.substring(1);
            GOV = GOV.substring(0,1).toUpperCase() + GOV.substring(1);
            CF = CF.toUpperCase();

        } catch (Exception ignored) {
        }

        // Copies each derived value into data. cores and socId take the possibly swapped MSoC and
        // ChNm, so cores holds the core layout or core name and socId holds the title.
        data.coreCount = cpuNum;
        data.cores = MSoC;
        data.frequencyRange = freqRange;
        // The two ABIs come from the Build constants, not from cpuinfo.
        data.abi = Build.CPU_ABI;
        data.abi2 = Build.CPU_ABI2;
        data.revision = mRev;
        data.implementer = CI;
        data.features = CF;
        data.vendor = cs[0];
        data.socId = ChNm;
        data.variant = CV;
        data.architecture = ca[1];
        data.processor = CM;
        data.coreFrequencies = coreGroups;
        data.governor = GOV;
        data.processorSpeed = cs[1];

        // uppercase the ABIs
        try {
            data.abi = data.abi.toUpperCase();
            data.abi2 = data.abi2.toUpperCase();
        } catch (Exception ignored) {

        }

        // post the results to the UI handler
        Runnable loader = new CpuTabLoader(this, data);
        // CpuTabLoader receives this thread and data and runs on the thread behind cputab.handler;
        // run() returns right after posting, so data is not changed again here.
        cputab.handler.post(loader);
    }
}
