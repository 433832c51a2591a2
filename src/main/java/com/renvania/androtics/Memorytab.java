/*
 * Builds a memory screen once, when the activity is created. It runs cat on /proc/meminfo twice to
 * pull MemTotal and SwapTotal, turns the kB figures into MB or GB text, maps MemTotal to an
 * installed-RAM size, and measures two storage paths with StatFs. Each value is paired with a
 * label in an inflated two-TextView row and added to the root layout, and storage rows whose total
 * came out as zero are detached again. Each creation also flips a stored ad preference, and a
 * MemoryInfoTask is then run once a second on a Timer that onDestroy cancels.
 */
package com.renvania.androtics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.f_2;

import hardware.info.cpuz.R;

import java.io.File;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

//Memory tab inside Androtics


public class Memorytab extends android.support.v7.app.AppCompatActivity {
	
	/**
	 * Runs refreshTask off the main thread; created at the end of onCreate and cancelled in
	 * onDestroy.
	 */
	Timer timer;
    TimerTask refreshTask;
    /**
     * Created in onCreate on the main thread, so it is bound to the main thread's Looper.
     */
    Handler handler;
    
    SharedPreferences prefs;
    /**
     * Built in onCreate only when donated is false and showAds is true, otherwise left null;
     * onBackPressed reaches it only under those same two conditions.
     */
    com.google.android.gms.ads.k interstitialAd;
	
	LinearLayout rootLayout;
	/**
	 * Ten inflated rows, one per value; rowLayouts[i] holds valueViews[2*i] as its label and
	 * valueViews[2*i+1] as its value, e.g. row 3 holds views 6 and 7.
	 */
	LinearLayout[] rowLayouts;
	TextView[] valueViews;
	LayoutInflater inflater;
	
	/**
	 * Run once per field searched; /proc/meminfo lists one "Name: value kB" entry per line.
	 */
	String[] meminfoCommand = {"/system/bin/cat","/proc/meminfo"};
    
    String procDirectory = "/system/bin";
    
    /**
     * Output is read one byte per call so that each character can be shifted into the sliding
     * window.
     */
    byte[] readBuffer = new byte[1];
    
    /**
     * Window over the last N characters read, N being the marker length: 8 for MemTotal, 9 for
     * SwapTotal. A new char array is zero-filled, so nothing can match before N real characters
     * have arrived.
     */
    char charWindow[];
    String charWindowText;
    
    /**
     * Parsed kB figures; they stay 0 when reading or parsing fails, which the code below shows as
     * "0 MB" and as a "256 MB" RAM estimate.
     */
    int memTotalKb=0;
	int swapTotalKb=0;
    
    String memTotal;
    String cachedProcesses;
    String buffers;
	String freeMemory;
	String swapTotal;
	String ramInstalled;
	
	
	String sdcard0Total;
	String sdcard0Free;
	String sdcard1Total;
	String sdcard1Free;
	
	/**
	 * Capacities in GiB (bytes / 1073741824). A value left at 0 means the StatFs call failed, and
	 * that is the test used later to mark a card unmounted and drop its rows.
	 */
	float sdcard0TotalGb=0;
	float sdcard1TotalGb=0;
	float sdcard0FreeGb=0;
	float sdcard1FreeGb=0;
    int sdcard0BlockSize=0;
    int sdcard1BlockSize=0;
    
    /**
     * Set to 1 once the marker has matched; every later byte up to the newline is then part of the
     * value.
     */
    int markerFound;
    
    /**
     * Defaults used when the preferences can't be read: not donated, ads allowed.
     */
    boolean donated=false;
    boolean showAds=true;
	
	
	@Override
    public void onBackPressed() 
	{
		try
		{
			// && short-circuits, so interstitialAd is used only when onCreate created it; any
			// exception from it falls through to normal back handling in the catch.
			if (donated==false && showAds==true && interstitialAd.a())
			{
				//show interstitial ad
				interstitialAd.b();
			}
			else
			{
				super.onBackPressed();
			}
		}
		catch (Exception e)
		{
			super.onBackPressed();
		}
       
    }
	
