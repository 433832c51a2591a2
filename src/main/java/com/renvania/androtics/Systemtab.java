/*
 * Builds a screen of thirteen label and value rows describing the device. Kernel and compiler
 * versions come from /proc/version, architecture from uname, the chipset from /proc/cpuinfo or
 * getprop, and total memory from /proc/meminfo; the rest comes from Build and system properties.
 * Each external read scans a byte stream through a sliding char window until it matches a marker,
 * then copies bytes up to a stop character. The shared fields state, line, by and marker are reset
 * before each scan. Every read finishes before the rows are filled in the fixed order of the label
 * array, and failures are caught step by step, leaving empty or default text.
 */
package com.renvania.androtics;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import hardware.info.cpuz.R;

import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;

public class Systemtab extends android.support.v7.app.AppCompatActivity {
    /**
     * Label and value views in pairs: index 2x is row x's label and 2x+1 its value.
     */
    TextView[] modelValArray;
    /**
     * One inflated row per item, indexed like the label array, so row 5 is the bootloader and row
     * 11 the board.
     */
    LinearLayout[] linArray;
    LinearLayout linLayout;
    LayoutInflater linf;
    String modelString,osString,osVersionString,manufacturerString,bootString,runtimeString;
    String toolchainString,chipsetString,ramString,rooteduserString,boardString,sdkString,kernelString;
    String chipsetVendor;
    String architecture,marker;
    /**
     * Each command runs cat on a proc file, with sysDir as the working directory.
     */
    String[] cpuCommand={"/system/bin/cat","/proc/cpuinfo"};
    String[] verCommandArray={"/system/bin/cat","/proc/version"};
    String[] memInfoCommand={"/system/bin/cat","/proc/meminfo"};
    String sysDir="/system/bin";
    /**
     * One-byte read buffer shared by every scan, so each stream is consumed a byte at a time.
     */
    byte by[]=new byte[1];
    /**
     * Sliding window compared against a marker; it is recreated with the marker's length before
     * each scan.
     */
    char line[];
    /**
     * tot holds MemTotal in kB, or 0 if parsing failed; state is 0 while searching for a marker
     * and 1 while copying the value after it.
     */
    int tot,state;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_systemtab);

        Resources res=getResources();
        // This order fixes the row order and must match the literals array built at the end.
        String[] descriptions={
                res.getString(R.string.devicemodel),res.getString(R.string.manufacturer),res.getString(R.string.operatingsystem),res.getString(R.string.osversion),
                res.getString(R.string.kernel),res.getString(R.string.bootloader),res.getString(R.string.runtime),res.getString(R.string.toolchain),
                res.getString(R.string.chipset),res.getString(R.string.ram),res.getString(R.string.rootaccess),res.getString(R.string.board),
                res.getString(R.string.sdkversion)};
        linf=LayoutInflater.from(this);
		linLayout=(LinearLayout)findViewById(R.id.sysroot);
        linArray=new LinearLayout[13];
        // Each row layout is read as holding a label view at child 0 and a value view at child 1.
        linArray[0]=(LinearLayout)linf.inflate(R.layout.txtlayout,null);
        linArray[1]=(LinearLayout)linf.inflate(R.layout.txtlayout,null);
        linArray[2]=(LinearLayout)linf.inflate(R.layout.txtlayout,null);
        linArray[3]=(LinearLayout)linf.inflate(R.layout.txtlayout,null);
        linArray[4]=(LinearLayout)linf.inflate(R.layout.txtlayout,null);
        linArray[5]=(LinearLayout)linf.inflate(R.layout.txtlayout,null);
        linArray[6]=(LinearLayout)linf.inflate(R.layout.txtlayout,null);
        linArray[7]=(LinearLayout)linf.inflate(R.layout.txtlayout,null);
        linArray[8]=(LinearLayout)linf.inflate(R.layout.txtlayout,null);
        linArray[9]=(LinearLayout)linf.inflate(R.layout.txtlayout,null);
        linArray[10]=(LinearLayout)linf.inflate(R.layout.txtlayout,null);
        linArray[11]=(LinearLayout)linf.inflate(R.layout.txtlayout,null);
        linArray[12]=(LinearLayout)linf.inflate(R.layout.txtlayout,null);
		
		// 26 views, two for each of the 13 rows.
		modelValArray=new TextView[26];
        modelValArray[0]=(TextView)linArray[0].getChildAt(0);
        modelValArray[1]=(TextView)linArray[0].getChildAt(1);
        modelValArray[2]=(TextView)linArray[1].getChildAt(0);
        modelValArray[3]=(TextView)linArray[1].getChildAt(1);
        modelValArray[4]=(TextView)linArray[2].getChildAt(0);
        modelValArray[5]=(TextView)linArray[2].getChildAt(1);
        modelValArray[6]=(TextView)linArray[3].getChildAt(0);
        modelValArray[7]=(TextView)linArray[3].getChildAt(1);
        modelValArray[8]=(TextView)linArray[4].getChildAt(0);
        modelValArray[9]=(TextView)linArray[4].getChildAt(1);
        modelValArray[10]=(TextView)linArray[5].getChildAt(0);
        modelValArray[11]=(TextView)linArray[5].getChildAt(1);
        modelValArray[12]=(TextView)linArray[6].getChildAt(0);
        modelValArray[13]=(TextView)linArray[6].getChildAt(1);
        modelValArray[14]=(TextView)linArray[7].getChildAt(0);
        modelValArray[15]=(TextView)linArray[7].getChildAt(1);
        modelValArray[16]=(TextView)linArray[8].getChildAt(0);
        modelValArray[17]=(TextView)linArray[8].getChildAt(1);
        modelValArray[18]=(TextView)linArray[9].getChildAt(0);
        modelValArray[19]=(TextView)linArray[9].getChildAt(1);
        modelValArray[20]=(TextView)linArray[10].getChildAt(0);
        modelValArray[21]=(TextView)linArray[10].getChildAt(1);
        modelValArray[22]=(TextView)linArray[11].getChildAt(0);
        modelValArray[23]=(TextView)linArray[11].getChildAt(1);
        modelValArray[24]=(TextView)linArray[12].getChildAt(0);
        modelValArray[25]=(TextView)linArray[12].getChildAt(1);

        kernelString="";

        //<editor-fold defaultstate="collapsed" desc="Get Kernel Version">
        state=0; line=new char[14];
        // The 14-char window matches "Linux version " including its trailing space; bytes after it
        // are copied until a space or '-', so "Linux version 3.10.49-xyz" gives "3.10.49".
        try {
            ProcessBuilder processBuilder = new ProcessBuilder(verCommandArray);
            processBuilder.directory(new File(sysDir));
            processBuilder.redirectErrorStream(false);
            Process process = processBuilder.start();
            InputStream inputdata = process.getInputStream();
            while (inputdata.read(by) != -1) {
                if (state == 1) {
                    char cha = (char) by[0];
                    if (cha==' ' || cha=='-')
                        break;
                    else
                        kernelString += new String(by);
                }
                else {
                    // Shifts the window left by one and appends the new byte, so it always holds
                    // the last 14 bytes read.
                    for (int x = 0; x < 13; x++)
                        line[x] = line[x + 1];
                    line[13] = (char) by[0];
                    marker = new String(line);
                    if (marker.equals("Linux version "))
                        state = 1;
                }
            }
            // Closing the stream and destroying the process ends the cat child even when the loop
            // stopped early at the stop character.
            inputdata.close();
            if (process!=null)
                process.destroy();
        } catch (Exception ex) {        }
        //</editor-fold>

        //<editor-fold defaultstate="collapsed" desc="Get GCC Version">
        toolchainString=""; state=0; line=new char[12];
        // Same scan over a second cat run with a 12-char window for "gcc version ", so "gcc
        // version 4.9 (x)" gives "4.9".
        try {
            ProcessBuilder processBuilder = new ProcessBuilder(verCommandArray);
            processBuilder.directory(new File(sysDir));
            processBuilder.redirectErrorStream(false);
            Process process = processBuilder.start();
            InputStream inputdata = process.getInputStream();
            while (inputdata.read(by) != -1) {
                if (state == 1) {
                    char cha = (char) by[0];
                    if (cha==' ' || cha=='-')
                        break;
                    else
                        toolchainString += new String(by);
                }
                else {
                    // Same window shift, sized for the 12-char marker.
                    for (int x = 0; x < 11; x++)
                        line[x] = line[x + 1];
                    line[11] = (char) by[0];
                    marker = new String(line);
                    if (marker.equals("gcc version "))
                        state = 1;
                }
            }
            inputdata.close();
            if (process!=null)
                process.destroy();
        } catch (Exception ex) {        }
        //</editor-fold>

        kernelString=res.getString(R.string.linux)+" "+kernelString;
        // Prefixes are added after both scans, so a failed scan still shows the prefix text
        // followed by a space.
        toolchainString=res.getString(R.string.gcc)+" "+toolchainString;

        //<editor-fold defaultstate="collapsed" desc="Get OS Info">
        osString=res.getString(R.string.android);
        // Collects the whole uname -m output, including its final newline.
        architecture="";
        try {
            // The command's output is appended byte by byte until the stream ends.
            Process process = Runtime.getRuntime().exec("uname -m");
            DataInputStream inputdata = new DataInputStream(process.getInputStream());
            while (inputdata.read(by) != -1)
                architecture += new String(by);
            inputdata.close();
            process.destroy();
        } catch (Exception ex) {
        }
        //</editor-fold>

        try {
            // Drops one trailing newline; an empty architecture makes charAt(-1) throw, which is
            // caught and leaves it empty.
            if (architecture.charAt(architecture.length() - 1) == '\n')
                architecture = architecture.substring(0, architecture.length() - 1);
        } catch (Exception ex) {            }

        //<editor-fold defaultstate="collapsed" desc="Check if 64 bit">
        try {
            // Any machine name containing "64", such as "aarch64" or "x86_64", adds the 64-bit
            // suffix.
            if (architecture.contains("64"))
                osString += " 64 bit";
        } catch (Exception ex) {            }
        //</editor-fold>

        //<editor-fold defaultstate="collapsed" desc="Check if rooted">
        try {
            // Root is reported when the build tags contain "test-keys" or when any listed su path
            // exists; the path checks run only if the tags did not already decide it.
            String tag=android.os.Build.TAGS;
            boolean rooted=false;
            if (tag!=null && tag.contains("test-keys"))
                rooted=true;
            if (rooted==false) {
                String[] supath={"/system/app/Superuser.apk","/sbin/su","/system/bin/su","/system/xbin/su",
                        "/data/local/xbin/su","/data/local/bin/su","/system/sd/xbin/su",
                        "/system/bin/failsafe/su","/data/local/su","/su/bin/su"};
                // Stops at the first path that exists.
                for (int x=0;x<supath.length;x++) {
                    File f=new File(supath[x]);
                    if (f.exists()) {
                        rooted=true;
                        break;
                    }
                }
            }
            // Shows the yes or no text from resources.
            if (rooted==true)
                rooteduserString=res.getString(R.string.yes);
            else
                rooteduserString=res.getString(R.string.no);
        }   catch (Exception ex){            }
        //</editor-fold>

        //<editor-fold defaultstate="collapsed" desc="Get Other Info">
        try {
            // sdkString is the API level as text, for example "23", and it later picks the release
            // name appended to the version.
            modelString = android.os.Build.MODEL;
            manufacturerString = android.os.Build.MANUFACTURER;
            boardString = android.os.Build.BOARD;
            osVersionString = android.os.Build.VERSION.RELEASE;
            sdkString = android.os.Build.VERSION.SDK;
            bootString = android.os.Build.BOOTLOADER;
            // The runtime label is the VM name followed by its version.
            runtimeString = System.getProperty("java.vm.name")+" "+System.getProperty("java.vm.version");
        }   catch (Exception ex){            }
        try {
            // A VM version starting with "2." replaces the label with "ART" plus that version, so
            // "2.1.0" gives "ART 2.1.0".
            if (System.getProperty("java.vm.version").startsWith("2."))
                runtimeString="ART "+System.getProperty("java.vm.version");
        }   catch (Exception ex){            }
        //</editor-fold>

        //<editor-fold defaultstate="collapsed" desc="Convert versions to names">
        if (sdkString.equals("16"))
            osVersionString = osVersionString + " (Jelly Bean)";
        else if (sdkString.equals("17"))
            osVersionString = osVersionString + " (Jelly Bean)";
        else if (sdkString.equals("18"))
            osVersionString = osVersionString + " (Jelly Bean)";
        else if (sdkString.equals("19"))
            osVersionString = osVersionString + " (KitKat)";
        else if (sdkString.equals("20"))
            osVersionString = osVersionString + " (KitKat)";
        else if (sdkString.equals("21"))
            osVersionString = osVersionString + " (Lollipop)";
        else if (sdkString.equals("22"))
            osVersionString = osVersionString + " (Lollipop)";
        else if (sdkString.equals("23"))
            osVersionString = osVersionString + " (Marshmallow)";
        else if (sdkString.equals("24"))
            osVersionString = osVersionString + " (Nougat)";
        else if (sdkString.equals("25"))
            osVersionString = osVersionString + " (Nougat)";
        //</editor-fold>

        //<editor-fold defaultstate="collapsed" desc="Get Chipset Info">
        chipsetString=""; state=0; line=new char[8];
        // Scans /proc/cpuinfo with an 8-char window for "Hardware" and copies the rest of that
        // line, separator included, for example "\t: Foo123".
        try {
            ProcessBuilder processBuilder = new ProcessBuilder(cpuCommand);
            processBuilder.directory(new File(sysDir));
            processBuilder.redirectErrorStream(false);
            Process process = processBuilder.start();
            InputStream inputdata = process.getInputStream();
            while (inputdata.read(by) != -1) {
                if (state == 1) {
                    char cha = (char) by[0];
                    if (cha=='\n')
                        break;
                    else
                        chipsetString += new String(by);
                }
                else {
                    for (int x = 0; x < 7; x++)
                        line[x] = line[x + 1];
                    line[7] = (char) by[0];
                    marker = new String(line);
                    if (marker.equals("Hardware"))
                        state = 1;
                }
            }
            inputdata.close();
            if (process!=null)
                process.destroy();
            // Strips characters that are not letters or digits from the front, then the back, so
            // "\t: Foo123" becomes "Foo123"; on an empty string charAt throws, which is caught and
            // leaves it empty.
            while (((chipsetString.charAt(0)<'A') || (chipsetString.charAt(0)>'Z'))
                    && ((chipsetString.charAt(0)<'a') || (chipsetString.charAt(0)>'z'))
                    && ((chipsetString.charAt(0)<'0') || (chipsetString.charAt(0)>'9')))
                chipsetString=chipsetString.substring(1);
            while (((chipsetString.charAt(chipsetString.length()-1)<'A') || (chipsetString.charAt(chipsetString.length()-1)>'Z'))
                    && ((chipsetString.charAt(chipsetString.length()-1)<'a') || (chipsetString.charAt(chipsetString.length()-1)>'z'))
                    && ((chipsetString.charAt(chipsetString.length()-1)<'0') || (chipsetString.charAt(chipsetString.length()-1)>'9')))
                chipsetString=chipsetString.substring(0,chipsetString.length()-1);
        } catch (Exception ex) {       }
        // Empty means there was no Hardware line or nothing was left after trimming, so the
        // property listing is tried instead.
        if (chipsetString.equals("")) {
            state = 0;
            line = new char[17];
            try {
                // getprop prints "[name]: [value]" lines; the 17-char window matches
                // "ro.board.platform", and the copy takes "]: [abc]" up to the newline.
                Process process = Runtime.getRuntime().exec("getprop");
                InputStream inputdata = process.getInputStream();
                while (inputdata.read(by) != -1) {
                    if (state == 1) {
                        char cha = (char) by[0];
                        if (cha == '\n')
                            break;
                        else
                            chipsetString += new String(by);
                    } else {
                        for (int x = 0; x < 16; x++)
                            line[x] = line[x + 1];
                        line[16] = (char) by[0];
                        marker = new String(line);
                        if (marker.equals("ro.board.platform"))
                            state = 1;
                    }
                }
                inputdata.close();
                if (process!=null)
                    process.destroy();
                // The same trimming turns "]: [abc]" into "abc".
                while (((chipsetString.charAt(0) < 'A') || (chipsetString.charAt(0) > 'Z'))
                        && ((chipsetString.charAt(0) < 'a') || (chipsetString.charAt(0) > 'z'))
                        && ((chipsetString.charAt(0) < '0') || (chipsetString.charAt(0) > '9')))
                    chipsetString = chipsetString.substring(1);
                while (((chipsetString.charAt(chipsetString.length() - 1) < 'A') || (chipsetString.charAt(chipsetString.length() - 1) > 'Z'))
                        && ((chipsetString.charAt(chipsetString.length() - 1) < 'a') || (chipsetString.charAt(chipsetString.length() - 1) > 'z'))
                        && ((chipsetString.charAt(chipsetString.length() - 1) < '0') || (chipsetString.charAt(chipsetString.length() - 1) > '9')))
                    chipsetString = chipsetString.substring(0, chipsetString.length() - 1);
            } catch (Exception ex) {       }
        }
        try {
            // Uppercasing lets the vendor tests match regardless of the original case.
            chipsetString = chipsetString.toUpperCase();
            // Tests run in order and the first hit wins, so a string containing both "MT" and "HI"
            // gets the vendor of the "MT" test; no hit leaves the vendor empty.
            if (chipsetString.contains("MSM")) chipsetVendor = "Qualcomm";
            else if (chipsetString.contains("MT") || chipsetString.contains("MTK")) chipsetVendor = "Mediatek";
            else if (chipsetString.contains("TEGRA")) chipsetVendor = "Nvidia";
            else if (chipsetString.contains("SC")) chipsetVendor = "SpreadTrum";
            else if (chipsetString.contains("BCM")) chipsetVendor = "Broadcom";
            else if (chipsetString.contains("EXYNOS")) chipsetVendor = "Samsung";
            else if (chipsetString.contains("HI")) chipsetVendor = "HiSilicon";
            else if (chipsetString.contains("RK")) chipsetVendor = "Rockchip";
            else chipsetVendor = "";
            // Prefixes the vendor name only when the uppercased chipset text does not already
            // contain it in upper case.
            if (!chipsetVendor.equals("") && !chipsetString.contains(chipsetVendor.toUpperCase()))
                chipsetString = chipsetVendor + " " + chipsetString;
        }   catch (Exception ex){   }
        //</editor-fold>

        //<editor-fold defaultstate="collapsed" desc="Get RAM Info">
        ramString=""; state=0; line=new char[8];
        // Scans /proc/meminfo with an 8-char window for "MemTotal" and copies the rest of that
        // line.
        try {
            ProcessBuilder processBuilder = new ProcessBuilder(memInfoCommand);
            processBuilder.directory(new File(sysDir));
            processBuilder.redirectErrorStream(false);
            Process process = processBuilder.start();
            InputStream inputdata = process.getInputStream();
            while (inputdata.read(by) != -1) {
                if (state == 1) {
                    char cha = (char) by[0];
                    if (cha=='\n')
                        break;
                    else
                        ramString += new String(by);
                }
                else {
                    for (int x = 0; x < 7; x++)
                        line[x] = line[x + 1];
                    line[7] = (char) by[0];
                    marker = new String(line);
                    if (marker.equals("MemTotal"))
                        state = 1;
                }
            }
            inputdata.close();
            if (process!=null)
                process.destroy();
            // Trims to digits at both ends, so ":     1883456 kB" becomes "1883456"; with no digit
            // the string empties, charAt throws and tot stays 0.
            while ((ramString.charAt(0)<'0') || (ramString.charAt(0)>'9'))
                ramString=ramString.substring(1);
            while ((ramString.charAt(ramString.length()-1)<'0') || (ramString.charAt(ramString.length()-1)>'9'))
                ramString=ramString.substring(0,ramString.length()-1);
            // tot is in kB, the unit /proc/meminfo reports.
            tot=Integer.parseInt(ramString);
        } catch (Exception ex) {        }
        // Thresholds are multiples of 1048576 kB and each label names the next size up, so 1883456
        // kB, above 1572864 but not above 2097152, shows "2 GB"; a tot of 262144 or less,
        // including 0, shows the unknown text.
        if (tot > 7340032)
            ramString = "8 GB";
        else if (tot > 6291456)
            ramString = "7 GB";
        else if (tot > 5242880)
            ramString = "6 GB";
        else if (tot > 4194304)
            ramString = "5 GB";
        else if (tot > 3670016)
            ramString = "4 GB";
        else if (tot > 3145728)
            ramString = "3.5 GB";
        else if (tot > 2621440)
            ramString = "3 GB";
        else if (tot > 2097152)
            ramString = "2.5 GB";
        else if (tot > 1572864)
            ramString = "2 GB";
        else if (tot > 1048576)
            ramString = "1.5 GB";
        else if (tot > 786432)
            ramString = "1 GB";
        else if (tot > 524288)
            ramString = "768 MB";
        else if (tot > 393216)
            ramString = "512 MB";
        else if (tot > 262144)
            ramString = "384 MB";
        else
            ramString = res.getString(R.string.unknown);
        //</editor-fold>

        try {
            // Capitalizes the first letter of each field, which also turns a lowercase "unknown"
            // into the "Unknown" checked at the end; an empty or null field throws, and the fields
            // after it keep their case.
            modelString = modelString.substring(0, 1).toUpperCase() + modelString.substring(1);
            manufacturerString = manufacturerString.substring(0, 1).toUpperCase() + manufacturerString.substring(1);
            bootString = bootString.substring(0, 1).toUpperCase() + bootString.substring(1);
            runtimeString = runtimeString.substring(0, 1).toUpperCase() + runtimeString.substring(1);
            boardString = boardString.substring(0, 1).toUpperCase() + boardString.substring(1);
        }   catch (Exception ex){}

        // Same order as the label array, so literals[x] fills the value of row x.
        String literals[]={modelString,manufacturerString,osString,osVersionString,
                kernelString,bootString,runtimeString,toolchainString,chipsetString,
                ramString,rooteduserString,boardString,sdkString};

        // Labels go to even indices and values to odd ones, then each row is added to the screen.
        for(int x=0;x<13;x++){
            modelValArray[x*2].setText(descriptions[x]);
            modelValArray[x*2+1].setText(literals[x]);
            linLayout.addView(linArray[x]);
        }

        try {
            // Removes the bootloader row (5) and the board row (11) when their value is unknown or
            // empty; every other row stays.
            if (bootString.equals("Unknown") || bootString.equals(""))
                linLayout.removeView(linArray[5]);
            if (boardString.equals("Unknown") || boardString.equals(""))
                linLayout.removeView(linArray[11]);
        }   catch (Exception ex){}
    }
}
