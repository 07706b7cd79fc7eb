/*
 * Starts or stops VoiceService to match a switch preference, using explicit intents sent from the
 * main activity.
 */
package com.daldania.voice.clock;

import android.content.Intent;
import android.preference.Preference;

final class VoiceServiceToggleListener implements Preference.OnPreferenceChangeListener {
	final MainActivity activity;

	VoiceServiceToggleListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		// A false value stops the service and a true value starts it.
		if (!(Boolean) newValue) {
			this.activity.stopService(new Intent(this.activity, VoiceService.class));
		} else {
			this.activity.startService(new Intent(this.activity, VoiceService.class));
		}
		// Returning true accepts the new checked state.
		return true;
	}
}
