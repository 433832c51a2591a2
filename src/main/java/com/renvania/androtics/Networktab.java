/*
 * Shows telephony details once READ_PHONE_STATE may be used. onCreate inflates fourteen
 * label/value rows, then either goes ahead at once (permission held, platform below 6.0, or the
 * check itself threw) or requests the permission and waits for onRequestPermissionsResult. Either
 * path calls readPhoneInfo, which fills and normalizes the string fields from TelephonyManager,
 * then showPhoneInfo, which attaches the rows, then startUpdates, which runs a NetworkInfoTask
 * every second. A denial shows a message and finishes the activity.
 */
package com.renvania.androtics;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import hardware.info.cpuz.R;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

//Network tab inside Androtics


public class Networktab extends android.support.v7.app.AppCompatActivity {
	
	/**
	 * Set only by startUpdates.
	 */
	Timer timer;
	TimerTask refreshTask;
    Handler handler;
	
	LinearLayout rootLayout;
	LinearLayout[] rowLayouts;
	TextView[] valueViews;
	LayoutInflater inflater;
		
	/**
	 * Decided in onCreate and set again by the permission callback.
	 */
	boolean permissionGranted;
	
	/**
	 * Display strings filled by readPhoneInfo; they start empty, so a field whose read is skipped
	 * by an exception keeps "".
	 */
	String phoneType="";
	String simOperator="";
	String simCountry="";
	String networkOperator="";
	String networkCountry="";
	String simSerialNumber="";
	String subscriberId="";
	String voiceMailNumber="";
	String networkType="";
	String dataState="";
	String dataActivity="";
	String dataSpeed="";
	String roaming="";
	String iccCard="";
	
