package com.daldania.voice.clock;

import android.content.DialogInterface;
import android.content.SharedPreferences;

/**
 * Stores the chosen rule under the keys that onCreate reads back.
 */
final class ConfirmRuleListener implements DialogInterface.OnClickListener {
	SetPersonalVoiceActivity AcSetPerson;
	
	ConfirmRuleListener(SetPersonalVoiceActivity setPersonActivity) {
		AcSetPerson = setPersonActivity;
	}
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		TimeUtils.showToast("语言密码规则已设定，请牢记！",AcSetPerson);
		SharedPreferences.Editor edit = AcSetPerson.pre.edit();
		edit.putInt("timeType", AcSetPerson.date.b());
		edit.putInt("modeType", AcSetPerson.type.b());
		edit.putInt("numType", AcSetPerson.number.b());
		// commit writes synchronously, so the values are stored before the screen finishes.
		edit.commit();
		AcSetPerson.finish();
	}
	
}
