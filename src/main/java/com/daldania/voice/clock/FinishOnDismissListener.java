/*
 * Finishes the held VoiceClockActivity whenever the dialog it is attached to is dismissed.
 */
package com.daldania.voice.clock;

import android.content.DialogInterface;

final class FinishOnDismissListener implements DialogInterface.OnDismissListener {
	VoiceClockActivity activity;
	
	FinishOnDismissListener(VoiceClockActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		activity.finish();
		
	}
}
