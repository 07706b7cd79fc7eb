/*
 * Settings screen for the lock screen's text size, date color, time color and date format, built
 * from R.xml.most_preference. onCreate looks up four ListPreferences by key. onResume writes each
 * one's summary from the stored value and attaches a change listener. The two static index helpers
 * turn stored color strings into positions in the name arrays. onStop may end the whole app
 * process when the app is not in the foreground and the "isSoft" flag is off.
 */
package com.daldania.voice.clock;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Process;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.LayoutInflater;

import com.daldania.plus.voiceunlock.R;

import java.util.Iterator;
import java.util.List;

public class MostActivity extends PreferenceActivity implements  Preference.OnPreferenceClickListener{
	SharedPreferences preferences;
	LayoutInflater layoutInflater;


	    /**
	     * These are bound in onCreate from keys that must exist in the preference XML, because
	     * onResume uses all four without a null check.
	     */
	    ListPreference textSizePref, textColorPref, titleColorPref, showDataPref;
	    @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState); 
			addPreferencesFromResource(R.xml.most_preference);
			layoutInflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The same preference file name is opened by the other screens, so these settings are
			// shared through it.
			preferences = this.getSharedPreferences("com.daldania.plus.voiceunlock_preferences",
					Context.MODE_PRIVATE);
			 textSizePref = (ListPreference) this.findPreference("textsize");
			 textColorPref = (ListPreference) this.findPreference("textcolor");
			 showDataPref = (ListPreference) this.findPreference("showdata");
			 titleColorPref = (ListPreference) this.findPreference("titletextcolor");
		}
		
	
	 @Override
	protected void onPause() {
		super.onPause();
	}
	 @Override
	public boolean onPreferenceClick(Preference preference) {
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Stored list values are index strings. With nothing stored, textsize "3" selects element
		// 3 of textsizename and showdata "2" selects element 2 of showname. A non-numeric or
		// out-of-range value throws here.
		textSizePref.setSummary("锁屏界面字体大小为:" +getResources().getStringArray(R.array.textsizename)[Integer.valueOf(preferences.getString("textsize", "3"))]);
	    textColorPref.setSummary("锁屏日期字体颜色为:" + getResources().getStringArray(R.array.textcolorname)[textColorIndex(preferences
	     	    		.getString("textcolor", "#16a951"))]);
	     showDataPref.setSummary("锁屏界面日期显示方式:" + getResources().getStringArray(R.array.showname)[Integer.valueOf(preferences.getString("showdata", "2"))]);
	     titleColorPref.setSummary("锁屏时间字体颜色为:" + getResources().getStringArray(R.array.titletextcolorname)[titleColorIndex(preferences
	     	    		.getString("titletextcolor", "#FF4500"))]);
	    // Listeners are created again on every resume, and each one replaces the listener set
	    // before.
	    textSizePref.setOnPreferenceChangeListener(new FontSizeChangeListener(this));
	    textColorPref.setOnPreferenceChangeListener(new FontColorChangeListener(this));
	    titleColorPref.setOnPreferenceChangeListener(new TitleFontColorChangeListener(this));
		showDataPref.setOnPreferenceChangeListener(new DateFormatChangeListener(this));
	}

	/**
	 * Maps a stored text color string to its index in textcolorname by case-sensitive substring
	 * match, and the first match wins. Input that matches nothing falls back to 0. The default
	 * "#16a951" fails the first four tests and returns 4.
	 */
	static int textColorIndex(String s){
		if(s.contains("3d3b4f"))
			return 0;
		if(s.contains("fffbf0"))//白色
			return 1;
		if(s.contains("ff2d51"))//洋红
			return 2;
		if(s.contains("4b5cc4"))//雅蓝
			return 3;
		if(s.contains("16a951"))//草绿
			return 4;
		if(s.contains("FF4500"))//橙色
			return 5;
		if(s.contains("4169E1"))//深蓝
			return 6;
		if(s.contains("ff4777"))
			return 7;
		return 0;
	}
	
	/**
	 * Uses the same scheme for time colors against titletextcolorname. The default "#FF4500"
	 * matches the first test and returns 0, and so does any string that matches nothing.
	 */
	static int titleColorIndex(String s){
		if(s.contains("FF4500"))//橙色
			return 0;
		
		if(s.contains("f3f9f1"))//白色
			return 1;
		if(s.contains("ff3300"))//朱红色
			return 2;
		if(s.contains("065279"))//深青
			return 3;
		if(s.contains("2edfa3"))//水绿
			return 4;
		if(s.contains("000000"))//黑色
			return 5;
		if(s.contains("cca4e3"))//浅紫
			return 6;
		if(s.contains("f2be45"))//橙色
			return 7;
		return 0;
	}



	@Override
	protected void onStop() {
		super.onStop();
			// Stays true unless a process named "com.daldania.voice.clock" is found at foreground
			// importance.
			boolean inBackground = true;
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			List pids = am.getRunningAppProcesses();
			if (pids != null) {
				Iterator iter = pids.iterator();
				while (iter.hasNext()) {
					@SuppressWarnings("unchecked")
					RunningAppProcessInfo appProcessInfo = (RunningAppProcessInfo) iter
							.next();
					if (appProcessInfo.processName.equals("com.daldania.voice.clock")) {
						int currentImport = appProcessInfo.importance;
						if (currentImport == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
							// 说明进程在前台
							inBackground = false;
							break;
						}
					}
				}
			}
				// Runs only when no foreground process was found and "isSoft" is stored as false.
				// A missing key counts as true and keeps the process alive. SDK 7 and lower go
				// through restartPackage, and newer versions kill this process by its own pid.
				if (inBackground && !preferences.getBoolean("isSoft", true)) {// 在后台
					ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
					System.out.println("getAndroidSDKVersion      "
							+ TimeUtils.sdkVersion());
					if(TimeUtils.sdkVersion()<=7){
						activityManager.restartPackage(getPackageName());
					}else{
						Process.killProcess(Process.myPid());
					}
				}
			System.out
					.println("MainACTIVITY--------------------------------------------onStop");
		
	}
	
	

}
