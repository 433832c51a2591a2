/*
 * Runs on the service's handler with one memory sample, formatting free memory, cache and buffers
 * as MB or GB text, deriving the used percent against the total, then refreshing the notification.
 */
package com.renvania.androtics;

class MemoryUpdateTask extends MemoryUpdateRunnable
{

    final StatsCollectorTask task;
    MemoryUpdateTask(StatsCollectorTask statscollectortask, int freeMb, int cacheKb, int buffersKb)
    {
        super(freeMb, cacheKb, buffersKb);
        task = statscollectortask;
    }

    @Override
    public void run()
    {
        try
        {
            task.service.freeMemoryMb = freeMb;
            task.service.cachedKb = cacheKb;
            task.service.buffersKb = buffersKb;
            // Strictly above 1024 MB switches to GB; e.g. 1536 gives "1.50 GB", while exactly 1024
            // stays "1024 MB".
            if(task.service.freeMemoryMb > 1024)
            {
                task.service.notifyLine6 = String.format("%.2f", (float)task.service.freeMemoryMb / 1024F) + " GB";
            } else
            {
                task.service.notifyLine6 = task.service.freeMemoryMb + " MB";
            }
            // Keeps the bare value before " Free" is appended, so both forms are available.
            task.service.freeValueText = task.service.notifyLine6;
            task.service.notifyLine6 = task.service.notifyLine6 + " Free";
            // E.g. "1.50 GB Free / " followed by the service's RAM size text.
            task.service.memorySummaryText = task.service.notifyLine6 + " / " + task.service.ramSizeText;
            // 0x100000 kB is 1 GB; e.g. 2097152 kB gives "2.00 GB" and 524288 kB gives "512 MB",
            // with the MB case rounded down.
            if(task.service.cachedKb >= 0x100000)
            {
                task.service.cacheText = String.format("%.2f", (float)task.service.cachedKb / 1048576F) + " GB";
            } else
            {
                task.service.cacheText = task.service.cachedKb / 1024 + " MB";
            }
            task.service.cacheValueText = task.service.cacheText;
            task.service.cacheText = "Cache : " + task.service.cacheText;
            // Buffers follow the same kB thresholds and formatting as the cache.
            if(task.service.buffersKb >= 0x100000)
            {
                task.service.buffersText = String.format("%.2f", (float)task.service.buffersKb / 1048576F) + " GB";
            } else
            {
                task.service.buffersText = task.service.buffersKb / 1024 + " MB";
            }
            task.service.buffersValueText = task.service.buffersText;
            task.service.buffersText = "Buffers : " + task.service.buffersText;
        }
        catch(Exception exception)
        {
        }
        // A zero total makes the division throw, skipping the clamp and leaving the previous
        // used-percent line in place.
        try
        {
            // Free MB times 0x19000 (102400) equals free kB times 100, so this is the used
            // percent; e.g. 1024 MB free of 4194304 kB gives 100 - 25 = 75. The product is long,
            // since above 20971 MB free it no longer fits in an int.
            task.service.usedMemoryPercent = 100 - (int)((task.service.freeMemoryMb * 0x19000L) / task.service.totalMemoryKb);
            // Covers a free value above the total; e.g. 5000 MB free of 4194304 kB gives 100 - 122
            // = -22, shown as 0.
            if(task.service.usedMemoryPercent > 100)
                task.service.usedMemoryPercent = 100;
            else if(task.service.usedMemoryPercent < 0)
                task.service.usedMemoryPercent = 0;
            task.service.notifyLine5 = task.service.usedMemoryPercent + " % Used";
        }
        catch(Exception exception1)
        {
        }
        task.service.showNotification();
    }
    
    
}
