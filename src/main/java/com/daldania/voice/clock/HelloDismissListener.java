package com.daldania.voice.clock;

import android.content.DialogInterface;

/**
 * Dismissing this dialog does nothing.
 */
final class HelloDismissListener implements DialogInterface.OnDismissListener {
	HelloAcitivy actHello;
	
	HelloDismissListener(HelloAcitivy hellAc) {
		actHello = hellAc;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
	}
}
