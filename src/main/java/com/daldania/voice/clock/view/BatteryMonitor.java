/*
 * Tracks battery state for the whole process through one lazily created instance. It registers a
 * BatteryReceiver for battery-changed broadcasts. The receiver writes the latest status, level and
 * scale into this object and forwards them to one optional listener. Call register before
 * expecting updates, and unregister on the same instance to stop them.
 */
package com.daldania.voice.clock.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class BatteryMonitor {
	private static BatteryMonitor instance;

	/**
	 * The context given on the first call is kept; contexts passed by later callers are ignored.
	 */
	public static synchronized BatteryMonitor getInstance(Context context) {
		if(instance == null)
			instance = new BatteryMonitor(context);
		return instance;
	}
	private Context context;
	private boolean registered = false;
	/**
	 * Each value stays -1 until the first broadcast arrives.
	 */
	int batteryStatus = -1;
	int batteryLevel = -1;
	int batteryScale = -1;
	private BroadcastReceiver receiver = new BatteryReceiver(this);

	BatteryListener listener;

	private BatteryMonitor(Context context) {
		this.context = context;
	}

	public final void register() {
		if(!this.registered)
		{ 
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
			this.context.registerReceiver(this.receiver, intentFilter);
			this.registered = true;
		}
	}

	public final void setListener(BatteryListener battryListener) { this.listener = battryListener; }


	public final void unregister() {
		if (this.registered)
		{
			this.context.unregisterReceiver(this.receiver);
			this.registered = false;
		}
	}
}
