/*
 * Receives battery-changed broadcasts for a BatteryMonitor, copies the status, level and scale
 * extras into it and passes them on to its listener.
 */
package com.daldania.voice.clock.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryReceiver extends BroadcastReceiver {
	final BatteryMonitor owner;

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(Intent.ACTION_BATTERY_CHANGED.equals(action)) {
			// A missing extra reads as 0, and values are passed on raw, not turned into a percent.
			int status = intent.getIntExtra("status", 0);
			int level = intent.getIntExtra("level", 0);
			int scale = intent.getIntExtra("scale", 0);
			this.owner.batteryStatus = status;
			this.owner.batteryLevel = level;
			this.owner.batteryScale = scale;
			if(this.owner.listener != null)
				this.owner.listener.onBatteryChanged(status, level, scale);
		}
	}

    BatteryReceiver(BatteryMonitor monitor) {
        owner = monitor;
    }
}
