/*
 * Runs on the tab's handler thread and shows one CpuUsageTask sample: key carries the per-core
 * frequency text and value the load, written to value views 13 and 15.
 */
package com.renvania.androtics;

class CpuUsageUpdater extends KeyValueTask
{
	final CpuUsageTask owner;

	CpuUsageUpdater(CpuUsageTask parent,String key,String value)
	{
		super(key,value);
		owner=parent;
	}

	@Override
	public void run()
	{
		owner.owner.owner.cputab.coreFrequencies=key;
		owner.owner.owner.cputab.usagePercent=value;
		owner.owner.owner.cputab.valueViews[13].setText(owner.owner.owner.cputab.coreFrequencies);
		owner.owner.owner.cputab.valueViews[15].setText(owner.owner.owner.cputab.usagePercent);		
	}
}
