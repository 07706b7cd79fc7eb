/*
 * Handles the positive button of the rule confirmation dialog: it shows a reminder toast, stores
 * the three wheel indices in preferences, then closes the rule screen.
 */
package com.daldania.voice.clock;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class ConfirmRuleListener implements DialogInterface.OnClickListener {
	SetPersonalVoiceActivity activity;
	
	ConfirmRuleListener(SetPersonalVoiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		TimeUtils.showToast("语言密码规则已设定，请牢记！",activity);
		SharedPreferences.Editor edit = activity.pre.edit();
		// These keys are the ones SetPersonalVoiceActivity.onCreate reads back, so the next visit
		// starts on the saved rule.
		edit.putInt("timeType", activity.date.b());
		edit.putInt("modeType", activity.type.b());
		edit.putInt("numType", activity.number.b());
		edit.commit();
		activity.finish();
	}
	
}
