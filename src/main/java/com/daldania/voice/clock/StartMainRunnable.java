/*
 * When run, starts VoiceClockActivity from the held LoadingActivity without finishing the loading
 * screen.
 */
package com.daldania.voice.clock;

import android.content.Intent;

final class StartMainRunnable implements Runnable {
	LoadingActivity activity;
	
	StartMainRunnable(LoadingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.startActivity(new Intent(activity,
				VoiceClockActivity.class));
	}
}
