/*
 * Copies the properties of up to two cameras from the two ExtraDiskInfo results onto the owning
 * tab, then builds the tab's screen from them. run first copies the fields. It closes the tab with
 * a toast when a read camera has an empty focal length. It then inflates 23 two-column rows plus
 * two header views and adds only the rows for cameras that exist. Because it calls setContentView
 * and adds views, it has to run on the UI thread.
 */
package com.renvania.androtics;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import hardware.info.cpuz.R;

class CameraTabLoader extends CameraInfoTask
{
	final CameraInfoThread owner;

	CameraTabLoader(CameraInfoThread parent,int count,ExtraDiskInfo first,ExtraDiskInfo second)
	{
		super(count,first,second);
		owner=parent;
	}

	@Override
	public void run()
	{
		// cameraCount holds the same value as count, which drives both copy blocks and the later
		// choice of which rows to add; a count of 0 shows only the count row.
		owner.tab.cameraCount=count;
		try
		{
			owner.tab.cameraCountText=Integer.toString(owner.tab.cameraCount);	
		}
		catch(Exception x)
		{}
		if(count>0)
		{
			owner.tab.focalLength=first.focalLength;
			owner.tab.maxZoom=first.maxZoom;
			owner.tab.videoSnapshot=first.videoSnapshot;		
			owner.tab.videoStabilization=first.videoStabilization;
			owner.tab.zoom=first.zoom;
			owner.tab.smoothZoom=first.smoothZoom;
			owner.tab.autoExposureLock=first.autoExposureLock;
			owner.tab.autoWhiteBalanceLock=first.autoWhiteBalanceLock;
			owner.tab.facing=first.facing;
			owner.tab.pictureResolution=first.pictureResolution;
			owner.tab.flash=first.flash;
			owner.tab.videoResolution=first.videoResolution;
		}
		// With count 1, the second-camera fields keep whatever the tab already held; they are
		// never shown, because their rows are added only when cameraCount is above 1.
		if(count>1)
		{
			owner.tab.secondFocalLength=second.focalLength;
			owner.tab.secondMaxZoom=second.maxZoom;
			owner.tab.secondVideoSnapshot=second.videoSnapshot;		
			owner.tab.secondVideoStabilization=second.videoStabilization;
			owner.tab.secondZoom=second.zoom;
			owner.tab.secondSmoothZoom=second.smoothZoom;
			owner.tab.secondAutoExposureLock=second.autoExposureLock;
			owner.tab.secondAutoWhiteBalanceLock=second.autoWhiteBalanceLock;
			owner.tab.secondFacing=second.facing;
			owner.tab.secondPictureResolution=second.pictureResolution;
			owner.tab.secondFlash=second.flash;
			owner.tab.secondVideoResolution=second.videoResolution;
		}
		try
		{
			// An empty focal length marks a camera that could not be read; a camera that was not
			// copied keeps a null one, which does not match.
			if("".equals(owner.tab.focalLength) || "".equals(owner.tab.secondFocalLength))
			{
				Toast.makeText(owner.tab.getApplicationContext(),owner.tab.getResources().getString(R.string.unabletogetcamerainfo),Toast.LENGTH_LONG).show();
				owner.tab.finish();
			}
		}
		catch(Exception x)
		{}
		owner.tab.setContentView(R.layout.activity_cameratab);
		owner.tab.inflater=LayoutInflater.from(owner.tab);
		owner.tab.rootLayout=(LinearLayout)owner.tab.findViewById(R.id.cmrroot);
		// Row i owns value views 2i and 2i+1, so 23 rows fill views 0 to 45; views 46 and 47 are
		// the two camera headers, giving 48.
		owner.tab.rowLayouts=new LinearLayout[23];
		owner.tab.valueViews=new TextView[48];
		for(int counter=0;counter<23;counter++)
		{
			owner.tab.rowLayouts[counter]=(LinearLayout)owner.tab.inflater.inflate(R.layout.txtlayout,null);
			owner.tab.valueViews[counter*2]=(TextView)owner.tab.rowLayouts[counter].getChildAt(0);
			owner.tab.valueViews[(counter*2)+1]=(TextView)owner.tab.rowLayouts[counter].getChildAt(1);	
		}
		// Runs once, for counter 23, creating header views 46 and 47 as standalone views from
		// txtlayout2 rather than as children of a row.
		for(int counter=23;counter<24;counter++)
		{
			owner.tab.valueViews[counter*2]=(TextView)owner.tab.inflater.inflate(R.layout.txtlayout2,null);
			owner.tab.valueViews[(counter*2)+1]=(TextView)owner.tab.inflater.inflate(R.layout.txtlayout2,null);
		}
		// values[i] is shown in row i beside owner.names[i], so both must keep the same order:
		// index 0 is the count, 1 to 11 the first camera, 12 to 22 the second.
		String[] values={owner.tab.cameraCountText,
		                 owner.tab.pictureResolution,owner.tab.videoResolution,owner.tab.focalLength,owner.tab.facing,
		                 owner.tab.flash,owner.tab.zoom,owner.tab.maxZoom,owner.tab.videoStabilization,owner.tab.videoSnapshot,
	                     owner.tab.autoExposureLock,owner.tab.autoWhiteBalanceLock,
		                 owner.tab.secondPictureResolution,owner.tab.secondVideoResolution,owner.tab.secondFocalLength,
		                 owner.tab.secondFacing,owner.tab.secondFlash,owner.tab.secondZoom,
		                 owner.tab.secondMaxZoom,owner.tab.secondVideoStabilization,owner.tab.secondVideoSnapshot,
		                 owner.tab.secondAutoExposureLock,owner.tab.secondAutoWhiteBalanceLock
		};
		owner.tab.valueViews[46].setText(owner.tab.getResources().getString(R.string.camera1));
		owner.tab.valueViews[47].setText(owner.tab.getResources().getString(R.string.camera2));
    	owner.tab.valueViews[0].setText(owner.names[0]);
    	owner.tab.valueViews[1].setText(owner.tab.cameraCountText);
    	// The count row is always added, and each camera header goes directly above its eleven
    	// rows; two cameras give count, camera1, rows 1 to 11, camera2, rows 12 to 22.
    	owner.tab.rootLayout.addView(owner.tab.rowLayouts[0]);
		if(owner.tab.cameraCount>0)
		{
			owner.tab.rootLayout.addView(owner.tab.valueViews[46]);
			for(int counter=1;counter<12;counter++)
			{
		    	owner.tab.valueViews[counter*2].setText(owner.names[counter]);
		    	owner.tab.valueViews[(counter*2)+1].setText(values[counter]);		    	
	    		owner.tab.rootLayout.addView(owner.tab.rowLayouts[counter]);
			}
		}
		if(owner.tab.cameraCount>1)
		{
			owner.tab.rootLayout.addView(owner.tab.valueViews[47]);
			for(int counter=12;counter<23;counter++)
			{
		    	owner.tab.valueViews[counter*2].setText(owner.names[counter]);
		    	owner.tab.valueViews[(counter*2)+1].setText(values[counter]);		    	
	    		owner.tab.rootLayout.addView(owner.tab.rowLayouts[counter]);
			}
		}
	}	
}
