/*
 * Binder holding the notify service so a client bound in this process can reach it directly.
 */
package com.renvania.androtics;

import android.os.Binder;

public class LocalBinder extends Binder
{
	final AndroticsNotifyService service;

	public LocalBinder(AndroticsNotifyService androticsnotifyservice)
	{
	    service = androticsnotifyservice;
	}

    AndroticsNotifyService getService()
	{
		return service;
	}
}
