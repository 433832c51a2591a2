/*
 * Shows a storage screen with the header text set to the storage label. onCreate builds nineteen
 * row titles: one device-count title, then a block of nine titles for each of two disks. It reads
 * two flags from the "mysettings" preferences and, when they allow it, creates and loads an
 * interstitialAd. It then creates a Handler on the UI thread, bound to that thread's looper, and
 * starts a StorageReader given this activity and the titles. onBackPressed may call
 * interstitialAd.b() instead of leaving the screen.
 */
package com.renvania.androtics;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.f_2;

import hardware.info.cpuz.R;

public class Storagetab extends android.support.v7.app.AppCompatActivity {

	SharedPreferences settings;
    String diskCountText,disk1Name,disk1Size,disk1Removable,disk1ReadOnly,disk1ManufacturerId,disk1OemId,disk1Serial;
    String disk1Type,disk1HardwareRev,disk1FirmwareRev,disk2Name,disk2Size,disk2Removable,disk2ReadOnly,disk2ManufacturerId;
    String disk2OemId,disk2Serial,disk2Type,disk2HardwareRev,disk2FirmwareRev;
    int diskCount;
	TextView headerText;
	LinearLayout[] rows;
	TextView[] textViews;
	LayoutInflater inflater;
	LinearLayout rootLayout;	
	Handler handler;
	/**
	 * Stays null when onCreate skips ad creation.
	 */
	com.google.android.gms.ads.k interstitialAd;
	int loadCounter = 0;
	boolean donated = false;
	boolean showAds = true;

	@Override
	public void onBackPressed() {
		try {
			// When the app is not donated, ads are on and a() returns true, b() runs instead of
			// leaving the screen. When donated or showAds is false, the short-circuit never
			// touches interstitialAd. A null or failing interstitialAd throws, and the catch falls
			// back to the normal back action.
			if (!donated && showAds && interstitialAd.a()) {
				interstitialAd.b();
			}
			else{				
				super.onBackPressed();
			}	
		} catch (Exception e) {
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.tmplayout);
     	headerText=(TextView) findViewById(R.id.headertxt);
		headerText.setText(getResources().getString(R.string.storage));		
		// Slot 0 is the device-count title, slots 1-9 are disk one and slots 10-18 repeat the same
		// nine titles for disk two.
		String[] headerTitles={
				getResources().getString(R.string.storagedevices), 
				getResources().getString(R.string.diskname),
				getResources().getString(R.string.disktype),
				getResources().getString(R.string.storagecapacity), 
				getResources().getString(R.string.storagetype),
				getResources().getString(R.string.fileaccess),
				getResources().getString(R.string.serialno),
				getResources().getString(R.string.manufacturingid),
				getResources().getString(R.string.oemid),
				getResources().getString(R.string.hwrevision),		    
				getResources().getString(R.string.diskname),
				getResources().getString(R.string.disktype),
				getResources().getString(R.string.storagecapacity), 
				getResources().getString(R.string.storagetype),
				getResources().getString(R.string.fileaccess),
				getResources().getString(R.string.serialno),
				getResources().getString(R.string.manufacturingid),
				getResources().getString(R.string.oemid),
				getResources().getString(R.string.hwrevision),		 
			};			
		try {
			settings = getApplicationContext().getSharedPreferences("mysettings", MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			// The default is the field's current value, false.
			donated = settings.getBoolean("donateapp", donated);

			// The stored flag is flipped on every onCreate, so ads alternate between visits. The
			// first visit reads the default true and stores false, and the next visit reads false
			// and stores true.
			showAds = settings.getBoolean("showads3", true);
			editor.putBoolean("showads3", !showAds);
			// commit writes synchronously, so the flipped value is saved before this method
			// continues.
			editor.commit();
		} catch (Exception e1) {
		}
		try {
			if (!donated && showAds) {
				interstitialAd = new com.google.android.gms.ads.k(this);
				interstitialAd.a(getResources().getString(R.string.cpuz_ad6));
				d_2 adRequest = new f_2().a();
				interstitialAd.a(adRequest);
			}
		} catch (Exception e) {
		}		
		// Assigned before the reader starts, so it is already set when the reader begins running.
		handler=new Handler();
		StorageReader sr=new StorageReader(this,headerTitles);
		sr.start();
	}		
	
}
