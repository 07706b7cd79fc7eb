package com.daldania.voice.clock;

import android.preference.Preference;

/**
 * The summary shows the value as given, without parsing it.
 */
final class VoicePrefChangeListener implements Preference.OnPreferenceChangeListener {
	MainActivity actMain;
	
	VoicePrefChangeListener(MainActivity mainAc) {
		actMain = mainAc;
	}
	
	@Override
	public final boolean onPreferenceChange(Preference arg0, Object arg1) {
		actMain.noSecretPref.setSummary("连续语音解锁失败 " + arg1 + "次后自动解锁");
		// Returning true lets the new value be stored.
		return true;
	}
}
