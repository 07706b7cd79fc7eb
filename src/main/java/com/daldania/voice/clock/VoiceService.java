package com.daldania.voice.clock;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.daldania.voice.clock.view.LockScreenManager;

/**
 * Lock service: with the keyguard off, it shows the lock screen when the screen goes off.
 */
public class VoiceService extends Service {
	// False while the lock delay that started at screen off is still running.
	static boolean countdownFinished = true;
	BroadcastReceiver screenOffReceiver;
	BroadcastReceiver screenOnReceiver;
	BroadcastReceiver phoneStateReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		new ScreenReceiverRegistrar(this).run();
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(screenOffReceiver);
		unregisterReceiver(screenOnReceiver);
		unregisterReceiver(phoneStateReceiver);
		super.onDestroy();
	}

	static final class ScreenOFFReceiver extends BroadcastReceiver {
		final VoiceService service;

		ScreenOFFReceiver(VoiceService service) {
			this.service = service;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			boolean shown = LockScreenManager.getInstance(service).start();
			int seconds = Integer.valueOf(service.getSharedPreferences("com.daldania.plus.voiceunlock_preferences",
					MODE_PRIVATE).getString("locklist", "0"));
			// The delay is a grace time for a phone in use: only a screen off that puts the lock up starts it.
			if (shown && seconds > 0) {
				countdownFinished = false;
				new UnlockCountDownTimer(service, seconds * 1000).start();
			}
		}
	}

	static final class ScreenONReceiver extends BroadcastReceiver {
		final VoiceService service;

		ScreenONReceiver(VoiceService service) {
			this.service = service;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// 屏幕关闭后锁屏延迟内点亮屏幕直接解锁
			if (!countdownFinished) {
				LockScreenManager.getInstance(service).unlockScreen();
			}
		}
	}

	static final class PhoneStatReceiver extends BroadcastReceiver {
		final VoiceService service;

		PhoneStatReceiver(VoiceService service) {
			this.service = service;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
			// A call takes the lock screen away so the phone can be used.
			if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())
					|| TelephonyManager.EXTRA_STATE_RINGING.equals(state)
					|| TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
				LockScreenManager.getInstance(service).unlockScreen();
			}
		}
	}
}
