/*
 * Runs against the voice service: it turns off the system keyguard, then registers three
 * receivers, one for screen off, one for screen on, and one for phone state changes and outgoing
 * calls.
 */
package com.daldania.voice.clock;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;
import android.util.Log;

final class ScreenReceiverRegistrar implements Runnable {
	VoiceService service;
	
	ScreenReceiverRegistrar(VoiceService service) {
		this.service = service;
	}
	
	@Override
	public final void run() {
		Log.d("H3c", "in Server");
		KeyguardManager mKeyguardManager = (KeyguardManager) service
				.getSystemService(Context.KEYGUARD_SERVICE);
		KeyguardManager.KeyguardLock disableLock = mKeyguardManager
				.newKeyguardLock("");
		// Requires the DISABLE_KEYGUARD permission; the KeyguardLock is held only in this local
		// variable.
		disableLock.disableKeyguard();
		IntentFilter filter_off = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		// Each receiver goes into a service field because unregisterReceiver needs the same
		// instance; running this twice registers a second set and replaces the stored references.
		service.screenOffReceiver = new VoiceService.ScreenOFFReceiver(service);
		service.registerReceiver(service.screenOffReceiver, filter_off);
		IntentFilter filter_on = new IntentFilter(Intent.ACTION_SCREEN_ON);
		service.screenOnReceiver = new VoiceService.ScreenONReceiver(service);
		service.registerReceiver(service.screenOnReceiver, filter_on);
		IntentFilter phonestates = new IntentFilter(
				TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		phonestates.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
		service.phoneStateReceiver = new VoiceService.PhoneStatReceiver(service);
		service.registerReceiver(service.phoneStateReceiver, phonestates);
	}
}
