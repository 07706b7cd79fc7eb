/*
 * Draws one frame of the charging animation per second: it picks the battery icon for frameIndex,
 * shows the charge percent, advances the frame and reposts itself on chargeHandler while
 * SlideLockView.charging stays true.
 */
package com.daldania.voice.clock.view;

import com.daldania.plus.voiceunlock.R;

final class ChargingAnimator implements Runnable {

	final SlideLockView owner;

	ChargingAnimator(SlideLockView slidelockview) {
		super();
		owner = slidelockview;
	}

	@Override
	public final void run() {
		// Once charging is false nothing is reposted, so the chain ends.
		if (owner.charging) {
			// Keeps frameIndex within batteryIconMin..batteryIconMax, wrapping past the top back
			// to the minimum, so the icon fills upward from the current level.
			if (owner.frameIndex < owner.batteryIconMin)
				owner.frameIndex = owner.batteryIconMin;
			if (owner.frameIndex > owner.batteryIconMax)
				owner.frameIndex = owner.batteryIconMin;
			owner.energyIcon.setBackgroundResource(owner.batteryIcons[owner.frameIndex]);
			// Example: level 45, scale 50 gives 90, shown as the charging text plus "(90%)"; only
			// exactly 100 uses the full text.
			int percent = (int) ((100F * owner.batteryLevel) / owner.batteryScale);
			String s;
			if (percent == 100) {
				s = owner.context.getResources().getString(R.string.charging_full);
			} else {
				StringBuilder stringbuilder = new StringBuilder(owner.context.getResources().getString(R.string.charging));
				s = stringbuilder.append("(").append(percent).append("%)").toString();
			}
			owner.batteryValue.setText(s);
			owner.frameIndex = 1 + owner.frameIndex;
			if (owner.frameIndex == 17)
				owner.chargeHandler.postDelayed(this, 1000L);
			else
				owner.chargeHandler.postDelayed(this, 1000L);
		}
	}
}
