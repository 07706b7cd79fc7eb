/*
 * Sets the password-unlock preference summary to match the chosen failure count, returning true so
 * the change is accepted.
 */
package com.daldania.voice.clock;

import android.preference.Preference;

final class PasswordPrefChangeListener implements Preference.OnPreferenceChangeListener {
	MainActivity activity;
	
	PasswordPrefChangeListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		// newValue arrives as a String; a non-numeric value throws NumberFormatException.
		int result = Integer.valueOf((String) newValue);
		if (result == 0) {
			activity.whenSecretPref.setSummary("未开启密码解锁功能");
		} else {
			activity.whenSecretPref.setSummary("连续语音验证失败  " + result
					+ " 次后开启密码解锁");
		}
		return true;
	}
}
