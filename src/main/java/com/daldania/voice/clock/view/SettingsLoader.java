/*
 * Reads the lock-screen preferences on a background thread into the owning LockScreenView's
 * fields. It derives the festival, tomorrow and lunar labels and the voice password along the way.
 * Last, it posts message 1 to the view's handler so handleMessage applies these fields on the
 * handler's thread. The message goes out only after every field is written.
 */
package com.daldania.voice.clock.view;

import com.daldania.voice.clock.DateLabelFormatter;
import com.daldania.voice.clock.SetPersonalVoiceActivity;
import com.daldania.voice.clock.TimeUtils;

import java.util.ArrayList;

/**
 * 加载设置信息的线程
 *
 */
final class SettingsLoader implements Runnable {

	final LockScreenView owner;

	SettingsLoader(LockScreenView lockScreenView) {
		owner = lockScreenView;
	}

    @Override
    public final void run() {
		owner.textColor = owner.prefs.getString("textcolor", "#16a951");
        owner.titleTextColor = owner.prefs.getString("titletextcolor", "#FF4500");
		// Sizes and limits are stored as strings; a non-numeric stored value throws
		// NumberFormatException, and the message is then never sent.
		owner.textSize = Integer.valueOf(owner.prefs.getString("textsize","3"));
        ArrayList<String> festivals = TimeUtils
				.splitItems(owner.prefs.getString("myfestival", null));
		owner.festivalText = DateLabelFormatter.getFestival(festivals);
		owner.tomorrowText = DateLabelFormatter.getTomorrow(festivals);
		owner.nextTomorrowText = DateLabelFormatter.getNextTomorrow(festivals);
		owner.voiceEnabled = owner.prefs.getBoolean("voiceSecret",false);
		owner.numberSecretEnabled = owner.prefs.getBoolean("numSecret",true);
		owner.touchSecretEnabled = owner.prefs.getBoolean("huadongSecret",true);
		owner.voiceFailLimit = Integer.valueOf(owner.prefs.getString(
				"whenshownumbersecret", "2"));
		owner.noSecretLimit = Integer.valueOf(owner.prefs.getString(
				"nosecretlist", "10"));
		int timeType = owner.prefs.getInt("timeType", -1);

		// timeType -1 means no voice pattern is saved, which onUnlockAttempt reports as an unset
		// voice password.
		if (timeType == -1) {
			owner.voicePassword = null;
		} else {
			owner.voicePassword = SetPersonalVoiceActivity
					.computePassword(timeType,
							owner.prefs.getInt("modeType", 0),
							owner.prefs.getInt("numType", 0),
							false,owner.prefs.getBoolean("speakType",true));
		}
		owner.numberPassword = owner.prefs.getString("numbersecret", null);
		// 锁屏页面外加的设置
		owner.lookNotify = owner.prefs.getBoolean("isLookNotify",true);
		owner.timeShowUp = owner.prefs.getBoolean("istimeshowup",true);
		owner.showTimeBg = owner.prefs.getBoolean("isShowTimeBg",false);
		owner.backPath = owner.prefs.getString("backpath","");
		// Network state is sampled once, here.
		owner.networkAvailable = LockScreenView.isNetworkAvailable(owner.context);
		owner.showData = Integer.valueOf(owner.prefs.getString("showdata","2"));
		// Lunar text is computed only for showData 1 and 2, the cases in which handleMessage
		// displays it.
		if(owner.showData == 1 || owner.showData ==2 ){
			owner.lunarText = DateLabelFormatter.getLunar();
		}
		owner.handler.sendEmptyMessage(1);
	}
}
