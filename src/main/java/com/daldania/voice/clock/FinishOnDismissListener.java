package com.daldania.voice.clock;

import android.content.DialogInterface;

/**
 * Finishes the activity however the dialog is dismissed.
 */
final class FinishOnDismissListener implements DialogInterface.OnDismissListener {
	VoiceClockActivity clockAc;
	
	FinishOnDismissListener(VoiceClockActivity voiceActivity) {
		clockAc = voiceActivity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		clockAc.finish();
		
	}
}
