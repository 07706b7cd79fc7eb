/*
 * Handles the negative button of the rule confirmation dialog; its empty onClick leaves the saved
 * rule and the screen unchanged.
 */
package com.daldania.voice.clock;

import android.content.DialogInterface;

final class CancelRuleListener implements DialogInterface.OnClickListener {
	SetPersonalVoiceActivity activity;
	
	CancelRuleListener(SetPersonalVoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
	}
	
}
