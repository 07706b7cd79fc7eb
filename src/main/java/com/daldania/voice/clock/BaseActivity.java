/*
 * Base activity that opens the shared preferences file on create and rereads the isSoft flag on
 * every resume. On stop it scans the running processes and ends its own process unless a
 * foreground process with a set name is found or soft mode is on. At SDK level 7 or below it calls
 * restartPackage on the package; at later levels it kills its own pid.
 */
package com.daldania.voice.clock;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Process;

import java.util.Iterator;
import java.util.List;

public class BaseActivity extends Activity {
	SharedPreferences preferences;
	boolean softMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferences = getSharedPreferences("com.daldania.plus.voiceunlock_preferences", MODE_PRIVATE);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A missing key defaults to true, so a fresh install never takes the kill path; onStop
		// uses the value read at the latest resume.
		softMode = preferences.getBoolean("isSoft", true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// 1 means kill and stays so unless the scan below finds the foreground process; a null
		// process list leaves it at 1.
		int killFlag = 1;
		List<RunningAppProcessInfo> runList = mActivityManager.getRunningAppProcesses();
		if (runList != null) {
			for (Iterator iterator = runList.iterator(); iterator.hasNext();) {
				RunningAppProcessInfo appProcessInfo = (RunningAppProcessInfo) iterator.next();
				// Only a foreground process with this exact name clears the flag.
				if (appProcessInfo.processName.equals("com.daldania.voice.clock") && appProcessInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					killFlag = 0;
					break;
				}
			}
		}
		// 不在前台且未开启isSoft时结束进程
		if (killFlag == 1 && !softMode) {
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			System.out.println("getAndroidSDKVersion      " + TimeUtils.sdkVersion());
			if (TimeUtils.sdkVersion() <= 7) {
				am.restartPackage(getPackageName());
			} else {
				Process.killProcess(Process.myPid());
			}
		}
	}
}
