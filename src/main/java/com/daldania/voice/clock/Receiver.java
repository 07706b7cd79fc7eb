/*
 * Handles any broadcast it receives by starting VoiceService and the LockScreenManager singleton,
 * but only when the "isSoft" flag is true or unset. SettingsPrefs.getInstance is called first and
 * its result is discarded.
 */
package com.daldania.voice.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.daldania.voice.clock.utils.SettingsPrefs;
import com.daldania.voice.clock.view.LockScreenManager;

public class Receiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SettingsPrefs.getInstance(context);
		if (SettingsPrefs.getFlag("isSoft", true)) {// 所有开机自启动或唤醒都在此设置
			Intent  i = new Intent(context,VoiceService.class);
			context.startService(i);//启动服务
		   LockScreenManager.getInstance(context).start();
		}
	}
}
