/*
 * Builds an ongoing foreground notification filled with hardware figures. onCreate gathers the
 * fixed facts once. It reads a chip code from /proc/cpuinfo, or from getprop when that fails, and
 * maps it to a vendor and a display name. It then counts cores under sysfs, keeps the highest max
 * and the lowest min core frequency, and turns MemTotal into RAM labels. After that it schedules a
 * StatsCollectorTask every second and registers a battery receiver, both given this service.
 * showNotification renders notifyLine1 to notifyLine9, with ramLabel in the fourth row, into a
 * custom layout.
 */
package com.renvania.androtics;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import java.io.File;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import hardware.info.cpuz.R;

public class AndroticsNotifyService extends Service {

    Timer timer;
    /**
     * Created in onCreate, which runs on the main thread, so it is tied to the main looper, unlike
     * the timer's own background thread.
     */
    Handler handler;
    TimerTask statsTimerTask;

    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    RemoteViews remoteViews;
    android.support.v7.app.NotificationCompat.Builder notificationBuilder;
    NotificationManager notificationManager;
    Notification notification;

    int cpuLoadPercent;
    int cpuClockMhz;

    // HARDWARE INFO VARIABLES

    public String capitalizeWords(String strWords)
    {
        // Rebuilds the string one character at a time: position 0 and every character after a
        // space become upper case, all others lower case, then the ends are trimmed, so " abc DEF"
        // becomes "Abc Def". Any exception, such as one from a null argument, returns the input
        // unchanged.
        try {
            String strWordsNew = strWords;

            for (int i = 0; i < strWordsNew.length(); i++) {
                if (i == 0) {
                    strWordsNew = strWordsNew.substring(0, i) + Character.toString(strWordsNew.charAt(i)).toUpperCase() + strWordsNew.substring(i + 1);
                } else {
                    if (strWordsNew.charAt(i - 1) == ' ') {
                        strWordsNew = strWordsNew.substring(0, i) + Character.toString(strWordsNew.charAt(i)).toUpperCase() + strWordsNew.substring(i + 1);
                    } else {
                        strWordsNew = strWordsNew.substring(0, i) + Character.toString(strWordsNew.charAt(i)).toLowerCase() + strWordsNew.substring(i + 1);
                    }
                }
            }

            strWordsNew = strWordsNew.trim();

            return strWordsNew;
        }catch (Exception e){
            return strWords;
        }
    }


    /**
     * cpuModelCode starts as the raw chip code and is overwritten in place by the name mapping and
     * the vendor prefix; cpuModelName holds the cpuinfo "model name" value.
     */
    String cpuModelName = "";
    String cpuModelCode = "";

    /**
     * Count of consecutive cpuN directories starting at cpu0; if the scan throws it stays 0, and
     * both frequency loops then run zero times.
     */
    int coreCount = 0;

    int activeCoreCount = 0;

    /**
     * Highest cpuinfo_max_freq and lowest cpuinfo_min_freq across cores, read in kHz and divided
     * down to MHz once every core has been read.
     */
    int maxFreqMhz = 0;
    int minFreqMhz = 0;

    int reservedIntW = 0;

    String installedRamLabel = "";
    /**
     * Exact size from MemTotal with a "RAM " prefix, shown in the fourth notification row.
     */
    String ramLabel = "";
    String coreFrequenciesText = "";
    String freeValueText = "";
    String memorySummaryText = "";

    int freeMemoryMb = 0;
    int cachedKb = 0;
    /**
     * MemTotal in kB; it stays 0 when reading or parsing fails, which produces the labels "256 MB"
     * and "RAM 0 MB".
     */
    int totalMemoryKb = 0;

    int buffersKb = 0;
    int usedMemoryPercent = 0;
    int reservedIntI = 0;

    /**
     * installedRamText and ramSizeText keep the bucketed and the exact size without their
     * prefixes.
     */
    String installedRamText = "";
    String cacheText = "";

    int batteryLevel = 0;
    int batteryVoltage = 0;

    float batteryTemperature = 0;

    boolean charging = false;

    /**
     * Name for display; it gets the vendor prefix only for vendors outside the three excluded at
     * the prefix step.
     */
    String cpuDisplayName = "";

