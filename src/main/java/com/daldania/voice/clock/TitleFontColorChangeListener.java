/*
 * Refreshes the clock-time color preference summary on change, converting the new string value to
 * a position in titletextcolorname via MostActivity.titleColorIndex.
 */
package com.daldania.voice.clock;

import android.preference.Preference;

import com.daldania.plus.voiceunlock.R;

final class TitleFontColorChangeListener implements Preference.OnPreferenceChangeListener {
	final MostActivity activity;

	TitleFontColorChangeListener(MostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		this.activity.titleColorPref.setSummary("锁屏时间字体颜色为:"
				+ this.activity.getResources().getStringArray(R.array.titletextcolorname)[MostActivity.titleColorIndex((String) (newValue))]);
		// Returning true lets the preference persist the new color.
		return true;

	}
}
