/*
 * Dialog button handler that calls the held activity's stopAndFinish, whichever button index it
 * receives.
 */
package com.daldania.voice.clock;

import android.content.DialogInterface;

final class HelloActionListener implements DialogInterface.OnClickListener {
	HelloAcitivy activity;
	
	HelloActionListener(HelloAcitivy activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.stopAndFinish();
	}
}
