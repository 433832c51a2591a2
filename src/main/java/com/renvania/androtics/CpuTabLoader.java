/*
 * Fills the CPU tab from a CpuData snapshot and starts its live usage display. run copies the
 * snapshot fields onto the tab and inflates 14 label/value rows. It fills each row with
 * owner.names and the matching value, picks a vendor logo, then removes rows whose fields came
 * back empty. It also starts a one-second Timer running CpuUsageTask, which reads frequencies and
 * load off the UI thread and hands them back through the tab's Handler to CpuUsageUpdater.
 * Inflating and adding views means this must run on the UI thread.
 */
package com.renvania.androtics;

import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hardware.info.cpuz.R;

import java.util.Timer;

class CpuTabLoader extends TaskWrapper
{
	final CpuInfoThread owner;

	CpuTabLoader(CpuInfoThread parent,CpuData target)
	{
		super(target);
		this.owner=parent;
	}

	@Override
	public void run()
	{
		owner.cputab.maxFreq=target.maxFreq;
		owner.cputab.minFreq=target.minFreq;
		owner.cputab.l1Cache=target.l1Cache;
		owner.cputab.l2Cache=target.l2Cache;
		owner.cputab.l3Cache=target.l3Cache;
		owner.cputab.bogomips=target.bogomips;
		owner.cputab.governor=target.governor;
		owner.cputab.vendor=target.vendor;
		owner.cputab.processor=target.processor;
		owner.cputab.architecture=target.architecture;
		owner.cputab.implementer=target.implementer;
		owner.cputab.variant=target.variant;
		owner.cputab.revision=target.revision;
		owner.cputab.socId=target.socId;
		owner.cputab.coreCount=target.coreCount;
		owner.cputab.setContentView(R.layout.activity_cputab);
		owner.cputab.inflater=LayoutInflater.from(owner.cputab);
		owner.cputab.rootLayout=(LinearLayout)owner.cputab.findViewById(R.id.cpuroot);
		// Row i holds label view 2i and value view 2i+1, so 14 rows need 28 text views;
		// CpuUsageUpdater relies on this numbering.
		owner.cputab.rowLayouts=new LinearLayout[14];
		owner.cputab.valueViews=new TextView[28];
		owner.cputab.cpuImage=(ImageView)owner.cputab.findViewById(R.id.cpiv);
		for(int counter=0;counter<14;counter++)
		{
			owner.cputab.rowLayouts[counter]=(LinearLayout)owner.cputab.inflater.inflate(R.layout.txtlayout,null);
			owner.cputab.valueViews[counter*2]=(TextView)owner.cputab.rowLayouts[counter].getChildAt(0);
			owner.cputab.valueViews[(counter*2)+1]=(TextView)owner.cputab.rowLayouts[counter].getChildAt(1);	
		}
		// Order must match owner.names and the row indexes used below: index 6 is per-core
		// frequencies (view 13) and 7 is usage (view 15), which CpuUsageUpdater rewrites.
		String[] values={owner.cputab.processor,owner.cputab.implementer,owner.cputab.maxFreq,
                owner.cputab.architecture,owner.cputab.variant,owner.cputab.minFreq,
                owner.cputab.coreFrequencies,
                owner.cputab.usagePercent,owner.cputab.revision,
                owner.cputab.l1Cache,owner.cputab.l2Cache,owner.cputab.l3Cache,
                owner.cputab.bogomips,owner.cputab.governor};
        // new Handler() binds to the looper of the thread running this method, so posts from the
        // Timer thread run here only after run returns. Although the task is scheduled before the
        // rows get their text below, its results therefore overwrite the initial coreFrequencies
        // and usagePercent text rather than being overwritten by it.
        owner.cputab.usageTimer=new Timer();
        owner.cputab.handler=new Handler();
        owner.cputab.usageTask=new CpuUsageTask(this);
        owner.cputab.usageTimer.schedule(owner.cputab.usageTask, 0, 1000); 
    	// The vendor string picks a logo by exact, case-sensitive match; any other vendor leaves
    	// the image view as the layout defined it.
    	if(owner.cputab.vendor.equals("Qualcomm"))
    	{
    		owner.cputab.cpuImage.setImageResource(R.drawable.qualcomm);
    	}
    	else if(owner.cputab.vendor.equals("Mediatek"))
    	{
    		owner.cputab.cpuImage.setImageResource(R.drawable.mediatek);
    	}
    	else if(owner.cputab.vendor.equals("Broadcom"))
    	{
    		owner.cputab.cpuImage.setImageResource(R.drawable.broadcom);
    	}
    	else if(owner.cputab.vendor.equals("SpreadTrum"))
    	{
    		owner.cputab.cpuImage.setImageResource(R.drawable.spreadtrum);
    	}
    	else if(owner.cputab.vendor.equals("Samsung"))
    	{
    		owner.cputab.cpuImage.setImageResource(R.drawable.samsung);
    	} 
    	else if(owner.cputab.vendor.equals("Nvidia"))
    	{
    		owner.cputab.cpuImage.setImageResource(R.drawable.nvidia);
    	} 
    	else if(owner.cputab.vendor.equals("Intel"))
    	{
    		owner.cputab.cpuImage.setImageResource(R.drawable.intel);
    	}
    	else if(owner.cputab.vendor.equals("HiSilicon"))
    	{
    		owner.cputab.cpuImage.setImageResource(R.drawable.hisilicon);
    	}
    	else if(owner.cputab.vendor.equals("Rockchip"))
    	{
    		owner.cputab.cpuImage.setImageResource(R.drawable.rockchip);
    	}
    	else if(owner.cputab.vendor.equals("MIPS"))
    	{
    		owner.cputab.cpuImage.setImageResource(R.drawable.mips);
    	}  
    	else if(owner.cputab.vendor.equals("ARM"))
    	{
    		owner.cputab.cpuImage.setImageResource(R.drawable.arm);
    	}  
    	// All 14 rows are added first, then rows with empty values are removed; rows 2 and 4 to 8
    	// (maximum and minimum frequency, variant, per-core frequencies, usage, revision) are
    	// always kept.
    	for(int counter=0;counter<14;counter++)
		{
    		owner.cputab.valueViews[counter*2].setText(owner.names[counter]);
    		owner.cputab.valueViews[(counter*2)+1].setText(values[counter]);	
    		owner.cputab.rootLayout.addView(owner.cputab.rowLayouts[counter]);
		}
    	// An exception from any check, such as a null value, ends the remaining checks and leaves
    	// those rows in place.
    	try
		{
    		if(owner.cputab.processor.equals(""))
    		{
    			owner.cputab.rootLayout.removeView(owner.cputab.rowLayouts[0]);
    		}
    		if(owner.cputab.implementer.equals(""))
    		{
    			owner.cputab.rootLayout.removeView(owner.cputab.rowLayouts[1]);
    		}
    		if(owner.cputab.architecture.equals(""))
    		{
    			owner.cputab.rootLayout.removeView(owner.cputab.rowLayouts[3]);
    		}
    		if(owner.cputab.l1Cache.equals(""))
    		{
    			owner.cputab.rootLayout.removeView(owner.cputab.rowLayouts[9]);
    		}
    		if(owner.cputab.l2Cache.equals(""))
    		{
    			owner.cputab.rootLayout.removeView(owner.cputab.rowLayouts[10]);
    		}
    		if(owner.cputab.l3Cache.equals(""))
    		{
    			owner.cputab.rootLayout.removeView(owner.cputab.rowLayouts[11]);
    		}
    		if(owner.cputab.bogomips.equals(""))
    		{
    			owner.cputab.rootLayout.removeView(owner.cputab.rowLayouts[12]);
    		}
    		if(owner.cputab.governor.equals(""))
    		{
    			owner.cputab.rootLayout.removeView(owner.cputab.rowLayouts[13]);
    		}
		}
		catch(Exception x)
		{}
	}	
}
