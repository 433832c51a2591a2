/*
 * Measures per-core clock speeds and overall CPU load once per Timer tick and posts the text to
 * the UI. run runs cat on each core's scaling_cur_freq, then on /proc/stat twice 360 ms apart,
 * reading only the first line each time. It turns the difference between the two /proc/stat
 * readings into a load percentage. Results go to CpuUsageUpdater through the tab's Handler because
 * this runs on the Timer thread.
 */
package com.renvania.androtics;

import java.io.File;
import java.io.InputStream;
import java.util.TimerTask;

class CpuUsageTask extends TimerTask
{
	final CpuTabLoader owner;

	CpuUsageTask(CpuTabLoader parent)
	{
		owner=parent;
	}

	@Override
	public void run()
	{
		byte[] buffer=new byte[1];
		int cores=0;
		try
		{
			cores=owner.owner.cputab.coreCount;
		}
			catch(Exception x)
		{}
		// With a coreCount of 0, or one that could not be read, both loops are skipped and lines
		// stays empty.
		int[] freq=new int[cores];
		String info1="";
		String info2="";
		String lines="";
		String[] cmdcat={"/system/bin/cat","/proc/stat"};
		for(int counter=0;counter<cores;counter++)
		{
			String info="";
			try
			{
				Process process=null;
				String cmd="/sys/devices/system/cpu/cpu"+Integer.toString(counter)+"/cpufreq/scaling_cur_freq";
				String[] cmdcat2={"/system/bin/cat",cmd};
				ProcessBuilder shell=new ProcessBuilder(cmdcat2);
				shell.directory(new File("/system/bin"));
				shell.redirectErrorStream(false);
				process=shell.start();
				InputStream input=process.getInputStream();
				while(input.read(buffer)!=-1)
				{
					if((char)buffer[0]=='\n')
					{
						break;
					}						
					else
					{
						info=info+(new String(buffer));
					}
				}
				input.close();
				if(process!=null)
					process.destroy();
				// scaling_cur_freq holds kHz; an unreadable or non-numeric value gives 0 for that
				// core.
				freq[counter]=Integer.parseInt(info);
			}
			catch(Exception x)
			{
				freq[counter]=0;
			}
		}
		for(int counter=0;counter<cores;counter++)
		{
			// Integer division truncates kHz to MHz, so 1497600 becomes 1497, shown as "Core 1
			// 1497 MHz"; lines are joined by newlines with none after the last.
			freq[counter]=freq[counter]/1000;
			lines=lines+"Core "+Integer.toString(counter+1)+"   "+Integer.toString(freq[counter])+" MHz";
			if(counter<cores-1) lines=lines+"\n";
		}
		try
		{
			Process process=null;
			ProcessBuilder shell=new ProcessBuilder(cmdcat);
			shell.directory(new File("/system/bin"));
			shell.redirectErrorStream(false);
			process=shell.start();
			InputStream input=process.getInputStream();
			while(input.read(buffer)!=-1)
			{
				if((char)buffer[0]=='\n')
				{
					break;
				}						
				else
				{
					info1=info1+(new String(buffer));
				}
			}
			input.close();
			if(process!=null)
				process.destroy();
		}
		catch(Exception x)
		{}
		long idle1=0;
		long worked1=0;
		try
		{
			// Splits the aggregate "cpu" line. toks[4] is idle and toks[5] iowait, both idle time;
			// tokens 1,2,3,6,7,8 are summed as working time. If parsing fails, both stay 0.
			String[] toks=info1.split(" +");
			idle1=Long.parseLong(toks[4])+Long.parseLong(toks[5]);
			long worked=Long.parseLong(toks[1])+Long.parseLong(toks[2])+Long.parseLong(toks[3])+Long.parseLong(toks[6])+Long.parseLong(toks[7]);
			worked1=worked+Long.parseLong(toks[8]);
		}
		catch(Exception x)
		{}
		try
		{
			// Both /proc/stat samples are cumulative counters, so only their difference across
			// this 360 ms gap measures current load.
			Thread.sleep(360);
		}
		catch(Exception x)
		{}
		try
		{
			Process process=null;
			ProcessBuilder shell=new ProcessBuilder(cmdcat);
			shell.directory(new File("/system/bin"));
			shell.redirectErrorStream(false);
			process=shell.start();
			InputStream input=process.getInputStream();
			while(input.read(buffer)!=-1)
			{
				if((char)buffer[0]=='\n')
				{
					break;
				}						
				else
				{
					info2=info2+(new String(buffer));
				}
			}
			input.close();
			if(process!=null)
				process.destroy();
		}
		catch(Exception x)
		{}
		long idle2=0;
		long worked2=0;
		try
		{
			String[] toks=info2.split(" +");
			idle2=Long.parseLong(toks[4])+Long.parseLong(toks[5]);
			long worked=Long.parseLong(toks[1])+Long.parseLong(toks[2])+Long.parseLong(toks[3])+Long.parseLong(toks[6])+Long.parseLong(toks[7]);
			worked2=worked+Long.parseLong(toks[8]);
		}
		catch(Exception x)
		{}
		worked2=worked2-worked1;
		idle2=idle2-idle1;
		long total=worked2+idle2;
		int load=0;
		try
		{
			// A zero total throws on division and leaves load at 0; 30 worked and 90 idle ticks
			// give 3000/120 = 25, shown as "25 %".
			load=(int)((worked2*100)/total);
		}
		catch(Exception x)
		{}
		// Clamping keeps the result within 0 to 100 whatever the two samples held.
		if(load<0)
			load=0;
		else if(load>100)
			load=100;
		String percentage=Integer.toString(load)+" %";
	    owner.owner.cputab.handler.post(new CpuUsageUpdater(this,lines,percentage));
	}
}
