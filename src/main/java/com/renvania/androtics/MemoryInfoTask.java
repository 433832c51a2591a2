/*
 * Timer task that samples memory figures. It runs cat on /proc/meminfo twice to read the Cached
 * and Buffers values and asks ActivityManager for available memory. It then formats the three
 * amounts as MB or GB strings and posts a MemoryInfoUpdate to the tab's handler to show them.
 * Reading happens on the timer's thread, and only the final strings cross to the handler. Each
 * stage has its own catch, so a failed stage leaves its value at 0 or empty and the later stages
 * still run.
 */
package com.renvania.androtics;

import android.app.ActivityManager;
import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.util.TimerTask;

class MemoryInfoTask extends TimerTask {

    final Memorytab memoryTab;

    MemoryInfoTask(Memorytab mem){
        memoryTab=mem;
    }



    @Override
    public void run() {

        int availableMem =0;
        String strCached="";
        String strBuffers="";


        // One-byte buffer shared by both reads; each byte is cast straight to a char, which fits
        // the ASCII text of /proc/meminfo.
        byte[] data = new byte[1];
        String command="/system/bin/cat";
        String commandOption="/proc/meminfo";

        try{
            ProcessBuilder processBuilder = new ProcessBuilder(command, commandOption);
            processBuilder.directory(new File("/system/bin"));
            processBuilder.redirectErrorStream(false);
            Process process = processBuilder.start();
            InputStream inputStream = process.getInputStream();
            int labelFound=0;

            // The window starts as six zero chars, so it cannot equal the label until at least six
            // bytes have been read.
            char[] chars = new char[6];
            while (inputStream.read(data) != -1) {
                if(labelFound!=1){
                    // slide the last six characters read and look for the "Cached" label
                    for(int i=0;i<5;i++){
                        chars[i]=chars[i+1];
                    }
                    chars[5]=(char)data[0];
                    if(new String(chars).equals("Cached")){
                        labelFound=1;
                    }
                }
                else{
                    // Once the label has matched, the bytes after it up to the end of that line
                    // are collected, for example ":   123456 kB".
                    if((char)data[0]=='\n'){
                        break;
                    }
                    else{
                        strCached+=new String(data);

                    }
                }
            }
            inputStream.close();
            if(process!=null){
                process.destroy();
            }

            // Strips non-digits at both ends using ASCII codes 48 to 57 ('0' to '9'): ":   123456
            // kB" becomes "123456". A value with no digits runs charAt off the string, and the
            // exception is caught here.
            while(strCached.charAt(0)<48 || strCached.charAt(0)>57){
                strCached=strCached.substring(1);
            }
            while(strCached.charAt(strCached.length()-1)<48 || strCached.charAt(strCached.length()-1)>57){
                strCached=strCached.substring(0,strCached.length()-1);
            }

        }
        catch(Exception e){

        }




        // Same read as above in a fresh process, with a seven-char window for the Buffers label,
        // so the two values come from separate snapshots.
        try{
            ProcessBuilder processBuilder = new ProcessBuilder(command, commandOption);
            processBuilder.directory(new File("/system/bin"));
            processBuilder.redirectErrorStream(false);
            Process process = processBuilder.start();
            InputStream inputStream = process.getInputStream();
            int labelFound=0;
            char[] chars = new char[7];
            while (inputStream.read(data) != -1) {
                if(labelFound!=1){
                    // slide the last seven characters read and look for the "Buffers" label
                    for(int i=0;i<6;i++){
                        chars[i]=chars[i+1];
                    }
                    chars[6]=(char)data[0];
                    if(new String(chars).equals("Buffers")){
                        labelFound=1;
                    }
                }
                else{
                    if((char)data[0]=='\n'){
                        break;
                    }
                    else{
                        strBuffers+=new String(data);

                    }
                }
            }
            inputStream.close();
            if(process!=null){
                process.destroy();
            }
            while(strBuffers.charAt(0)<48 || strBuffers.charAt(0)>57){
                strBuffers=strBuffers.substring(1);
            }
            while(strBuffers.charAt(strBuffers.length()-1)<48 || strBuffers.charAt(strBuffers.length()-1)>57){
                strBuffers=strBuffers.substring(0,strBuffers.length()-1);
            }

        }
        catch(Exception e){

        }


        int cachedMem =0;
        int buffersMem =0;


        try{
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ((ActivityManager) memoryTab.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
            // availMem is in bytes, and dividing by 1048576 (1024 * 1024) gives whole MB; for
            // example, 2147483648 bytes gives 2048.
            availableMem = (int) (memoryInfo.availMem / 1048576L); //in MB
        }
        catch(Exception e){

        }



        try{
            // Both parses share one try: if the cached text fails to parse, buffersMem is never
            // attempted and stays 0 as well.
            cachedMem = Integer.parseInt(strCached);  //in KB
            buffersMem = Integer.parseInt(strBuffers);  //in KB
        }
        catch(Exception e){

        }





        String bufAvail="";
        String bufCached="";
        String bufBuffers="";

        // Only values strictly above 1024 MB switch to GB: 1536 gives "1.50 GB", while 1024 stays
        // "1024 MB". String.format uses the default locale, so the decimal separator may be a
        // comma.
        if(availableMem>1024){   // GB
            bufAvail=
                    String.format("%.2f",(((float)availableMem)/1024))+
                            " GB";
        }
        else{  //MB
            bufAvail=
                    Integer.toString(availableMem)+
                            " MB";
        }


        // Here the input is in KB and the limit is inclusive: 1048576 KB gives "1.00 GB", while
        // 524288 KB / 1024 gives "512 MB" with any fraction dropped.
        if(cachedMem>=1048576){  // GB
            bufCached=
                    String.format("%.2f",(((float)cachedMem)/1048576))+
                            " GB";
        }
        else{  //MB
            bufCached=
                    Integer.toString(cachedMem/1024)+
                            " MB";
        }


        if(buffersMem>=1048576){  // GB
            bufBuffers=
                    String.format("%.2f",(((float)buffersMem)/1048576))+
                            " GB";
        }
        else{  //MB
            bufBuffers=
                    Integer.toString(buffersMem/1024)+
                            " MB";
        }


        // Views change only through this posted runnable; the task itself touches no view.
        memoryTab.handler.post(new MemoryInfoUpdate(this, bufAvail, bufCached, bufBuffers));

    }
}