	long previousRxBytes=0;
	long previousTxBytes=0;
	long rxBytes=0;
	long txBytes=0;
	        	
	
	//Called When Tab First Time Opened
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_networktab);
        
        inflater = LayoutInflater.from(Networktab.this);
        rootLayout  = (LinearLayout) findViewById(R.id.ntwroot);
        // Fourteen rows of two TextViews: row i's label is valueViews[2*i] and its value is
        // valueViews[2*i+1].
        rowLayouts = new LinearLayout[14];
        valueViews = new TextView[28];
        
        for (int i=0 ; i<14; i++)
        {
        	rowLayouts[i] = (LinearLayout) inflater.inflate(R.layout.txtlayout, null);
        	valueViews[2*i] = (TextView) rowLayouts[i].getChildAt(0);
        	valueViews[2*i+1] = (TextView) rowLayouts[i].getChildAt(1);
        }
        
        
        //Ask for User Permission if Platform is Android 6+
    	try
        {
        	// Runtime permission checks exist only from API 23 (M); below that, a permission
        	// declared in the manifest is granted at install, so the flag is set directly.
        	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 
	        {
	            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) 
	            {
	                //The permission is already granted
	            	permissionGranted=true;
	            } 
	            else 
	            {
	            	permissionGranted=false;
	            	// 1235 is the request code matched in onRequestPermissionsResult; the answer
	            	// comes later, so nothing more is shown from onCreate on this path.
	            	requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},1235);
	            }
	        }
	        else
	        {
	        	permissionGranted=true;
	        }
        }
        catch (Exception e)
        { 
        	// A failing check counts as granted and the read is attempted anyway; readPhoneInfo
        	// catches its own failures.
        	permissionGranted=true;
        }
        
        
        //Call method to read and show phone & network info
        if (permissionGranted==true)
        {
	        // Values are read before showPhoneInfo copies them into the views; an exception in any
	        // step skips the steps after it.
	        try 
	        {
	        	readPhoneInfo();
	        	showPhoneInfo();
		        
		        //Start periodic updates
		        startUpdates();
	        }
	        catch (Exception e)
	        {
	        }
        
        }
        
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) 
	{
		switch (requestCode)
		{
			case 1235:
			{
				try
				{
					// grantResults is empty when the request was cancelled, so the length check
					// sends a cancelled dialog down the denied path.
					if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) 
					{
						// permission was granted
						permissionGranted=true;
						
						//start network info reading now
						readPhoneInfo();
						showPhoneInfo();
						startUpdates();
					} 
					else 
					{
						// permission denied
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.pleasegrantphonepermission), Toast.LENGTH_LONG).show();
						// Ends the activity, since nothing is shown without the permission.
						finish();
					}
					
				}
				catch (Exception e)
				{
				}
			}
			
		}
	}
	

    /**
     * Upper-cases only the first character: "india" becomes "India". An empty string makes
     * substring throw, and null throws as well; the calls in readPhoneInfo sit inside a try.
     */
    public String capitalize(String str)
    {
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }
	
	
	/**
	 * Fills the fields in guarded stages: raw reads, country code to name, replacement of empty
	 * values, then capitalization. An exception skips only the rest of its own stage, so some
	 * fields can keep earlier values.
	 */
	public void readPhoneInfo()
	{
		try
		{
			TelephonyManager tManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			
			try
			{
				// A missing or unknown SIM only raises a short toast; reading continues either
				// way.
				int simState=tManager.getSimState();
				if (simState==TelephonyManager.SIM_STATE_ABSENT || simState==TelephonyManager.SIM_STATE_UNKNOWN)
				{
					// SIM not present
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.simnotinstalled), Toast.LENGTH_SHORT).show();
					
					//continue filling information
				}
			}
			catch (Exception e)
			{
				//continue filling information
			}
			
			int phoneType_case=tManager.getPhoneType();
			if (phoneType_case==TelephonyManager.PHONE_TYPE_CDMA)
			{
				phoneType="CDMA";
			}
			else if (phoneType_case==TelephonyManager.PHONE_TYPE_GSM)
			{
				phoneType="GSM";
			}
			else if (phoneType_case==TelephonyManager.PHONE_TYPE_SIP)
			{
				phoneType="SIP";
			}
			else
			{
				phoneType=getResources().getString(R.string.unknown);
			}
			
			// Name and numeric code are joined as "name (code)"; when both are empty this yields "
			// ()", which is handled further down.
			simOperator=tManager.getSimOperatorName() + " ("+ tManager.getSimOperator() + ")";
			simCountry = tManager.getSimCountryIso();
			networkOperator=tManager.getNetworkOperatorName() + " ("+ tManager.getNetworkOperator() + ")";
			networkCountry= tManager.getNetworkCountryIso();
			// If any call from here on throws, the outer catch skips every later assignment in
			// this block, leaving those fields at their previous values (initially empty).
			simSerialNumber= tManager.getSimSerialNumber();
			subscriberId= tManager.getSubscriberId();
			voiceMailNumber= tManager.getVoiceMailNumber();
			
			// Only the listed network type constants get a name; any other value, including
			// NETWORK_TYPE_UNKNOWN, shows the localized unknown text.
			int networkType_case= tManager.getNetworkType();
			if (networkType_case==TelephonyManager.NETWORK_TYPE_1xRTT )
			{
				networkType="1xRTT";
			}
			else if (networkType_case==TelephonyManager.NETWORK_TYPE_CDMA )
			{
				networkType="CDMA";
			}
			else if (networkType_case==TelephonyManager.NETWORK_TYPE_EDGE )
			{
				networkType="EDGE";
			}
			else if (networkType_case==TelephonyManager.NETWORK_TYPE_EHRPD )
			{
				networkType="EHRPD";
			}
			else if (networkType_case==TelephonyManager.NETWORK_TYPE_EVDO_0 )
			{
				networkType="EVDO 0";
			}
			else if (networkType_case==TelephonyManager.NETWORK_TYPE_EVDO_A )
			{
				networkType="EVDO A";
			}
			else if (networkType_case==TelephonyManager.NETWORK_TYPE_EVDO_B )
			{
				networkType="EVDO B";
			}
			else if (networkType_case==TelephonyManager.NETWORK_TYPE_GPRS )
			{
				networkType="GPRS";
			}
			else if (networkType_case==TelephonyManager.NETWORK_TYPE_HSDPA )
			{
				networkType="HSDPA";
			}
			else if (networkType_case==TelephonyManager.NETWORK_TYPE_HSPA )
			{
				networkType="HSPA";
			}
			else if (networkType_case==TelephonyManager.NETWORK_TYPE_HSPAP )
			{
				networkType="HSPAP";
			}
			else if (networkType_case==TelephonyManager.NETWORK_TYPE_HSUPA )
			{
				networkType="HSUPA";
			}
			else if (networkType_case==TelephonyManager.NETWORK_TYPE_IDEN )
			{
				networkType="IDEN";
			}
			else if (networkType_case==TelephonyManager.NETWORK_TYPE_LTE )
			{
				networkType="LTE";
			}
			else if (networkType_case==TelephonyManager.NETWORK_TYPE_UMTS )
			{
				networkType="UMTS";
			}
			else
			{
				networkType=getResources().getString(R.string.unknown);
			}
			
			int dataState_case= tManager.getDataState();
			if (dataState_case==TelephonyManager.DATA_CONNECTED)
			{
				dataState=getResources().getString(R.string.connected);
			}
			else if (dataState_case==TelephonyManager.DATA_CONNECTING)
			{
				dataState=getResources().getString(R.string.connecting);
			}
			else if (dataState_case==TelephonyManager.DATA_DISCONNECTED)
			{
				dataState=getResources().getString(R.string.disconnected);
			}
			else if (dataState_case==TelephonyManager.DATA_SUSPENDED)
			{
				dataState=getResources().getString(R.string.suspended);
			}
			else
			{
				dataState=getResources().getString(R.string.unknown);
			}
			
			int dataActivity_case= tManager.getDataActivity();
			if (dataActivity_case==TelephonyManager.DATA_ACTIVITY_DORMANT)
			{
				dataActivity=getResources().getString(R.string.dormant);
			}
			else if (dataActivity_case==TelephonyManager.DATA_ACTIVITY_IN)
			{
				// Direction is drawn with triangles: down for incoming, up for outgoing, both for
				// traffic in both directions.
				dataActivity="\u25BC";
			}
			else if (dataActivity_case==TelephonyManager.DATA_ACTIVITY_INOUT)
			{
				dataActivity="\u25BC\u25B2";
			}
			else if (dataActivity_case==TelephonyManager.DATA_ACTIVITY_OUT)
			{
				dataActivity="\u25B2";
			}
			else if (dataActivity_case==TelephonyManager.DATA_ACTIVITY_NONE)
			{
				dataActivity=getResources().getString(R.string.none);
			}
			else
			{
				dataActivity=getResources().getString(R.string.unknown);
			}
			
			if (tManager.isNetworkRoaming())
			{
				roaming=getResources().getString(R.string.yes);
			}
			else
			{
				roaming=getResources().getString(R.string.no);
			}
			
			if (tManager.hasIccCard())
			{
				iccCard=getResources().getString(R.string.present);
			}
			else
			{
				iccCard=getResources().getString(R.string.notpresent);
			}
			
			// Starting text for the speed row: zero both up and down.
			dataSpeed="\u25B2"+ " 0 KB/s\n\u25BC 0 KB/s";
		}
		
        catch (Exception e)
        {
        }
		
		try
		{
			//Get country name based on iso3166-1 codes			
			Locale l;
			// A Locale holding only a country code; getDisplayCountry names it in the default
			// locale, e.g. "in" gives "India" in English, and an empty code gives "", which is
			// replaced below.
			l = new Locale("", simCountry);
			simCountry=l.getDisplayCountry();
			
			l = new Locale("", networkCountry);
			networkCountry=l.getDisplayCountry();
		}
		catch (Exception e)
		{
		}
		
		
		// Check the strings; replace null values and empty values with the unknown text (after mapping country names)
    	 try
    	 {
			// " ()" is the joined form of an empty name and an empty code, so the pair counts as
			// missing.
			if (simOperator.equals(" ()"))
			{
				simOperator=getResources().getString(R.string.unknown);
			}
			
			if (networkOperator.equals(" ()"))
			{
				networkOperator=getResources().getString(R.string.unknown);
			}
			
			if (simCountry.equals(""))
			{
				simCountry=getResources().getString(R.string.unknown);
			}
			
			if (networkCountry.equals(""))
			{
				networkCountry=getResources().getString(R.string.unknown);
			}
			
			// The null checks run before the equals("") checks on the same fields, so those calls
			// never see null.
			if (simSerialNumber==null)
			{
				simSerialNumber=getResources().getString(R.string.unknown);
			}
			
			if (subscriberId==null)
			{
				subscriberId=getResources().getString(R.string.unknown);
			}
			
			if (voiceMailNumber==null)
			{
				voiceMailNumber=getResources().getString(R.string.unknown);
			}
			
			if (simSerialNumber.equals(""))
			{
				simSerialNumber=getResources().getString(R.string.unknown);
			}
			
			if (subscriberId.equals(""))
			{
				subscriberId=getResources().getString(R.string.unknown);
			}
			
			if (voiceMailNumber.equals(""))
			{
				voiceMailNumber=getResources().getString(R.string.unknown);
			}
		}
		
        catch (Exception e)
        {
        }
         
		 
		 // Runs after the unknown replacement, so these four strings are no longer empty; they
		 // share one try, so one failure skips the calls after it.
		 try
		 {
		 //Capitalize the first letter
		 simOperator=capitalize(simOperator);
		 simCountry=capitalize(simCountry);
		 networkOperator=capitalize(networkOperator);
		 networkCountry=capitalize(networkCountry);
		 }
		 catch (Exception e)
		 {
		 }
	        
	}

	
	 	
	/**
	 * Pairs the fourteen labels with the current field values and attaches the rows. It adds the
	 * same row views each time, so it must run only once per activity, because a view that already
	 * has a parent can't be added again.
	 */
	public void showPhoneInfo()
	{
		// Show the strings
       	String[] staticValues= { getResources().getString(R.string.phonetype),
       						 getResources().getString(R.string.simoperator),
       						 getResources().getString(R.string.simcountry),
       						 getResources().getString(R.string.networkoperator),
       						 getResources().getString(R.string.networkcountry),
       						 getResources().getString(R.string.simserialno),
       						 getResources().getString(R.string.subscriberid),
       						 getResources().getString(R.string.voicemailno),
       						 getResources().getString(R.string.networktype),
       						 getResources().getString(R.string.datastate),
       						 getResources().getString(R.string.dataactivity),
       						 getResources().getString(R.string.dataspeed),
       						 getResources().getString(R.string.roaming),
       						 getResources().getString(R.string.icccard)};
    	// Order must match staticValues index for index, e.g. index 11 pairs the data speed label
    	// with dataSpeed.
    	String[] dynamicValues= {phoneType, simOperator, simCountry, networkOperator, networkCountry, simSerialNumber, subscriberId, voiceMailNumber, networkType, dataState, dataActivity, dataSpeed, roaming, iccCard};
        
        
        // ShowValues
        for (int i=0 ; i<14; i++)
        {
        	valueViews[2*i].setText(staticValues[i]);
        	valueViews[2*i+1].setText(dynamicValues[i]);
        	rootLayout.addView(rowLayouts[i]);
        }
        
	}
	
	
	/**
	 * The Handler is bound to the calling thread, which is the main thread for both callers here;
	 * the NetworkInfoTask is given this activity and runs at once, then every 1000 ms.
	 */
	public void startUpdates()
	{
		//Run the refresh task every second
				timer = new Timer();
				handler = new Handler();
				refreshTask = new NetworkInfoTask(this);
				timer.schedule(refreshTask, 0, 1000);
	}
	
	@Override
	public void onDestroy()
	{
		// Stops further runs of the refresh task once the activity is gone; there is no timer
		// when the phone info was never shown.
		if (timer != null)
		{
			timer.cancel();
		}
		super.onDestroy();
	}
	
}
