/*
 * Dialog button handler that passes the held activity to the static HelloAcitivy.retryOrStop,
 * ignoring which button fired.
 */
package com.daldania.voice.clock;

import android.content.DialogInterface;

final class HelloConfirmListener implements DialogInterface.OnClickListener {
	HelloAcitivy activity;
	
	HelloConfirmListener(HelloAcitivy activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		HelloAcitivy.retryOrStop(activity);
	}
}