	//Called When Tab First Time Opened
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memorytab);
        
        // Static labels
        String[] staticValues= {getResources().getString(R.string.raminstalled),
        						getResources().getString(R.string.usableram),
        						getResources().getString(R.string.freememory),
        						getResources().getString(R.string.cachedprocesses),
        						getResources().getString(R.string.buffers),
        						getResources().getString(R.string.swapram),
        						getResources().getString(R.string.sdcard0),
        						getResources().getString(R.string.freespace),
        						getResources().getString(R.string.sdcard1),
        						getResources().getString(R.string.freespace)};
        
        //Read ad settings and alternate the showads2 flag
        try 
		{
			// Per-app private settings file; donateapp reads as false when it is absent.
			prefs = getApplicationContext().getSharedPreferences("mysettings", Context.MODE_PRIVATE);
	        SharedPreferences.Editor prefsedit=prefs.edit();
	        donated=prefs.getBoolean("donateapp",false);
	        showAds=prefs.getBoolean("showads2",false);
			
	        // showads2 is stored negated, so it alternates on every creation: the first open reads
	        // false and stores true, the next reads true and stores false. The ad branch below
	        // therefore runs on every other opening.
	        prefsedit.putBoolean("showads2", !showAds);
	        // commit writes synchronously and returns only after the preferences are saved.
	        prefsedit.commit();
		} 
		catch (Exception e) 
		{
		}
		
		try
		{
			if (donated==false && showAds==true )
			{
				// Load interstitial ad:
				interstitialAd = new com.google.android.gms.ads.k(this);
		        interstitialAd.a(getResources().getString(R.string.cpuz_ad6));
		        d_2 adRequest = new f_2().a();
		        interstitialAd.a(adRequest);
			}
		}
		catch (Exception e)
		{
		}
        
        
        
        // Inflating with a null parent gives each row's own root LinearLayout unattached, so it
        // can be added to rootLayout later; the casts need each row's two TextViews at children 0
        // and 1.
        inflater = LayoutInflater.from(Memorytab.this);
        rootLayout  = (LinearLayout) findViewById(R.id.memroot);
        rowLayouts = new LinearLayout[10];
        valueViews = new TextView[20];
        
        for (int i=0 ; i<10; i++)
        {
        	rowLayouts[i] = (LinearLayout) inflater.inflate(R.layout.txtlayout, null);
        	valueViews[2*i] = (TextView) rowLayouts[i].getChildAt(0);
        	valueViews[2*i+1] = (TextView) rowLayouts[i].getChildAt(1);
        }
        
        // MemTotal
		memTotal="";
		// Reset before each search, because markerFound is shared by both parsers.
		markerFound = 0;
		charWindow  = new char[8];
        try
        {
        	// Starts cat with /system/bin as its working directory; stderr stays separate, so
        	// getInputStream yields only the meminfo text.
        	ProcessBuilder pb = new ProcessBuilder(meminfoCommand);
            pb.directory(new File(procDirectory));
            pb.redirectErrorStream(false);
            Process procOutput = pb.start();
            InputStream stdoutput = procOutput.getInputStream(); 
        	
        	// read returns -1 at end of output; if MemTotal never appears, the loop ends there
        	// with memTotal still empty.
        	while (stdoutput.read(readBuffer)!=-1)
            {
	            if (markerFound != 1)
	            {
	            	
	            	//Shift the character window: drop the first character, append the new one as 8th character
	            	for (int i=0 ; i < 7; i++)
	            	{
	            		charWindow[i] = charWindow[i+1];
	            	}            		
	            	// The window shifts left by one and takes the new byte at the end, so after
	            	// reading "xMemTotal" it holds "MemTotal". The byte is cast straight to char,
	            	// which is exact for ASCII.
	            	charWindow[7] = (char) readBuffer[0];
            		
	            	charWindowText = new String (charWindow);
	            	
            		//If the window matches the marker text, the value follows
	            	if (charWindowText.equals("MemTotal"))
	            	{
	            		markerFound = 1;
	            	}

	            }
	            
	            else
	            {
	            	// The value ends at the first newline after the marker; the remaining output
	            	// is not read.
	            	if ((char) readBuffer[0] == '\n')
	            	{
	            		break;   //Break out of loop reading this process output
	            	}
	            	else
	            	{
	            		// Collects raw bytes; for the line "MemTotal:        3801088 kB" this
	            		// gives ":        3801088 kB".
	            		memTotal = memTotal + new String(readBuffer);
	            	}
	            }
            }
        	
        	// Closing the stream and destroying the process ends cat even though part of its
        	// output was never read.
        	stdoutput.close();
        	
        	if (procOutput != null)
        	{
        		procOutput.destroy();
        	}
        	
        	//Trim the value
        	while (memTotal.charAt(0)<'0' || memTotal.charAt(0)>'9')
        	{
        		// Strips characters up to the first digit: ":        3801088 kB" becomes "3801088
        		// kB". An empty or digit-free value makes charAt throw, and the catch leaves
        		// memTotal unparseable.
        		memTotal = memTotal.substring(1);
        	}
        	
        	while (memTotal.charAt(memTotal.length()-1)<'0' || memTotal.charAt(memTotal.length()-1)>'9')
        	{
        		// Strips trailing non-digits: "3801088 kB" becomes "3801088".
        		memTotal = memTotal.substring(0,(memTotal.length() - 1));
        	}
        	
       }
       catch (Exception e)
       {
       }
		
        
        
        // SwapTotal
		swapTotal="";
		markerFound = 0;
		// Same scan as for MemTotal with a 9-character window; a device without swap reports
		// "SwapTotal: 0 kB", which trims to "0".
		charWindow  = new char[9];
        try
        {
        	ProcessBuilder pb = new ProcessBuilder(meminfoCommand);
            pb.directory(new File(procDirectory));
            pb.redirectErrorStream(false);
            Process procOutput = pb.start();
            InputStream stdoutput = procOutput.getInputStream(); 
        	
        	while (stdoutput.read(readBuffer)!=-1)
            {
	            if (markerFound != 1)
	            {
	            	
	            	//Shift the character window: drop the first character, append the new one as 9th character
	            	for (int i=0 ; i < 8; i++)
	            	{
	            		charWindow[i] = charWindow[i+1];
	            	}            		
	            	charWindow[8] = (char) readBuffer[0];
            		
	            	charWindowText = new String (charWindow);
	            	
            		//If the window matches the marker text, the value follows
	            	if (charWindowText.equals("SwapTotal"))
	            	{
	            		markerFound = 1;
	            	}

	            }
	            
	            else
	            {
	            	if ((char) readBuffer[0] == '\n')
	            	{
	            		break;   //Break out of loop reading this process output
	            	}
	            	else
	            	{
	            		swapTotal = swapTotal + new String(readBuffer);
	            	}
	            }
            }
        	
        	stdoutput.close();
        	
        	if (procOutput != null)
        	{
        		procOutput.destroy();
        	}
        	
        	//Trim the value
        	while (swapTotal.charAt(0)<'0' || swapTotal.charAt(0)>'9')
        	{
        		swapTotal = swapTotal.substring(1);
        	}
        	
        	while (swapTotal.charAt(swapTotal.length()-1)<'0' || swapTotal.charAt(swapTotal.length()-1)>'9')
        	{
        		swapTotal = swapTotal.substring(0,(swapTotal.length() - 1));
        	}
        	
       }
       catch (Exception e)
       {
       }
		
        
        //Parse total memory in number format
        try
        {
        	// Both parses share one try: if memTotal fails, swapTotal is not parsed either, and
        	// both stay 0.
        	memTotalKb = Integer.parseInt(memTotal);
        	swapTotalKb = Integer.parseInt(swapTotal);
        	
        }
        catch (Exception e)
        {
        }
        
                
        //Format memory in readable text and add size units
        if (memTotalKb>=1048576)
        {
        	// 1048576 kB is 1 GiB, so 3801088 kB gives 3.625 and prints as "3.63 GB"; %.2f uses
        	// the default locale's decimal separator.
        	float memInGb = ((float) memTotalKb) / 1048576;
        	memTotal = String.format("%.2f", memInGb) + " GB";
        }
        else
        {
        	// Integer division truncates: 524288 kB gives "512 MB", and a failed read (0) gives "0
        	// MB".
        	memTotal = Integer.toString(memTotalKb/1024) + " MB";
        }
        
        if (swapTotalKb>=1048576)
        {
        	float swapInGb = ((float) swapTotalKb) / 1048576;
        	swapTotal = String.format("%.2f", swapInGb) + " GB";
        }
        else
        {
        	swapTotal = Integer.toString(swapTotalKb/1024) + " MB";
        }
        
                
        //Calculate installed RAM
        if (memTotalKb>7340032)
        {
        	// Each bound is in kB (7340032 kB is 7 GiB), and any value above a bound gets the next
        	// size step up. E.g. 3801088 kB is not above 4194304 but is above 3670016 (3.5 GiB),
        	// so it shows "4 GB".
        	ramInstalled="8 GB";
        }
        else if (memTotalKb>6291456)
        {
        	ramInstalled="7 GB";
        }
        else if (memTotalKb>5242880)
        {
        	ramInstalled="6 GB";
        }
        else if (memTotalKb>4194304)
        {
        	ramInstalled="5 GB";
        }
        else if (memTotalKb>3670016)
        {
        	ramInstalled="4 GB";
        }
        else if (memTotalKb>3145728)
        {
        	ramInstalled="3.5 GB";
        }
        else if (memTotalKb>2621440)
        {
        	ramInstalled="3 GB";
        }
        else if (memTotalKb>2097152)
        {
        	ramInstalled="2.5 GB";
        }
        else if (memTotalKb>1572864)
        {
        	ramInstalled="2 GB";
        }
        else if (memTotalKb>1048576)
        {
        	ramInstalled="1.5 GB";
        }
        else if (memTotalKb>786432)
        {
        	ramInstalled="1 GB";
        }
        else if (memTotalKb>524288)
        {
        	ramInstalled="768 MB";
        }
        else if (memTotalKb>393216)
        {        	
        	ramInstalled="512 MB";
        }
        else if (memTotalKb>262144)
        {
        	ramInstalled="384 MB";
        }
        else
        {
        	// Reached for 262144 kB (256 MiB) or less, including a MemTotal of 0 after a failed
        	// read.
        	ramInstalled = "256 MB";
        }
        
               
        
        //Get sd card details
        try
        {
        	// StatFs throws for a path that is not a mounted filesystem; the catch then leaves
        	// every sdcard0 figure at 0.
        	StatFs sdStats0 = new StatFs ("/storage/sdcard0");
        	sdcard0BlockSize = sdStats0.getBlockSize();
        	// The float cast comes before the multiply, so block count times block size cannot
        	// overflow int: 1000000 blocks of 4096 bytes give 4096000000 / 1073741824 ≈ 3.81 GB.
        	sdcard0TotalGb =((float) sdStats0.getBlockCount() * sdcard0BlockSize) / 1073741824;
        	// getAvailableBlocks counts the blocks available to apps, which can be fewer than all
        	// free blocks.
        	sdcard0FreeGb =((float) sdStats0.getAvailableBlocks() * sdcard0BlockSize) / 1073741824;
        }
        catch (Exception e)
        {
        }
             
        try
        {
        	StatFs sdStats1 = new StatFs ("/storage/sdcard1");
        	sdcard1BlockSize = sdStats1.getBlockSize();
        	sdcard1TotalGb =((float) sdStats1.getBlockCount() * sdcard1BlockSize) / 1073741824;
        	sdcard1FreeGb =((float) sdStats1.getAvailableBlocks() * sdcard1BlockSize) / 1073741824;
        }
        catch (Exception e)
        {
        }
        
        
        //Format sd card capacity in readable text and add size units
        try
        {
        	// A card whose StatFs failed still formats here as "0.00 GB"; its total is replaced
        	// just below.
        	sdcard0Total = String.format("%.2f", sdcard0TotalGb) + " GB";
        	sdcard0Free = String.format("%.2f", sdcard0FreeGb) + " GB";
        	sdcard1Total = String.format("%.2f", sdcard1TotalGb) + " GB";
        	sdcard1Free = String.format("%.2f", sdcard1FreeGb) + " GB";
        }
        catch (Exception e)
        {
        }
	    
        // An exact comparison with 0 matches only the untouched default, i.e. a card whose StatFs
        // failed or reports no blocks.
        if (sdcard0TotalGb==0)
        {
        	sdcard0Total = getResources().getString(R.string.unmounted);
        }
        
        if (sdcard1TotalGb==0)
        {
        	sdcard1Total = getResources().getString(R.string.unmounted);
        }
        
        // Order must match staticValues index for index; freeMemory, cachedProcesses and buffers
        // are passed as they stand at this point.
        String[] realTimeValues = {ramInstalled,memTotal,freeMemory,cachedProcesses,buffers,swapTotal,sdcard0Total,sdcard0Free,sdcard1Total,sdcard1Free};
        for (int i=0 ; i<10; i++)
        {
        	valueViews[2*i].setText(staticValues[i]);
        	valueViews[2*i+1].setText(realTimeValues[i]);
        	// All ten rows are attached before any are removed below.
        	rootLayout.addView(rowLayouts[i]);
        }
        
        
        //Remove sdcard details if unmounted
        try
        {
        	// removeView matches by reference, so dropping rows 8 and 9 (sdcard1 and its free
        	// space) leaves the indexes of the other rows unchanged.
        	if (sdcard1TotalGb==0)
        	{
        		rootLayout.removeView(rowLayouts[9]);
        		rootLayout.removeView(rowLayouts[8]);
        	}
        	
        	if (sdcard0TotalGb==0)
        	{
        		rootLayout.removeView(rowLayouts[7]);
        		rootLayout.removeView(rowLayouts[6]);
        	}
        }
        catch (Exception e)
        {
        }
        
		
		//Run the refresh task every second
		timer = new Timer();
		handler = new Handler();
		// The MemoryInfoTask is given this activity; delay 0 runs it at once, then every 1000 ms
		// on the timer's thread.
		refreshTask = new MemoryInfoTask(this);
		timer.schedule(refreshTask, 0, 1000);
			
	}
	
	@Override
	public void onDestroy()
	{
		// Stops further runs once the activity is gone; a run already in progress is not
		// interrupted.
		timer.cancel();
		super.onDestroy();
	}
	
	

}
