/*
 * Updates the date-format preference summary when its value changes, parsing the new string value
 * as an index into the showname array.
 */
package com.daldania.voice.clock;

import android.preference.Preference;

import com.daldania.plus.voiceunlock.R;

final class DateFormatChangeListener implements Preference.OnPreferenceChangeListener {
	final MostActivity activity;

	DateFormatChangeListener(MostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		this.activity.showDataPref.setSummary("锁屏界面日期显示方式:"
				+ this.activity.getResources().getStringArray(R.array.showname)[Integer.valueOf((String) newValue)]);
		// Returning true accepts the change so the preference stores it.
		return true;
	}
}