    String cacheValueText = "";

    String ramSizeText = "";

    String buffersText = "";
    String buffersValueText = "";

    String reservedTextX = "";

    /**
     * Empty until a substring rule matches; while empty it adds no prefix, because every string
     * contains the empty string.
     */
    String cpuVendor = "";


    /**
     * Text rows for the notification; there is no notifyLine4 because that row shows ramLabel.
     */
    String notifyLine1 = "";
    String notifyLine2 = "";
    String notifyLine3 = "";
    String notifyLine5 = "";
    String notifyLine6 = "";
    String notifyLine7 = "";
    String notifyLine8 = "";
    String notifyLine9 = "";


    public void showNotification() {

        try {

            // A fresh RemoteViews and builder are made on every call, so the texts set below fully
            // replace the previous ones.
            remoteViews = new RemoteViews(getPackageName(),
                    R.layout.notifylayout);
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            Intent notificationIntent = new Intent(this, MainActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            notificationIntent.setAction(Intent.ACTION_MAIN);
            notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            notificationIntent.putExtra("intent",
                    "startfromnotify");
            // FLAG_UPDATE_CURRENT with the fixed request code makes repeated calls reuse one
            // pending intent and refresh its extras, including "intent"="startfromnotify".
            PendingIntent pendingNotificationIntent = PendingIntent.getActivity(
                    this, 100, notificationIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            notificationBuilder = new android.support.v7.app.NotificationCompat.Builder(
                    this);
            notificationBuilder.setContentIntent(pendingNotificationIntent);
            notificationBuilder.setSmallIcon(R.drawable.notify_icon);
            notificationBuilder.setContentTitle(
                    getResources().getString(R.string.app_name));
            // An ongoing notification cannot be swiped away by the user, and maximum priority
            // ranks it high in the list.
            notificationBuilder.setOngoing(true);
            notificationBuilder.setPriority(android.support.v7.app.NotificationCompat.PRIORITY_MAX);
            notificationBuilder.setContent(remoteViews);

            remoteViews.setTextViewText(R.id.notifytv1, notifyLine1);
            remoteViews.setTextViewText(R.id.notifytv2, notifyLine2);
            remoteViews.setTextViewText(R.id.notifytv3, notifyLine3);
            remoteViews.setTextViewText(R.id.notifytv4, ramLabel);
            remoteViews.setTextViewText(R.id.notifytv5, notifyLine5);
            remoteViews.setTextViewText(R.id.notifytv6, notifyLine6);
            remoteViews.setTextViewText(R.id.notifytv7, notifyLine7);
            remoteViews.setTextViewText(R.id.notifytv8, notifyLine8);
            remoteViews.setTextViewText(R.id.notifytv9, notifyLine9);

            notification = notificationBuilder.build();
            // Reusing the same id on every call replaces the shown notification and keeps the
            // service in the foreground; an exception before this point leaves the notification
            // already on screen unchanged.
            startForeground(1234, notification);

        } catch (Exception e) {
//          Quiet failure
        }

    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning false means the system will not call onRebind when clients bind again.
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // The intent is null when START_STICKY recreates the service after its process was
            // killed; the resulting exception is swallowed.
            intent.getExtras();
        }catch (Exception e){
//          Quiet failure
        }

        // After such a restart onCreate runs again, so the hardware facts are gathered again and a
        // new timer starts.
        return Service.START_STICKY;

    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public void onCreate() {

        // Same "mysettings" file that the about screen and the boot receiver open.
        preferences = getApplicationContext().getSharedPreferences("mysettings", MODE_PRIVATE);
        preferencesEditor = preferences.edit();

        // cat is run as a child process and its output consumed one byte at a time, instead of
        // reading the files directly.
        String[] cpuInfoCmd = {"/system/bin/cat", "/proc/cpuinfo"};
        String[] memInfoCmd = {"/system/bin/cat", "/proc/meminfo"};

        // inBytes is a one-byte read buffer shared by the cpuinfo and getprop scans; cpuTempChars
        // is an 8-character sliding window, the length of "Hardware".
        byte[] inBytes = new byte[1];
        char[] cpuTempChars = new char[8];

        boolean hardwareReached = false;

        try {
            ProcessBuilder cpuInfoProBuilder = new ProcessBuilder(cpuInfoCmd);
            cpuInfoProBuilder.directory(new File("/system/bin"));
            cpuInfoProBuilder.redirectErrorStream(false);

            Process cpuInfoProcess = cpuInfoProBuilder.start();
            InputStream cpuInfoIn = cpuInfoProcess.getInputStream();
            // Until the key is seen, each byte shifts the window left and enters at the end, so it
            // always holds the last 8 characters read; it starts as NUL characters, which cannot
            // match. After "Hardware", bytes up to the next newline are appended, e.g. "\t:
            // ABC123".
            while (cpuInfoIn.read(inBytes) != -1) {
                if (hardwareReached == true) {
                    if (((char) inBytes[0]) == '\n') {
                        break;
                    } else {
                        cpuModelCode = cpuModelCode + new String(inBytes);
                    }
                } else {
                    int i;
                    for (i = 0; i < cpuTempChars.length - 1; i++) {

                        cpuTempChars[i] = cpuTempChars[i + 1];
                    }
                    cpuTempChars[cpuTempChars.length - 1] = (char) inBytes[0];

                    String s = new String(cpuTempChars);

                    if (s.equals("Hardware") == true) {
                        hardwareReached = true;
                    }
                }
            }
            // The stream is closed and the process destroyed right after the line is captured,
            // without reading the rest of the output.
            cpuInfoIn.close();
            if (cpuInfoProcess != null) {
                cpuInfoProcess.destroy();
            }

            // Strips non-alphanumeric characters from the front and then the back, so "\t: ABC123"
            // becomes "ABC123". An empty value makes charAt throw; the catch absorbs it, and the
            // empty code sends control to the fallback below.
            while (true) {
                if ((cpuModelCode.charAt(0) < 'A' || cpuModelCode.charAt(0) > 'Z') && (cpuModelCode.charAt(0) < 'a' || cpuModelCode.charAt(0) > 'z') && !(cpuModelCode.charAt(0) >= '0' && cpuModelCode.charAt(0) <= '9')) {
                    cpuModelCode = cpuModelCode.substring(1);
                } else {
                    break;
                }
            }
            while (true) {
                if ((cpuModelCode.charAt(cpuModelCode.length() - 1) < 'A' || cpuModelCode.charAt(cpuModelCode.length() - 1) > 'Z') && (cpuModelCode.charAt(cpuModelCode.length() - 1) < 'a' || cpuModelCode.charAt(cpuModelCode.length() - 1) > 'z') && !(cpuModelCode.charAt(cpuModelCode.length() - 1) >= '0' && cpuModelCode.charAt(cpuModelCode.length() - 1) <= '9')) {
                    cpuModelCode = cpuModelCode.substring(0, cpuModelCode.length() - 1);
                } else {
                    break;
                }
            }
        }catch (Exception e){
//          Quiet failure
        }

        // Fallback when cpuinfo gave no usable code: getprop output is scanned with a 17-character
        // window, the length of "ro.board.platform", and the rest of that line is taken. For a
        // line like "[ro.board.platform]: [abc123]", the same two trimming loops reduce "]:
        // [abc123]" to "abc123".
        if (cpuModelCode.equals(""))
        {
            cpuModelCode = "";
            char[] cpuTempChars1 = new char[17];

            try {
                Process process = Runtime.getRuntime().exec("getprop");
                InputStream in = process.getInputStream();
                boolean platformReached = false;

                while (in.read(inBytes) != -1) {
                    if (platformReached == true) {
                        if (((char) inBytes[0]) == '\n') {
                            break;
                        } else {
                            cpuModelCode = cpuModelCode + new String(inBytes);
                        }
                    } else {
                        int i1;
                        for (i1 = 0; i1 < cpuTempChars1.length - 1; i1++) {

                            cpuTempChars1[i1] = cpuTempChars1[i1 + 1];
                        }
                        cpuTempChars1[cpuTempChars1.length - 1] = (char) inBytes[0];

                        String s1 = new String(cpuTempChars1);

                        if (s1.equals("ro.board.platform")) {

                            platformReached = true;

                        }
                    }
                }
                in.close();
                if (process != null) {
                    process.destroy();
                }

                while (true) {
                    if ((cpuModelCode.charAt(0) < 'A' || cpuModelCode.charAt(0) > 'Z') && (cpuModelCode.charAt(0) < 'a' || cpuModelCode.charAt(0) > 'z') && !(cpuModelCode.charAt(0) >= '0' && cpuModelCode.charAt(0) <= '9')) {

                        cpuModelCode = cpuModelCode.substring(1);
                    } else {
                        break;
                    }
                }
                while (true) {
                    if ((cpuModelCode.charAt(cpuModelCode.length() - 1) < 'A' || cpuModelCode.charAt(cpuModelCode.length() - 1) > 'Z') && (cpuModelCode.charAt(cpuModelCode.length() - 1) < 'a' || cpuModelCode.charAt(cpuModelCode.length() - 1) > 'z') && !(cpuModelCode.charAt(cpuModelCode.length() - 1) >= '0' && cpuModelCode.charAt(cpuModelCode.length() - 1) <= '9')) {
                        cpuModelCode = cpuModelCode.substring(0, cpuModelCode.length() - 1);
                    } else {
                        break;
                    }
                }
            }catch (Exception e){
//          Quiet failure
            }

        }

        try {
            // Upper-casing lets the substring tests below match their upper-case keys whatever the
            // source casing.
            cpuModelCode = cpuModelCode.toUpperCase();
        }catch (Exception e){
//          Quiet failure
        }

        // Rules are tried top to bottom and the first hit wins, so short keys such as "MT", "SC",
        // "HI" and "RK" can match inside longer codes; a code containing both "MT" and "SC" gets
        // the "MT" branch. With no match, cpuVendor stays empty.
        if (cpuModelCode.contains("MSM") || cpuModelCode.contains("QUALCOMM"))
        {
            cpuVendor = "Qualcomm";
        } else if (cpuModelCode.contains("MT")) {
            cpuVendor = "Mediatek";
        } else if (cpuModelCode.contains("TEGRA")) {
            cpuVendor = "Nvidia";
        } else if (cpuModelCode.contains("SC")) {
            cpuVendor = "Spreadtrum";
        } else if (cpuModelCode.contains("BCM")) {
            cpuVendor = "Broadcom";
        } else if (cpuModelCode.contains("EXYNOS") || cpuModelCode.contains("UNIVERSAL")) {
            cpuVendor = "Samsung";
        } else if (cpuModelCode.contains("HI")) {
            cpuVendor = "Hisilicon";
        } else if (cpuModelCode.contains("RK"))
        {
            cpuVendor = "Rockchip";
        } else if (cpuModelCode.contains("TRAIL"))
        {
            cpuVendor = "Intel";
        }

        byte[] inBytes1 = new byte[1];
        // Ten-character window for "model name"; the value captured after it has only its leading
        // non-alphanumerics stripped, so any trailing text stays.
        char[] cpuTempChars1 = new char[10];

        cpuModelName = "";

        boolean modelNameReached = false;

        try {
            ProcessBuilder cpuInfoProBuilder1 = new ProcessBuilder(cpuInfoCmd);
            cpuInfoProBuilder1.directory(new File("/system/bin"));
            cpuInfoProBuilder1.redirectErrorStream(false);
            Process cpuInfoProcess1 = cpuInfoProBuilder1.start();
            InputStream cpuInfoIn1 = cpuInfoProcess1.getInputStream();

            while (cpuInfoIn1.read(inBytes1) != -1) {
                if (modelNameReached == true) {
                    if (((char) inBytes1[0]) == '\n') {
                        break;
                    } else {
                        cpuModelName = cpuModelName + new String(inBytes1);
                    }
                } else {
                    int i1;
                    for (i1 = 0; i1 < cpuTempChars1.length - 1; i1++) {

                        cpuTempChars1[i1] = cpuTempChars1[i1 + 1];
                    }
                    cpuTempChars1[cpuTempChars1.length - 1] = (char) inBytes1[0];

                    String s1 = new String(cpuTempChars1);

                    if (s1.equals("model name") == true) {
                        modelNameReached = true;
                    }
                }
            }
            cpuInfoIn1.close();
            if (cpuInfoProcess1 != null) {
                cpuInfoProcess1.destroy();
            }

            while (true) {
                if ((cpuModelName.charAt(0) < 'A' || cpuModelName.charAt(0) > 'Z') && (cpuModelName.charAt(0) < 'a' || cpuModelName.charAt(0) > 'z') && !(cpuModelName.charAt(0) >= '0' && cpuModelName.charAt(0) <= '9')) {
                    cpuModelName = cpuModelName.substring(1);
                } else {
                    break;
                }
            }
        }catch (Exception e){
//          Quiet failure
        }

        try {
            File file = null;
            int i2 = 0;
            do {
                // Probes cpu0, cpu1 and so on until a directory is missing; with cpu0 to cpu7
                // present, the probe of cpu8 fails with i2 already at 9, and subtracting one gives
                // 8 cores.
                String path = "/sys/devices/system/cpu/cpu" + Integer.toString(i2);
                file = new File(path);
                i2++;

            } while (file.exists() == true && file.isDirectory() == true);

            i2 = i2 - 1;

            coreCount = i2;

        }catch (Exception e){
//          Quiet failure
        }

        int i3 = 0;

        // Each core's file is read separately, and a missing or unparsable file only skips that
        // core through its own catch.
        for (i3 = 0; i3 < coreCount; i3++) {
            try {
                ProcessBuilder cpuInfoProBuilder22 = new ProcessBuilder("/system/bin/cat", "/sys/devices/system/cpu/cpu" + Integer.toString(i3) + "/cpufreq/cpuinfo_max_freq");
                cpuInfoProBuilder22.directory(new File("/system/bin"));
                cpuInfoProBuilder22.redirectErrorStream(false);
                Process cpuInfoProcess22 = cpuInfoProBuilder22.start();
                InputStream cpuInfoIn22 = cpuInfoProcess22.getInputStream();
                byte[] inBytes22 = new byte[1];
                String maxFreqText = "";
                // The sysfs value is a single line; empty text makes Integer.parseInt throw, which
                // skips the core.
                while (cpuInfoIn22.read(inBytes22) != -1) {
                    if ((char) inBytes22[0] == '\n') {
                        break;
                    } else {
                        maxFreqText = maxFreqText + new String(inBytes22);
                    }
                }
                cpuInfoIn22.close();
                if (cpuInfoProcess22 != null) {
                    cpuInfoProcess22.destroy();
                }
                int k = Integer.parseInt(maxFreqText);
                // The highest reading across cores wins, e.g. 1804800 and 2208000 leave 2208000.
                if (k > maxFreqMhz) {
                    maxFreqMhz = k;
                }

            } catch (Exception e) {
//              Quiet failure
            }
        }

        // Mirrors the max loop; readings 300000 then 600000 leave 300000.
        for (i3 = 0; i3 < coreCount; i3++) {
            try {
                ProcessBuilder cpuInfoProBuilder21 = new ProcessBuilder("/system/bin/cat", "/sys/devices/system/cpu/cpu" + Integer.toString(i3) + "/cpufreq/cpuinfo_min_freq");
                cpuInfoProBuilder21.directory(new File("/system/bin"));
                cpuInfoProBuilder21.redirectErrorStream(false);
                Process cpuInfoProcess21 = cpuInfoProBuilder21.start();
                InputStream cpuInfoIn21 = cpuInfoProcess21.getInputStream();
                byte[] inBytes21 = new byte[1];
                String minFreqText = "";
                while (cpuInfoIn21.read(inBytes21) != -1) {
                    if ((char) inBytes21[0] == '\n') {
                        break;
                    } else {
                        minFreqText = minFreqText + new String(
                                inBytes21);
                    }
                }
                cpuInfoIn21.close();
                if (cpuInfoProcess21 != null) {
                    cpuInfoProcess21.destroy();
                }
                int k = Integer.parseInt(minFreqText);
                // 0 means no minimum has been read yet
                if (minFreqMhz == 0 || k < minFreqMhz) {
                    minFreqMhz = k;
                }

            } catch (Exception e) {
//              Quiet failure
            }
        }

        try {
            // The values are in kHz, so 2208000 becomes 2208 MHz; integer division drops any
            // remainder.
            maxFreqMhz = maxFreqMhz / 1000;
            minFreqMhz = minFreqMhz / 1000;
        }catch (Exception e){
//          Quiet failure
        }

        try {
            // The first substring match picks the display name, so suffixed codes are tested
            // before their base: "MSM8996PRO" before "MSM8996", "MT6797T" before "MT6797", and
            // each V2 code before its plain form. Unknown codes keep their upper-cased raw value.
            if (cpuModelCode.contains("MSM8956")) {
                cpuModelCode = "Snapdragon 650";
            } else if (cpuModelCode.contains("MSM8937")) {
                cpuModelCode = "Snapdragon 430";
            } else if (cpuModelCode.contains("MSM8976")) {
                cpuModelCode = "Snapdragon 652";
            } else if (cpuModelCode.contains("MSM8916")) {
                cpuModelCode = "Snapdragon 410";
            } else if (cpuModelCode.contains("MSM8996PRO")) {
                cpuModelCode = "Snapdragon 821";
            } else if (cpuModelCode.contains("MSM8996")) {
                cpuModelCode = "Snapdragon 820";
            } else if (cpuModelCode.contains("MSM8026")) {
                cpuModelCode = "Snapdragon 400";
            } else if (cpuModelCode.contains("MSM8226")) {
                cpuModelCode = "Snapdragon 400";
            } else if (cpuModelCode.contains("MSM8626")) {
                cpuModelCode = "Snapdragon 400";
            } else if (cpuModelCode.contains("MSM8926")) {
                cpuModelCode = "Snapdragon 400";
            } else if (cpuModelCode.contains("MSM8028")) {
                cpuModelCode = "Snapdragon 400";
            } else if (cpuModelCode.contains("MSM8228")) {
                cpuModelCode = "Snapdragon 400";
            } else if (cpuModelCode.contains("MSM8928")) {
                cpuModelCode = "Snapdragon 400";
            } else if (cpuModelCode.contains("MSM8230")) {
                cpuModelCode = "Snapdragon 400";
            } else if (cpuModelCode.contains("MSM8630")) {
                cpuModelCode = "Snapdragon 400";
            } else if (cpuModelCode.contains("MSM8930")) {
                cpuModelCode = "Snapdragon 400";
            } else if (cpuModelCode.contains("MSM7X27A")) {
                cpuModelCode = "Snapdragon S1";
            } else if (cpuModelCode.contains("MSM8929")) {
                cpuModelCode = "Snapdragon 415";
            } else if (cpuModelCode.contains("MSM8917")) {
                cpuModelCode = "Snapdragon 425";
            } else if (cpuModelCode.contains("MSM8953")) {
                cpuModelCode = "Snapdragon 625";
            } else if (cpuModelCode.contains("MSM8939V2")) {
                cpuModelCode = "Snapdragon 616";
            } else if (cpuModelCode.contains("MSM8939")) {
                cpuModelCode = "Snapdragon 615";
            } else if (cpuModelCode.contains("MSM8952")) {
                cpuModelCode = "Snapdragon 617";
            } else if (cpuModelCode.contains("MT6795")) {
                cpuModelCode = "Helio X10";
            } else if (cpuModelCode.contains("MT6797T")) {
                cpuModelCode = "Helio X25";
            } else if (cpuModelCode.contains("MT6797")) {
                cpuModelCode = "Helio X20";
            } else if (cpuModelCode.contains("MT6755")) {
                cpuModelCode = "Helio P10";
            } else if (cpuModelCode.contains("MT6757")) {
                cpuModelCode = "Helio P20";
            } else if (cpuModelCode.contains("MSM8074")) {
                cpuModelCode = "Snapdragon 800";
            } else if (cpuModelCode.contains("MSM8274")) {
                cpuModelCode = "Snapdragon 800";
            } else if (cpuModelCode.contains("MSM8674")) {
                cpuModelCode = "Snapdragon 800";
            } else if (cpuModelCode.contains("MSM8974")) {
                cpuModelCode = "Snapdragon 800";
            } else if (cpuModelCode.contains("MSM8973")) {
                cpuModelCode = "Snapdragon 801";
            } else if (cpuModelCode.contains("MSM8084")) {
                cpuModelCode = "Snapdragon 805";
            } else if (cpuModelCode.contains("MSM8992")) {
                cpuModelCode = "Snapdragon 808";
            } else if (cpuModelCode.contains("MSM8994")) {
                cpuModelCode = "Snapdragon 810";
            } else if (cpuModelCode.contains("MSM8210") || cpuModelCode.contains("MSM8212")) {
                cpuModelCode = "Snapdragon 200";
            } else if (cpuModelCode.contains("MSM8909V2")) {
                cpuModelCode = "Snapdragon 212";
            } else if (cpuModelCode.contains("MSM8909")) {
                cpuModelCode = "Snapdragon 210";
            } else if (cpuModelCode.contains("MSM8936")) {
                cpuModelCode = "Snapdragon 610";
            }
        } catch (Exception e)
        {
            //            No problem can be observed
        }

        try {
            // A cpuinfo model name containing this vendor word overrides both the vendor and the
            // code, replacing any name mapped above.
            if (cpuModelName.toUpperCase().contains("INTEL"))
            {
                cpuVendor = "Intel";
                cpuModelCode = cpuModelName;
            }
        }catch (Exception e){
//          Quiet failure
        }

        try {
            // cpuDisplayName takes the mapped name before any vendor prefix is added.
            cpuDisplayName = cpuModelCode;
        }catch (Exception e){
//          No problem can be observed
        }

        try {
            // Prefixes the vendor unless the code already contains it, ignoring case, e.g. vendor
            // "V" and code "X20" give "V X20"; cpuDisplayName takes this prefixed form only for
            // the other vendors.
            if (!cpuModelCode.toUpperCase().contains(cpuVendor.toUpperCase())) {
                cpuModelCode = cpuVendor + " " + cpuModelCode;
                if (!cpuVendor.equals("Qualcomm") && !cpuVendor.equals("Samsung") && !cpuVendor.equals("Intel")) {
                    cpuDisplayName = cpuModelCode;
                }
            }
        }catch (Exception e){
//          Quiet failure
        }

        try {
            // For this vendor the upper-case text is recased word by word, e.g. "Vendor ABC123"
            // becomes "Vendor Abc123".
            if (cpuVendor.equals("Qualcomm")) {
                cpuModelCode = capitalizeWords(cpuModelCode);
                cpuDisplayName = capitalizeWords(cpuDisplayName);
            }
        }catch (Exception e){
//          No problem can be observed
        }

        byte[] inBytes2 = new byte[1];
        // Eight-character window for "MemTotal", the first key in /proc/meminfo, so the scan ends
        // after the first line.
        char[] memTempChars = new char[8];

        String memTotalText = "";

        boolean memTotalReached = false;

        try {


            ProcessBuilder memInfoProBuilder = new ProcessBuilder(memInfoCmd);
            memInfoProBuilder.directory(new File("/system/bin"));
            memInfoProBuilder.redirectErrorStream(false);
            Process memInfoProcess = memInfoProBuilder.start();
            InputStream memInfoIn = memInfoProcess.getInputStream();
            while (memInfoIn.read(inBytes2) != -1) {
                if (memTotalReached == true) {
                    if (((char) inBytes2[0]) == '\n') {
                        break;
                    } else {
                        memTotalText = memTotalText + new String(inBytes2);
                    }
                } else {
                    int i2;
                    for (i2 = 0; i2 < memTempChars.length - 1; i2++) {

                        memTempChars[i2] = memTempChars[i2 + 1];
                    }
                    memTempChars[memTempChars.length - 1] = (char) inBytes2[0];

                    String s2 = new String(memTempChars);

                    if (s2.equals("MemTotal") == true) {
                        memTotalReached = true;
                    }
                }
            }
            memInfoIn.close();
            if (memInfoProcess != null) {
                memInfoProcess.destroy();
            }

            // Reduces a line like "MemTotal:  3809084 kB" to "3809084". If the value has no
            // digits, charAt throws, memTotalText stays unparsable, and totalMemoryKb keeps 0.
            while (memTotalText.charAt(0) < '0' || memTotalText.charAt(0) > '9') {
                memTotalText = memTotalText.substring(1);
            }
            while (memTotalText.charAt(memTotalText.length() - 1) < '0' || memTotalText.charAt(memTotalText.length() - 1) > '9') {
                memTotalText = memTotalText.substring(0, memTotalText.length() - 1);
            }
        }catch (Exception e)
        {
//          Quiet failure
        }

        try {
            // A failed parse leaves totalMemoryKb at 0.
            totalMemoryKb = Integer.parseInt(memTotalText);
        }catch (Exception e){
//          Quiet failure
        }

        try {
            // Buckets MemTotal into a nominal size; every test uses ">", so a value exactly on a
            // threshold gets the smaller label. E.g. 3809084 kB exceeds 3670016 but not 4194304,
            // giving "4 GB".
            if (totalMemoryKb > 7340032)
                installedRamLabel = "8 GB";
            else if (totalMemoryKb > 6291456)
                installedRamLabel = "7 GB";
            else if (totalMemoryKb > 5242880)
                installedRamLabel = "6 GB";
            else if (totalMemoryKb > 4194304)
                installedRamLabel = "5 GB";
            else if (totalMemoryKb > 3670016)
                installedRamLabel = "4 GB";
            else if (totalMemoryKb > 3145728)
                installedRamLabel = "3.5 GB";
            else if (totalMemoryKb > 2621440)
                installedRamLabel = "3 GB";
            else if (totalMemoryKb > 2097152)
                installedRamLabel = "2.5 GB";
            else if (totalMemoryKb > 1572864)
                installedRamLabel = "2 GB";
            else if (totalMemoryKb > 1048576)
                installedRamLabel = "1.5 GB";
            else if (totalMemoryKb > 786432)
                installedRamLabel = "1 GB";
            else if (totalMemoryKb > 524288)
                installedRamLabel = "768 MB";
            else if (totalMemoryKb > 393216)
                installedRamLabel = "512 MB";
            else if (totalMemoryKb > 262144)
                installedRamLabel = "384 MB";
            else
                installedRamLabel = "256 MB";

            installedRamText = installedRamLabel;

            installedRamLabel = "Installed RAM : " + installedRamLabel;
        }catch (Exception e){
//          Missed information
        }

        try {
            // Uses 1048576 kB per GB, so 3809084 kB gives "3.63 GB"; smaller values show whole MB
            // by integer division, e.g. 786432 kB gives "768 MB". String.format uses the default
            // locale, so the separator may be a comma.
            if (totalMemoryKb >= 1048576) {
                ramLabel = String.format("%.2f",
                        (float) totalMemoryKb / 1048576.0f)
                        + " GB";
            } else {
                ramLabel = Integer.toString(totalMemoryKb / 1024) + " MB";
            }

            ramSizeText = ramLabel;

            ramLabel = "RAM " + ramLabel;
        }catch (Exception e){
//          Missed information
        }


        // Scheduling comes last, so the task starts with coreCount and the labels already set; a
        // delay of 0 takes the first sample at once, then every 1000 ms.
        timer = new Timer();
        handler = new Handler();
        statsTimerTask = new StatsCollectorTask(this, coreCount);
        timer.schedule(statsTimerTask, 0, 1000);

        try {
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current
            // battery state right after registering and each change after that.
            registerReceiver(batteryReceiver,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }catch (Exception e)
        {
//          Battery state cannot be detected
        }
    }

    @Override
    public void onDestroy() {

        // Stops the sampling, which would otherwise keep posting the notification after a stop.
        timer.cancel();
        try {
            // Unregistering a receiver that was never registered throws; the catch covers the case
            // where registration failed in onCreate.
            unregisterReceiver(batteryReceiver);
        }catch (Exception e)
        {
//          Quiet failure
        }

        super.onDestroy();
    }

    private IBinder binder = new LocalBinder(this);

    @Override
    public IBinder onBind(Intent intent) {

        return binder;
    }

    private BroadcastReceiver batteryReceiver =  new BatteryReceiver2(this);
}
