/*
 * Timer task that asks the input method manager to show the soft keyboard for the activity's
 * old-secret input field. run executes on the Timer's thread.
 */
package com.daldania.voice.clock;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowSoftInputFieldTask extends TimerTask{
	
	final SetNumSecretAcitivy activity;
	
	ShowSoftInputFieldTask(SetNumSecretAcitivy activity){
		this.activity = activity;
	}
	@Override
	public final void run() {
		InputMethodManager inputManager = (InputMethodManager) this.activity.oldSecretInput
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 asks for an explicit show, with neither the implicit nor the forced option.
		inputManager.showSoftInput(this.activity.oldSecretInput, 0);
	}

}
