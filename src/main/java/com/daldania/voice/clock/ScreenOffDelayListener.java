/*
 * Rewrites the lock preference summary whenever the screen-off delay changes. A value of 0 says
 * the lock screen appears at once; otherwise the delay is formatted with TimeUtils.formatDuration.
 */
package com.daldania.voice.clock;

import android.preference.Preference;

final class ScreenOffDelayListener implements Preference.OnPreferenceChangeListener {
	final MainActivity activity;

	ScreenOffDelayListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue) {
		if (Integer.valueOf((String) newValue) == 0) {
			this.activity.lockPref.setSummary("屏幕关闭后直接进入锁屏界面");
		} else {
			this.activity.lockPref.setSummary("屏幕关闭" + TimeUtils.formatDuration(Integer.valueOf((String) newValue))
					+ "内点亮屏幕直接解锁");
		}
		return true;
	}
}
