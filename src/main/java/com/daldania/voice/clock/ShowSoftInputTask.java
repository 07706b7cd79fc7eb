/*
 * Timer task that asks the input method manager to show the soft keyboard for the activity's
 * new-secret input field, when its Timer fires.
 */
package com.daldania.voice.clock;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowSoftInputTask extends TimerTask{
	
	final SetNumSecretAcitivy activity;
	
	ShowSoftInputTask(SetNumSecretAcitivy activity){
		this.activity = activity;
	}
	@Override
	public final void run() {
		InputMethodManager inputManager = (InputMethodManager) this.activity.newSecretInput
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 0 asks for an explicit show, with no extra options.
		inputManager.showSoftInput(this.activity.newSecretInput, 0);
	}

}
