/*
 * Holds a HelloAcitivy but does nothing on dismiss, so closing the dialog triggers no further
 * action.
 */
package com.daldania.voice.clock;

import android.content.DialogInterface;

final class HelloDismissListener implements DialogInterface.OnDismissListener {
	HelloAcitivy activity;
	
	HelloDismissListener(HelloAcitivy activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialog) {
	}
}
