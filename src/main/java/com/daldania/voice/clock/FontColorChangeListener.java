/*
 * Refreshes the text-color preference summary on change, mapping the new string value to a
 * position in textcolorname through MostActivity.textColorIndex.
 */
package com.daldania.voice.clock;

import android.preference.Preference;

import com.daldania.plus.voiceunlock.R;

final class FontColorChangeListener implements Preference.OnPreferenceChangeListener{
	final MostActivity activity;

	FontColorChangeListener(MostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		this.activity.textColorPref.setSummary("锁屏界面字体颜色为:"
				+ this.activity.getResources().getStringArray(R.array.textcolorname)[MostActivity.textColorIndex((String) (newValue))]);
		// Returning true accepts the change so the preference stores it.
		return true;
	}
	
}
