package com.renvania.androtics;

import android.app.ActivityManager;

import java.io.File;
import java.io.InputStream;

class StatsCollectorTask extends DelayedTask
{
    /**
     * Service whose handler receives the results and whose system services supply memory info.
     */
    final AndroticsNotifyService service;

    StatsCollectorTask(AndroticsNotifyService androticsnotifyservice, int coreCount)
    {
        // The core count kept by the superclass sets how many cpufreq files are read and the size
        // of the frequency array.
        super(coreCount);
        service = androticsnotifyservice;
    }

    @Override
    public void run()
    {
        // One-byte buffer shared by every read below; each byte is appended as its own string.
        byte buffer[] = new byte[1];
        String meminfoCommand[] = {
            "/system/bin/cat", "/proc/meminfo"
        };
        String statCommand[] = {
            "/system/bin/cat", "/proc/stat"
        };
        long busyBefore = 0L;
        String statLine = "";
        // first sample: the aggregate cpu line of /proc/stat
        try
        {
            ProcessBuilder processbuilder = new ProcessBuilder(statCommand);
            // Each cat runs with /system/bin as its working directory, and stderr stays separate
            // so it never mixes into the parsed line.
            processbuilder.directory(new File("/system/bin"));
            processbuilder.redirectErrorStream(false);
            Process process = processbuilder.start();
            InputStream inputstream = process.getInputStream();
            // Stops at the first newline, so only the aggregate cpu line is kept, not the per-core
            // lines after it.
            while(inputstream.read(buffer) != -1 && (char)buffer[0] != '\n')
                statLine = statLine + new String(buffer);
            inputstream.close();
            if(process != null)
                process.destroy();
        }
        catch(Exception exception) {}
        long idleBefore = 0L;
        try
        {
            // Splitting on runs of spaces takes the double space after "cpu" as one separator, so
            // user is at 1, nice at 2, system at 3, idle at 4 and iowait at 5.
            String fields[] = statLine.split(" +");
            idleBefore = Long.parseLong(fields[4]) + Long.parseLong(fields[5]);
            // Busy time sums user, nice, system, irq, softirq and steal; idle and iowait are kept apart.
            long busy = Long.parseLong(fields[1]) + Long.parseLong(fields[2]) + Long.parseLong(fields[3]) + Long.parseLong(fields[6]) + Long.parseLong(fields[7]);
            busyBefore = Long.parseLong(fields[8]);
            busyBefore = busy + busyBefore;
        }
        catch(Exception exception) {}
        try
        {
            // The 360 ms gap is the window the load is averaged over.
            Thread.sleep(360L);
        }
        catch(Exception exception) {}
        // second sample
        String statLine1 = "";
        try
        {
            ProcessBuilder processbuilder1 = new ProcessBuilder(statCommand);
            processbuilder1.directory(new File("/system/bin"));
            processbuilder1.redirectErrorStream(false);
            Process process1 = processbuilder1.start();
            InputStream inputstream1 = process1.getInputStream();
            while(inputstream1.read(buffer) != -1 && (char)buffer[0] != '\n')
                statLine1 = statLine1 + new String(buffer);
            inputstream1.close();
            if(process1 != null)
                process1.destroy();
        }
        catch(Exception exception) {}
        long idleAfter = 0L;
        long busyAfter;
        try
        {
            String fields1[] = statLine1.split(" +");
            idleAfter = Long.parseLong(fields1[4]) + Long.parseLong(fields1[5]);
            long busy1 = Long.parseLong(fields1[1]) + Long.parseLong(fields1[2]) + Long.parseLong(fields1[3]) + Long.parseLong(fields1[6]) + Long.parseLong(fields1[7]);
            busyAfter = Long.parseLong(fields1[8]) + busy1;
        }
        catch(Exception exception)
        {
            // A failed second parse sets busyAfter to 0; idleAfter keeps whatever was parsed
            // before the failure.
            busyAfter = 0L;
        }
        // Busy ticks times 100 over all ticks gives the percent; e.g. busy 1000 to 1090 and idle
        // 3000 to 3010 give 9000 / 100 = 90.
        long busyDelta = (busyAfter - busyBefore) * 100L;
        long totalDelta = busyAfter + idleAfter - (busyBefore + idleBefore);
        int load = 0;
        try
        {
            // Two identical samples make the total 0, and the ArithmeticException leaves load at
            // 0.
            load = (int)(busyDelta / totalDelta);
        }
        catch(Exception exception) {}
        int cpuLoad = load < 0 ? 0 : load > 100 ? 100 : load;
        // Frequencies in kHz as the cpufreq file reports them, indexed by core number.
        int frequencies[] = new int[coreCount];
        for(int k = 0; k < coreCount; k++)
        {
            try
            {
                String freqText = "";
                // Core k's current clock, e.g. cpu2 for k = 2, read by a fresh cat process per
                // core.
                ProcessBuilder processbuilder2 = new ProcessBuilder("/system/bin/cat",
                        "/sys/devices/system/cpu/cpu" + Integer.toString(k) + "/cpufreq/scaling_cur_freq");
                processbuilder2.directory(new File("/system/bin"));
                processbuilder2.redirectErrorStream(false);
                Process process2 = processbuilder2.start();
                InputStream inputstream2 = process2.getInputStream();
                // Reads up to the newline so the trailing line break never reaches parseInt.
                while(inputstream2.read(buffer) != -1 && (char)buffer[0] != '\n')
                    freqText = freqText + new String(buffer);
                inputstream2.close();
                if(process2 != null)
                    process2.destroy();
                // A core that is offline or unreadable throws and is stored as 0, which later
                // counts it as inactive.
                frequencies[k] = Integer.parseInt(freqText);
            }
            catch(Exception exception)
            {
                frequencies[k] = 0;
            }
        }
        int freeMb = 0;
        try
        {
            ActivityManager.MemoryInfo memoryinfo = new ActivityManager.MemoryInfo();
            ((ActivityManager)service.getSystemService("activity")).getMemoryInfo(memoryinfo);
            // availMem is in bytes; dividing by 0x100000 gives whole MB, e.g. 1610612736 bytes
            // gives 1536.
            freeMb = (int)(memoryinfo.availMem / 0x100000L);
        }
        catch(Exception exception) {}
        // value of the "Cached" line of /proc/meminfo
        String cachedText = "";
        // Sliding window of the last six characters read, compared with "Cached" after each byte.
        char window6[] = new char[6];
        try
        {
            ProcessBuilder processbuilder3 = new ProcessBuilder(meminfoCommand);
            processbuilder3.directory(new File("/system/bin"));
            processbuilder3.redirectErrorStream(false);
            Process process3 = processbuilder3.start();
            InputStream inputstream3 = process3.getInputStream();
            // Becomes 1 once the label is seen; after that bytes are collected instead of
            // windowed.
            int found = 0;
            while(inputstream3.read(buffer) != -1)
            {
                if(found != 1)
                {
                    for(int m = 0; m < 5; m++)
                        window6[m] = window6[m + 1];
                    window6[5] = (char)buffer[0];
                    // The first six characters matching Cached end the search, wherever they sit
                    // on a line.
                    if((new String(window6)).equals("Cached"))
                        found = 1;
                    continue;
                }
                // The rest of the matched line, up to its newline, is the value text.
                if((char)buffer[0] == '\n')
                    break;
                cachedText = cachedText + new String(buffer);
            }
            inputstream3.close();
            if(process3 != null)
                process3.destroy();
            // Strips leading and trailing non-digits, e.g. ":     524288 kB" becomes "524288"; an
            // empty value throws on charAt and stays empty.
            for(; cachedText.charAt(0) < '0' || cachedText.charAt(0) > '9'; cachedText = cachedText.substring(1));
            for(; cachedText.charAt(cachedText.length() - 1) < '0' || cachedText.charAt(cachedText.length() - 1) > '9'; cachedText = cachedText.substring(0, cachedText.length() - 1));
        }
        catch(Exception exception) {}
        int cachedKb = 0;
        try
        {
            // Empty or non-numeric text leaves cachedKb at 0.
            cachedKb = Integer.parseInt(cachedText);
        }
        catch(Exception exception) {}
        // value of the "Buffers" line of /proc/meminfo
        String buffersText = "";
        // Same scan with a seven-character window for the Buffers line.
        char window7[] = new char[7];
        try
        {
            ProcessBuilder processbuilder4 = new ProcessBuilder(meminfoCommand);
            processbuilder4.directory(new File("/system/bin"));
            processbuilder4.redirectErrorStream(false);
            Process process4 = processbuilder4.start();
            InputStream inputstream4 = process4.getInputStream();
            int found1 = 0;
            while(inputstream4.read(buffer) != -1)
            {
                if(found1 != 1)
                {
                    for(int n = 0; n < 6; n++)
                        window7[n] = window7[n + 1];
                    window7[6] = (char)buffer[0];
                    if((new String(window7)).equals("Buffers"))
                        found1 = 1;
                    continue;
                }
                if((char)buffer[0] == '\n')
                    break;
                buffersText = buffersText + new String(buffer);
            }
            inputstream4.close();
            if(process4 != null)
                process4.destroy();
            // Same trimming as the cache value, e.g. ":      98304 kB" becomes "98304".
            for(; buffersText.charAt(0) < '0' || buffersText.charAt(0) > '9'; buffersText = buffersText.substring(1));
            for(; buffersText.charAt(buffersText.length() - 1) < '0' || buffersText.charAt(buffersText.length() - 1) > '9'; buffersText = buffersText.substring(0, buffersText.length() - 1));
        }
        catch(Exception exception) {}
        int buffersKb = 0;
        try
        {
            buffersKb = Integer.parseInt(buffersText);
        }
        catch(Exception exception) {}
        // CPU results are posted before memory results, and the two run in that order on the
        // service's handler.
        service.handler.post(new CpuUpdateTask(this, cpuLoad, frequencies));
        service.handler.post(new MemoryUpdateTask(this, freeMb, cachedKb, buffersKb));
    }
}
