/*
 * Lists every sensor reported by SensorManager under the snrroot layout. The list starts with a
 * count row, then each sensor's name followed by four label/value rows: manufacturer, maximum
 * range, resolution and power usage. All views sit in two flat arrays, so most of the code is
 * index arithmetic. For n sensors, rows 0..4n-1 belong to the sensors and row 4n is the count row.
 * valueViews slots 0..8n+1 are the children of those rows, and slots 8n+2..9n+1 are the standalone
 * name views.
 */
package com.renvania.androtics;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import hardware.info.cpuz.R;

import java.util.List;

public class Sensortab extends android.support.v7.app.AppCompatActivity {
	
	SensorManager sensorManager;
	/**
	 * Raw list; each element is cast to Sensor when read.
	 */
	List sensorList;
	String sensorCountText="";
	int sensorCount=0;
	String[] sensorNames,sensorVendors,maxRanges,resolutions,powerUsages;
	LinearLayout[] rows;
	TextView[] valueViews;
	LinearLayout rootLayout;
	LayoutInflater inflater;	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sensortab);
		
		String[] headerTitles={	getResources().getString(R.string.manufacturer),getResources().getString(R.string.maximumrange),
								getResources().getString(R.string.resolution),getResources().getString(R.string.powerusage)
		};
		// If the service or list lookup fails, sensorCount stays 0, and the screen shows only the
		// count row with "0".
		try{
		    sensorManager=(SensorManager) getSystemService(Context.SENSOR_SERVICE);	    	    
		    sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);
		    sensorCount=sensorList.size();
		}catch(Exception e){}		
		sensorCountText=Integer.toString(sensorCount);	
		inflater = LayoutInflater.from(this);		
		rootLayout=(LinearLayout) findViewById(R.id.snrroot);
		// For n=2, this gives 9 rows and 20 views: slots 0-15 are sensor rows, 16-17 the count row
		// and 18-19 the two names.
		rows=new LinearLayout[sensorCount*4+1];
		valueViews=new TextView[sensorCount*9+2];
		for(int ii=0;ii<(sensorCount*4+1);ii++){
			rows[ii]=(LinearLayout) inflater.inflate(R.layout.txtlayout, null);
			valueViews[ii*2]=(TextView) rows[ii].getChildAt(0);
			valueViews[ii*2+1]=(TextView) rows[ii].getChildAt(1);
		}		
		for(int ii=0;ii<sensorCount;ii++){			
			// (4n+1)*2+ii equals 8n+2+ii, the first slot after all row children.
			valueViews[(sensorCount*4+1)*2+ii]=(TextView) inflater.inflate(R.layout.txtlayout2, null);
		}	
		sensorNames=new String[sensorCount];
		sensorVendors=new String[sensorCount];
		maxRanges=new String[sensorCount];
		resolutions=new String[sensorCount];
		powerUsages=new String[sensorCount];
		// Pre-filling with "" means a sensor the loop below never reaches shows empty text instead
		// of null.
		for(int ii=0;ii<sensorCount;ii++){
			sensorNames[ii]="";
			sensorVendors[ii]="";
			maxRanges[ii]="";
			resolutions[ii]="";
			powerUsages[ii]="";
		}		
		// A single try wraps the whole loop, so an exception on one sensor stops filling it and
		// every later sensor. Those entries keep whatever they already hold.
		try{
			for(int ii=0;ii<sensorCount;ii++)
			{
				sensorNames[ii]=((Sensor) sensorList.get(ii)).getName();		   
				maxRanges[ii]=Float.toString(((Sensor) sensorList.get(ii)).getMaximumRange());
				resolutions[ii]=Float.toString(((Sensor) sensorList.get(ii)).getResolution());
				// The unit suffix depends on the sensor type; types not listed keep the bare
				// number. A light sensor with range 10000.0 shows "10000.0 lux".
				int jj=((Sensor) sensorList.get(ii)).getType();
				if (jj==Sensor.TYPE_ACCELEROMETER){				
					maxRanges[ii]=maxRanges[ii]+" m/s\u00B2";
					resolutions[ii]=resolutions[ii]+" m/s\u00B2";
				}else if (jj==Sensor.TYPE_AMBIENT_TEMPERATURE){					
					maxRanges[ii]=maxRanges[ii]+" \u00BAC";
					resolutions[ii]=resolutions[ii]+" \u00BAC";
				}else if(jj==Sensor.TYPE_GAME_ROTATION_VECTOR){
					maxRanges[ii]=maxRanges[ii]+" radians";
					resolutions[ii]=resolutions[ii]+" radians";
				}else if (jj==Sensor.TYPE_GEOMAGNETIC_ROTATION_VECTOR){
					maxRanges[ii]=maxRanges[ii]+" radians";
					resolutions[ii]=resolutions[ii]+" radians";
				}else if (jj==Sensor.TYPE_GRAVITY){
					maxRanges[ii]=maxRanges[ii]+" m/s\u00B2";
					resolutions[ii]=resolutions[ii]+" m/s\u00B2";
				}else if (jj==Sensor.TYPE_GYROSCOPE){
					maxRanges[ii]=maxRanges[ii]+" rad/s";
					resolutions[ii]=resolutions[ii]+" rad/s";
				}else if (jj==Sensor.TYPE_GYROSCOPE_UNCALIBRATED){
					maxRanges[ii]=maxRanges[ii]+" rad/s";
					resolutions[ii]=resolutions[ii]+" rad/s";
				}else if (jj==Sensor.TYPE_HEART_RATE){
					maxRanges[ii]=maxRanges[ii]+" b/m";
					resolutions[ii]=resolutions[ii]+" b/m";
				}else if (jj==Sensor.TYPE_LIGHT){
					maxRanges[ii]=maxRanges[ii]+" lux";
					resolutions[ii]=resolutions[ii]+" lux";
				}else if (jj==Sensor.TYPE_LINEAR_ACCELERATION){
					maxRanges[ii]=maxRanges[ii]+" m/s\u00B2";
					resolutions[ii]=resolutions[ii]+" m/s\u00B2";
				}else if (jj==Sensor.TYPE_MAGNETIC_FIELD){
					maxRanges[ii]=maxRanges[ii]+" "+"\u00B5T";
					resolutions[ii]=resolutions[ii]+" "+"\u00B5T";
				}else if (jj==Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED){
					maxRanges[ii]=maxRanges[ii]+" "+"\u00B5T";
					resolutions[ii]=resolutions[ii]+" "+"\u00B5T";
				}else if (jj==Sensor.TYPE_ORIENTATION){					
					maxRanges[ii]=maxRanges[ii]+" "+"\u00BA";//(deg)
					resolutions[ii]=resolutions[ii]+" "+"\u00BA";//(deg)
				}else if (jj==Sensor.TYPE_PRESSURE){	
					maxRanges[ii]=maxRanges[ii]+" hPa";
					resolutions[ii]=resolutions[ii]+" hPa";				
				}else if (jj==Sensor.TYPE_PROXIMITY){	
					maxRanges[ii]=maxRanges[ii]+" cm";
					resolutions[ii]=resolutions[ii]+" cm";				
				}else if (jj==Sensor.TYPE_RELATIVE_HUMIDITY){
					maxRanges[ii]=maxRanges[ii]+" %";
					resolutions[ii]=resolutions[ii]+" %";				
				}else if (jj==Sensor.TYPE_ROTATION_VECTOR){				
					maxRanges[ii]=maxRanges[ii]+" radians";
					resolutions[ii]=resolutions[ii]+" radians";
				}
				sensorVendors[ii]=((Sensor) sensorList.get(ii)).getVendor();
				powerUsages[ii]=Float.toString(((Sensor) sensorList.get(ii)).getPower())+" mA";
			}
		}catch(Exception e){}
		try{
			for(int ii=0;ii<sensorCount;ii++){			
				// An empty name or vendor makes substring(0, 1) throw, and the catch then ends
				// capitalisation for that sensor and all later ones.
				sensorNames[ii]=sensorNames[ii].substring(0, 1).toUpperCase()+sensorNames[ii].substring(1);
				sensorVendors[ii]=sensorVendors[ii].substring(0, 1).toUpperCase()+sensorVendors[ii].substring(1);			
			}
		}catch(Exception e){}	
		// ii is the sensor index times 4, and its four rows use slots 2*ii through 2*ii+7. For
		// sensor 1, ii=4 fills slots 8-15 from data index 1.
		for(int ii=0;ii<(sensorCount*4);ii=ii+4){
 			valueViews[ii*2].setText(headerTitles[0]);
 			valueViews[ii*2+1].setText(sensorVendors[ii/4]);
 			valueViews[ii*2+2].setText(headerTitles[1]);
 			valueViews[ii*2+3].setText(maxRanges[ii/4]);
 			valueViews[ii*2+4].setText(headerTitles[2]);
 			valueViews[ii*2+5].setText(resolutions[ii/4]);
 			valueViews[ii*2+6].setText(headerTitles[3]);
 			valueViews[ii*2+7].setText(powerUsages[ii/4]);
		}
		// Slots 8n and 8n+1 are the children of row 4n, the count row.
		valueViews[sensorCount*8].setText(getResources().getString(R.string.sensors));
		valueViews[sensorCount*8+1].setText(sensorCountText);
		// Sensor k's name goes to slot 8n+2+k.
		for(int ii=sensorCount*8+2;ii<(sensorCount*9+2);ii++){
			valueViews[ii].setText((sensorNames[ii-sensorCount*8-2]));
		} 
		// The count row is added first, then each sensor's name view followed by its rows ii*4
		// through ii*4+3.
		rootLayout.addView(rows[sensorCount*4]);
		for(int ii=0;ii<sensorCount;ii++){
			   rootLayout.addView(valueViews[sensorCount*8+2+ii]);
			   for(int jj=0;jj<4;jj++)
			      rootLayout.addView(rows[ii*4+jj]);
		}
	}

}
