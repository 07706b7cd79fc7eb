/*
 * Keeps boolean flags in a private SharedPreferences file and gates two features on time.
 * getInstance must run once before any static method, since only its constructor assigns the
 * static prefs. isExpired compares the current time to a fixed start timestamp. Push is allowed
 * after that point unless stopPush is set. Voice setting counts as done before that point, and
 * afterwards only once its flag is stored.
 */
package com.daldania.voice.clock.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class SettingsPrefs {
	private static String prefsFileName = "com.daldania.plus.voiceunlock_preferences";
	private String stopMoneyKey = "stopmoney";
	private String canShowAdsKey = "canshowads";
	static SharedPreferences prefs;
	static SettingsPrefs instance;
	private SettingsPrefs(Context context) {
		prefs = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
	}

	public static SettingsPrefs getInstance(Context context) {
		if (instance == null) {
			instance = new SettingsPrefs(context);
		}
		return instance;
	}

	public static void setFlagTrue(String key) {
		Editor editor = prefs.edit();
		editor.putBoolean(key, true);
		// commit writes synchronously, and its boolean result is ignored.
		editor.commit();
	}
	// true once more than four days have passed since the start date
	private static boolean isExpired(){
		// The limit is 4*24*60*60*1000 = 345,600,000 ms, which fits in an int.
		return System.currentTimeMillis() - getStartTimestamp() > 4 * 24 * 60 * 60 * 1000;
	}
	public static boolean isPushAllowed(){
		boolean userStop = getFlag("stopPush", false);
		return isExpired() && userStop == false;
	}

	public static boolean getFlag(String key, boolean fallback) {
		return prefs.getBoolean(key, fallback);
	}
	public static void markVoiceSettingDone(){
		setFlagTrue("isHaveVoiceSetting");
	}
	public static boolean isVoiceSettingDone(){
		// Before expiry this returns true whatever the stored flag says.
		return isExpired() ? getFlag("isHaveVoiceSetting", false): true;
	}
	private static long getStartTimestamp(){
		Calendar startTime = Calendar.getInstance();
		String startTimeStr = 2014 + "" + "-" + 1 + "-"
				+ 15;
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		Date date;
		try {
			// If parsing fails, the exception is swallowed and the Calendar keeps the current
			// time, so isExpired stays false.
			date = formatter.parse(startTimeStr);
			startTime.setTime(date);
		} catch (Exception e) {
		}	
		return startTime.getTimeInMillis();
	}
	
}
