/*
 * Lists device features as available or supported, each answered by one
 * PackageManager.hasSystemFeature query made in onCreate. Seventeen two-TextView rows are
 * inflated, filled from parallel label and value arrays and attached. Some rows are then detached
 * again: three always, and others when the running platform is older than the API level that added
 * their feature flag. Nothing refreshes after onCreate.
 */
package com.renvania.androtics;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import hardware.info.cpuz.R;

//Other tab inside Androtics


public class Otherstab extends android.support.v7.app.AppCompatActivity {
	
	LinearLayout rootLayout;
	LinearLayout[] rowLayouts;
	TextView[] valueViews;
	LayoutInflater inflater;
	
	/**
	 * Each holds localized available/not available or supported/not supported text; a field stays
	 * null if the query block throws before reaching it.
	 */
	String gps;
	String microphone;
	String nfc;
	String wifi;
	String wifiDirect;
	String bluetooth;
	String multitouch;
	String cameraAutofocus;
	String usbAccessory;
	String bluetoothLe;
	String consumerIr;
	String cameraExternal;
	String printing;
	String audioOutput;
	String sipVoip;
	String telephony;
	String fingerprintScanner;
	
	
	//Called When Tab First Time Opened
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otherstab);
        
        // The label order fixes the row indexes used for removal at the end: 0 fingerprint, 1
        // infrared, 4 NFC, 8 Bluetooth LE, 9 printing, 14 audio output, 16 external camera.
        String[] staticValues= {getResources().getString(R.string.fingerprintscanner),
        						getResources().getString(R.string.infrared),
        						getResources().getString(R.string.gps),
        						getResources().getString(R.string.microphone),
        						getResources().getString(R.string.nfc),
        						getResources().getString(R.string.wifi),
        						getResources().getString(R.string.wifidirect),
				        		getResources().getString(R.string.bluetooth),
        						getResources().getString(R.string.bluetoothle),
        						getResources().getString(R.string.printing),
        						getResources().getString(R.string.sipvoip),
        						getResources().getString(R.string.telephony),
        						getResources().getString(R.string.multitouch),
        						getResources().getString(R.string.usbaccessory),
        						getResources().getString(R.string.audiooutput),
        						getResources().getString(R.string.cameraautofocus),
        						getResources().getString(R.string.cameraexternal)};
        
        
        inflater = LayoutInflater.from(Otherstab.this);
        rootLayout  = (LinearLayout) findViewById(R.id.othroot);
        // Row i holds label valueViews[2*i] and value valueViews[2*i+1]; each inflated row needs
        // its two TextViews at children 0 and 1.
        rowLayouts = new LinearLayout[17];
        valueViews = new TextView[34];
        
        for (int i=0 ; i<17; i++)
        {
        	rowLayouts[i] = (LinearLayout) inflater.inflate(R.layout.txtlayout, null);
        	valueViews[2*i] = (TextView) rowLayouts[i].getChildAt(0);
        	valueViews[2*i+1] = (TextView) rowLayouts[i].getChildAt(1);
        }
        
        
        
        // All seventeen queries share one try, so an exception stops at that query and the later
        // fields stay null; setText(null) then shows an empty value.
        try
        {
        	PackageManager pm = getPackageManager();
            // Reused for every query, and each query assigns it before it is read.
            boolean hasSensor = false;
            
            //GPS Sensor
   		 	hasSensor = pm.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
            if (hasSensor)
    		{
            	// The queries run in a different order from the rows; values reach rows through
            	// the array built after this block, not through query order.
            	gps=getResources().getString(R.string.available);
    		}
    		else
    		{
    			gps=getResources().getString(R.string.notavailable);
    		}
            
            
            //Microphone Sensor
   		 	hasSensor = pm.hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
            if (hasSensor)
    		{
            	microphone=getResources().getString(R.string.available);
    		}
    		else
    		{
    			microphone=getResources().getString(R.string.notavailable);
    		}
            
            
            //NFC Sensor
   		 	hasSensor = pm.hasSystemFeature(PackageManager.FEATURE_NFC);
            if (hasSensor)
    		{
            	nfc=getResources().getString(R.string.available);
    		}
    		else
    		{
    			nfc=getResources().getString(R.string.notavailable);
    		}
            
            
            //WiFi Sensor
   		 	hasSensor = pm.hasSystemFeature(PackageManager.FEATURE_WIFI);
            if (hasSensor)
    		{
            	wifi=getResources().getString(R.string.available);
    		}
    		else
    		{
    			wifi=getResources().getString(R.string.notavailable);
    		}
            
            
            //WiFi Direct Sensor
   		 	hasSensor = pm.hasSystemFeature(PackageManager.FEATURE_WIFI_DIRECT);
            if (hasSensor)
    		{
            	wifiDirect=getResources().getString(R.string.available);
    		}
    		else
    		{
    			wifiDirect=getResources().getString(R.string.notavailable);
    		}
            
            
          //Bluetooth Sensor
   		 	hasSensor = pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH);
            if (hasSensor)
    		{
            	bluetooth=getResources().getString(R.string.available);
    		}
    		else
    		{
    			bluetooth=getResources().getString(R.string.notavailable);
    		}
            
            
            //SIP VOIP Sensor
   		 	hasSensor = pm.hasSystemFeature(PackageManager.FEATURE_SIP_VOIP);
            // SIP, multitouch, USB accessory, camera autofocus, external camera and printing use
            // the supported/not supported wording; the rest use available/not available.
            if (hasSensor)
    		{
            	sipVoip=getResources().getString(R.string.supported);
    		}
    		else
    		{
    			sipVoip=getResources().getString(R.string.notsupported);
    		}
            
            
            //Telephony Sensor
   		 	hasSensor = pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
            if (hasSensor)
    		{
            	telephony=getResources().getString(R.string.available);
    		}
    		else
    		{
    			telephony=getResources().getString(R.string.notavailable);
    		}
            
            
          //Multitouch Sensor
   		 	hasSensor = pm.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
            if (hasSensor)
    		{
            	multitouch=getResources().getString(R.string.supported);
    		}
    		else
    		{
    			multitouch=getResources().getString(R.string.notsupported);
    		}
            
            
          //USB Accessory Sensor
   		 	hasSensor = pm.hasSystemFeature(PackageManager.FEATURE_USB_ACCESSORY);
            if (hasSensor)
    		{
            	usbAccessory=getResources().getString(R.string.supported);
    		}
    		else
    		{
    			usbAccessory=getResources().getString(R.string.notsupported);
    		}
            
            
          //Camera Autofocus Sensor
   		 	hasSensor = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);
            if (hasSensor)
    		{
            	cameraAutofocus=getResources().getString(R.string.supported);
    		}
    		else
    		{
    			cameraAutofocus=getResources().getString(R.string.notsupported);
    		}
            
            
            //Bluetooth LE Sensor
   		 	hasSensor = pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
            // The feature constants are compile-time strings inlined into the build, so a query
            // for a feature newer than the running platform doesn't fail; it returns false.
            if (hasSensor)
    		{
            	bluetoothLe=getResources().getString(R.string.available);
    		}
    		else
    		{
    			bluetoothLe=getResources().getString(R.string.notavailable);
    		}
            
            
            //Consumer Infrared Sensor
   		 	hasSensor = pm.hasSystemFeature(PackageManager.FEATURE_CONSUMER_IR);
            if (hasSensor)
    		{
            	consumerIr=getResources().getString(R.string.available);
    		}
    		else
    		{
    			consumerIr=getResources().getString(R.string.notavailable);
    		}
            
            
            //External Camera Sensor
   		 	hasSensor = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_EXTERNAL);
            if (hasSensor)
    		{
            	cameraExternal=getResources().getString(R.string.supported);
    		}
    		else
    		{
    			cameraExternal=getResources().getString(R.string.notsupported);
    		}
            
            
            //Printing Sensor
   		 	hasSensor = pm.hasSystemFeature(PackageManager.FEATURE_PRINTING);
            if (hasSensor)
    		{
            	printing=getResources().getString(R.string.supported);
    		}
    		else
    		{
    			printing=getResources().getString(R.string.notsupported);
    		}
            
            
            //Audio Output Sensor
   		 	hasSensor = pm.hasSystemFeature(PackageManager.FEATURE_AUDIO_OUTPUT);
            if (hasSensor)
    		{
            	audioOutput=getResources().getString(R.string.available);
    		}
    		else
    		{
    			audioOutput=getResources().getString(R.string.notavailable);
    		}
            
            
            //Fingerprint Sensor
   		 	hasSensor = pm.hasSystemFeature("android.hardware.fingerprint");
            // A literal feature name is passed here in place of a PackageManager constant; the
            // query works the same way.
            if (hasSensor)
    		{
            	fingerprintScanner=getResources().getString(R.string.available);
    		}
    		else
    		{
    			fingerprintScanner=getResources().getString(R.string.notavailable);
    		}
            
            
            }
        	 catch (Exception e)
        	 {
        	 }
        	 
        	
        	// Values must follow staticValues order, since row i shows staticValues[i] beside
        	// realTimeValues[i].
        	String[] realTimeValues= {fingerprintScanner, consumerIr, gps, microphone, nfc, wifi, wifiDirect, bluetooth, bluetoothLe, printing, 
        	 sipVoip, telephony, multitouch, usbAccessory, audioOutput, cameraAutofocus, cameraExternal};
        	for (int i=0 ; i<17; i++)
            {
            	valueViews[2*i].setText(staticValues[i]);
            	valueViews[2*i+1].setText(realTimeValues[i]);
            	// Every row is attached first; the removal below works by view reference, so
            	// indexes stay valid whichever rows are dropped.
            	rootLayout.addView(rowLayouts[i]);
            }
        
        
            //fingerprint, infrared and NFC rows are always removed;
            //other rows are removed on older platforms
            try
            {
	            // The values for these three rows are still computed above even though the rows
	            // are detached here.
	            int apiLevel = Build.VERSION.SDK_INT;
	            rootLayout.removeView(rowLayouts[0]);
	        	rootLayout.removeView(rowLayouts[1]);
	        	rootLayout.removeView(rowLayouts[4]);
	        	
	            // FEATURE_AUDIO_OUTPUT came with API 21; an older platform would just answer
	            // false, so the row is dropped.
	            if (apiLevel<Build.VERSION_CODES.LOLLIPOP)
	            {
	            	//remove audio output for below Lollipop
	            	rootLayout.removeView(rowLayouts[14]);
	            }
	            
	        
	            // FEATURE_PRINTING and FEATURE_CAMERA_EXTERNAL came with API 20, the level named
	            // KITKAT_WATCH.
	            if (apiLevel<Build.VERSION_CODES.KITKAT_WATCH)
	            {
	            	//remove printing and camera external for below kitkat watch
	            	rootLayout.removeView(rowLayouts[9]);
	            	rootLayout.removeView(rowLayouts[16]);
	            }
	            
	            // FEATURE_BLUETOOTH_LE came with API 18. The three checks are independent, so an
	            // API 17 device loses rows 14, 9, 16 and 8 on top of the three always removed.
	            if (apiLevel<Build.VERSION_CODES.JELLY_BEAN_MR2)
	            {
	            	//remove Bluetooth LE for below Jelly bean MR2
	            	rootLayout.removeView(rowLayouts[8]);
	            }
            }
            catch (Exception e)
            {
            }
       
        
	}
	        	
}
