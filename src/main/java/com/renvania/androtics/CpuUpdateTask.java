/*
 * Runs on the service's handler with one CPU sample from the stats collector, turning core 0's
 * clock, the load and the per-core clocks into notification lines and an active-core count, then
 * refreshing the notification.
 */
package com.renvania.androtics;

class CpuUpdateTask extends IntArrayTask
{
    final StatsCollectorTask task;
    
    CpuUpdateTask(StatsCollectorTask statscollectortask, int cpuLoad, int frequencies[])
    {
        super(cpuLoad, frequencies);
        task = statscollectortask;
    }

    @Override
    public void run()
    {
        try
        {
            // Core 0's clock arrives in kHz and is cut to whole MHz, e.g. 1804800 becomes 1804.
            task.service.cpuClockMhz = values[0];
            task.service.cpuClockMhz /= 1000;
            task.service.notifyLine1 = task.service.cpuClockMhz + " MHz";
            task.service.cpuLoadPercent = count;
            task.service.notifyLine2 = "CPU Load " + task.service.cpuLoadPercent + " %";
        }
        catch(Exception exception)
        {
        }
        try
        {
            // Rebuilt from empty each run; two cores give a Core 1 line and a Core 2 line, with no
            // newline after the last.
            task.service.coreFrequenciesText = "";
            
            for(int i = 0; i < task.service.coreCount; i++)
            {
                task.service.coreFrequenciesText = task.service.coreFrequenciesText + "Core " + (i + 1) + "   " + values[i] / 1000 + " MHz";
                if(i < task.service.coreCount - 1)
                    task.service.coreFrequenciesText = task.service.coreFrequenciesText + "\n";
            }

        }
        catch(Exception exception1)
        {
        }
       // A core counts as active when its frequency is above 0, which is how offline or unreadable
       // cores are reported.
       task.service.activeCoreCount = 0;
        try
        {
            for(int j = 0; j < task.service.coreCount; j++)
            {
                if(values[j] > 0)
                    task.service.activeCoreCount++;
            }
        }
        catch(Exception exception2)
        {
        }
        try
        {
            // Zero active cores shows as 1, so the line reads e.g. "Cores 1/4" rather than 0/4.
            if(task.service.activeCoreCount > task.service.coreCount)
                task.service.activeCoreCount = task.service.coreCount;
            else if(task.service.activeCoreCount == 0)
                task.service.activeCoreCount = 1;
            task.service.notifyLine3 = "Cores " + task.service.activeCoreCount + "/" + task.service.coreCount;
        }
        catch(Exception exception3)
        {
        }
        task.service.showNotification();
    }
    
}
