package com.daldania.voice.clock;

import android.content.Intent;

/**
 * Opens the main screen; the loading activity is not finished here.
 */
final class StartMainRunnable implements Runnable {
	LoadingActivity loadingActivit;
	
	StartMainRunnable(LoadingActivity loadingActivity) {
		loadingActivit = loadingActivity;
	}
	
	@Override
	public final void run() {
		loadingActivit.startActivity(new Intent(loadingActivit,
				VoiceClockActivity.class));
	}
}
