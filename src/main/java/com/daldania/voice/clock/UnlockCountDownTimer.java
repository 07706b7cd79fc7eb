/*
 * Counts down time milliseconds in one-second ticks, ignores each tick, and on finish sets the
 * static VoiceService.countdownFinished flag.
 */
package com.daldania.voice.clock;

import android.os.CountDownTimer;

final class UnlockCountDownTimer extends CountDownTimer {
	VoiceService service;

	UnlockCountDownTimer(VoiceService service, long time) {
		super(time, 1000);
		this.service = service;
	}

	@Override
	public final void onTick(long arg0) {
	}

	@Override
	public final void onFinish() {
		VoiceService.countdownFinished = true;
	}
}
