package com.daldania.voice.clock.view;

import android.os.Handler;
import android.os.Message;

final class ChargingHandler extends Handler {
	 SlideLockView owner;

	public ChargingHandler(SlideLockView slidelockview) {
		super();
		owner = slidelockview;
	}

	@Override
	public final void handleMessage(Message message) {
		int i = message.what;
		// 100 (charging) is turned into 300. 200 stops the pending chargeTask and resets the frames.
		// 300 starts only when not already charging, so only one chargeTask chain runs.
		if (i == 100) {
			owner.chargeHandler.sendEmptyMessage(300);
		} else if (i == 200) {
			owner.charging = false;
			owner.chargeHandler.removeCallbacks(owner.chargeTask);
			// 8 is GONE; 0 below is VISIBLE.
			owner.energyIcon.setVisibility(8);
			owner.batteryValue.setVisibility(8);
			owner.batteryIconMin = 0;
			owner.frameIndex = 0;
		} else if (i == 300 && !owner.charging) {
			owner.charging = true;
			owner.energyIcon.setVisibility(0);
			owner.batteryValue.setVisibility(0);
			owner.chargeHandler.post(owner.chargeTask);
		}

	}
}
