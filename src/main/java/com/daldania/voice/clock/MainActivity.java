/*
 * Settings screen built from a preference XML resource. On create it writes summaries from stored
 * strings for the two failure limits and the screen-off delay, and gives each of the four
 * preferences its own change listener. On stop it ends the process the way BaseActivity does, but
 * it reads soft mode from the checkbox's current state instead of a cached flag.
 */
package com.daldania.voice.clock;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Process;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.LayoutInflater;

import com.daldania.plus.voiceunlock.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.List;

public class MainActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener{
	SharedPreferences preferences;
	ListPreference whenSecretPref;
	ListPreference noSecretPref;
	ListPreference lockPref;
	CheckBoxPreference softCheckBox;
	LayoutInflater inflater;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.setting_preference);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		preferences = getSharedPreferences("com.daldania.plus.voiceunlock_preferences", MODE_PRIVATE);
		whenSecretPref = (ListPreference) findPreference("whenshownumbersecret");
		softCheckBox = (CheckBoxPreference) findPreference("isSoft");
		noSecretPref = (ListPreference) findPreference("nosecretlist");
		lockPref = (ListPreference) findPreference("locklist");
		// Preference strings hold numbers, and Integer.valueOf throws NumberFormatException for
		// non-digits; the defaults "2" and "0" apply only when the key is missing.
		int count = Integer.valueOf(preferences.getString("whenshownumbersecret", "2"));
		whenSecretPref.setSummary("连续语音验证失败  " + count  + " 次后开启密码解锁");
		// This value goes into the summary as stored, without parsing, and defaults to "10".
		noSecretPref.setSummary("连续语音解锁失败 " + preferences.getString("nosecretlist", "10") + "次后自动解锁");
		int seconds = Integer.valueOf(preferences.getString("locklist", "0"));
		// Zero seconds means the lock screen appears as soon as the screen turns off. Any other
		// value, for example 30, is turned into text by formatDuration and shown as the unlock
		// grace period.
		if (seconds == 0) {
			lockPref.setSummary("屏幕关闭后直接进入锁屏界面");		
		} else {
			lockPref.setSummary("屏幕关闭" + TimeUtils.formatDuration(Integer.valueOf(preferences.getString("locklist", "0"))) + "内点亮屏幕直接解锁");
		}
		whenSecretPref.setOnPreferenceChangeListener(new PasswordPrefChangeListener(this));
		noSecretPref.setOnPreferenceChangeListener(new VoicePrefChangeListener(this));
		lockPref.setOnPreferenceChangeListener(new ScreenOffDelayListener(this));
		softCheckBox.setOnPreferenceChangeListener(new VoiceServiceToggleListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Returns false and so leaves click handling to the default behavior; no preference here
		// registers this listener.
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Starts at 1, meaning kill; only the foreground match below clears it, and a null list
		// keeps it at 1.
		int killFlag = 1;
		List<RunningAppProcessInfo> runList = mActivityManager.getRunningAppProcesses();
		if (runList != null) {
			for (Iterator iterator = runList.iterator(); iterator.hasNext();) {
				RunningAppProcessInfo appProcessInfo = (RunningAppProcessInfo) iterator.next();
				// Only a foreground process named "com.daldania.voice.clock" keeps the process alive.
				if (appProcessInfo.processName.equals("com.daldania.voice.clock")
						&& appProcessInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					killFlag = 0;
					break;
				}
			}
		}
		// 不在前台且未开启isSoft时结束进程
		if (killFlag == 1 && !softCheckBox.isChecked()) {
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			System.out.println("getAndroidSDKVersion      " + TimeUtils.sdkVersion());
			// At SDK level 7 or below restartPackage is used; above that level the process kills
			// its own pid.
			if (TimeUtils.sdkVersion() <= 7) {
				am.restartPackage(getPackageName());
			} else {
				Process.killProcess(Process.myPid());
			}
		}
		System.out.println("MainACTIVITY--------------------------------------------onStop");
	}
}
