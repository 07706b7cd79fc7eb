/*
 * Sets the no-password preference summary to the chosen failure count, concatenating newValue
 * unparsed, and returns true so the value is saved.
 */
package com.daldania.voice.clock;

import android.preference.Preference;

final class VoicePrefChangeListener implements Preference.OnPreferenceChangeListener {
	MainActivity activity;
	
	VoicePrefChangeListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		activity.noSecretPref.setSummary("连续语音解锁失败 " + newValue + "次后自动解锁");
		return true;
	}
}
