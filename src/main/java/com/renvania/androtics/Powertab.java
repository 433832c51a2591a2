/*
 * Shows a battery information screen as nine label/value rows added under the pwrroot layout.
 * onCreate inflates the rows and registers a BatteryReceiver for ACTION_BATTERY_CHANGED. It then
 * reads the battery capacity through reflection on the internal PowerProfile class and fills the
 * rows from the text fields as they stand at that moment. onDestroy unregisters the receiver.
 */
package com.renvania.androtics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import hardware.info.cpuz.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class Powertab extends android.support.v7.app.AppCompatActivity {

	/**
	 * Built at construction with a reference to this activity, so the same instance is registered
	 * in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver batteryReceiver=new BatteryReceiver(this);
	String pluggedText;
	String presentText,capacityText,levelText,voltageText,healthText,temperatureText,technologyText,statusText;
	LinearLayout[] rows;
	TextView[] textViews;
	LayoutInflater inflater;
	LinearLayout layout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_powertab);
		String[] headerTitles={	getResources().getString(R.string.powersource),getResources().getString(R.string.chargecapacity), getResources().getString(R.string.chargeremaining),
								getResources().getString(R.string.outputvoltage),getResources().getString(R.string.batterytemperature), getResources().getString(R.string.batterymanftechnology),
								getResources().getString(R.string.chargingstatus),getResources().getString(R.string.chargingsource), getResources().getString(R.string.batteryhealth)
		};
		inflater = LayoutInflater.from(this);
		layout=(LinearLayout) findViewById(R.id.pwrroot);		
		// Each row's first two children become the label and value views: row ii fills slots 2*ii
		// and 2*ii+1, so row 3 uses slots 6 and 7. The txtlayout root must be a LinearLayout with
		// at least two TextView children.
		rows=new LinearLayout[9];
		textViews=new TextView[18];
		for(int ii=0;ii<9;ii++){
			rows[ii]=(LinearLayout) inflater.inflate(R.layout.txtlayout, null);			
			textViews[ii*2]=(TextView) rows[ii].getChildAt(0);
			textViews[ii*2+1]=(TextView) rows[ii].getChildAt(1);
		}
		try{
			// Any failure here is swallowed, which is why onDestroy also guards its unregister
			// call.
			registerReceiver(this.batteryReceiver, 
	                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		}catch(Exception e){}
	    // If PowerProfile cannot be built, pp stays null, the instance call below throws, and
	    // capacityText is left null.
	    Object pp=null;
	    try{
	    	Class<?> powerProfile = Class.forName("com.android.internal.os.PowerProfile");
	        Constructor<?> constructor = powerProfile.getConstructor(Context.class);
	        pp=constructor.newInstance(this);
	    }catch(Exception e){}	    
	    try{
	    	Class<?> powerProfile=Class.forName("com.android.internal.os.PowerProfile");
	        Method method=powerProfile.getMethod("getAveragePower", String.class);
	        Object o=method.invoke(pp, "battery.capacity");
			// Unboxes the Double and truncates it, so 3000.0 becomes 3000.
			Integer i=(int) (double) ((Double) o);
			// Values of 1000 or less are shown as unknown; 1001 would show as "1001 mAh".
			if (i<=1000)
				capacityText=getResources().getString(R.string.unknown);	
			else
				capacityText=Integer.toString(i)+" mAh";        		
	    }catch(Exception e){}
		// The order must match headerTitles index for index; for example, pluggedText pairs with
		// the charging-source title. A field that is still null gives its row empty value text.
		String[] headerValues={presentText,capacityText,levelText,voltageText,
				temperatureText,technologyText,statusText,pluggedText,healthText};
		for(int ii=0;ii<9;ii++){
			textViews[ii*2].setText(headerTitles[ii]);
			textViews[ii*2+1].setText(headerValues[ii]);
			layout.addView(rows[ii]);
		}	
	}

	@Override
    public void onDestroy(){
        // Unregistering a receiver that was never registered throws, so the call is guarded.
        try{
        	this.unregisterReceiver(this.batteryReceiver);
        }catch(Exception e){}
        super.onDestroy();
    }
	
}
