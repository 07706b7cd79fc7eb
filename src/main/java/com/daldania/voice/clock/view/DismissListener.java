/*
 * Does nothing on click; it backs the failure dialog's OK button, and AlertDialog closes the
 * dialog by itself.
 */
package com.daldania.voice.clock.view;

import android.content.DialogInterface;

final class DismissListener implements
		android.content.DialogInterface.OnClickListener {

	final OptionView owner;
	
	DismissListener(OptionView optionview) {
		super();
		owner = optionview;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
	}
}
