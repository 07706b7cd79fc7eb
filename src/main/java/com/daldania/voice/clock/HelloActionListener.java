package com.daldania.voice.clock;

import android.content.DialogInterface;

/**
 * Stops and finishes the activity, whichever button was pressed.
 */
final class HelloActionListener implements DialogInterface.OnClickListener {
	HelloAcitivy actHello;
	
	HelloActionListener(HelloAcitivy hellAc) {
		actHello = hellAc;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		actHello.stopAndFinish();
	}
}
