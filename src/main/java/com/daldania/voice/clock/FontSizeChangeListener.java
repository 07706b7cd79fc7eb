/*
 * Refreshes the font-size preference summary on change, parsing the new string value as an index
 * into the textsizename array.
 */
package com.daldania.voice.clock;

import android.preference.Preference;

import com.daldania.plus.voiceunlock.R;

final class FontSizeChangeListener implements Preference.OnPreferenceChangeListener{
	final MostActivity activity;

	FontSizeChangeListener(MostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		this.activity.textSizePref.setSummary("锁屏界面字体大小为:"
				+ this.activity.getResources().getStringArray(R.array.textsizename)[Integer.valueOf((String) newValue)]);
		// Returning true lets the preference persist the new value.
		return true;
	}

}
