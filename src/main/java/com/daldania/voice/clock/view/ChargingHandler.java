package com.daldania.voice.clock.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ChargingHandler extends Handler {
	 SlideLockView owner;

	public ChargingHandler(SlideLockView slidelockview) {
		super();
		owner = slidelockview;
	}

	@Override
	public final void handleMessage(Message message) {
		int what = message.what;
		// 100 (charging) is turned into 300. 200 stops the pending chargeTask and resets the frames.
		// 300 starts only when not already charging, so only one chargeTask chain runs.
		if (what == 100) {
			owner.chargeHandler.sendEmptyMessage(300);
		} else if (what == 200) {
			owner.charging = false;
			owner.chargeHandler.removeCallbacks(owner.chargeTask);
			owner.energyIcon.setVisibility(View.GONE);
			owner.batteryValue.setVisibility(View.GONE);
			owner.batteryIconMin = 0;
			owner.frameIndex = 0;
		} else if (what == 300 && !owner.charging) {
			owner.charging = true;
			owner.energyIcon.setVisibility(View.VISIBLE);
			owner.batteryValue.setVisibility(View.VISIBLE);
			owner.chargeHandler.post(owner.chargeTask);
		}

	}
}
