package com.daldania.voice.clock;

import android.content.Context;
import android.content.SharedPreferences;

import com.daldania.voice.clock.utils.AppMarket;
import com.daldania.voice.clock.utils.SettingsPrefs;
import com.daldania.voice.clock.view.BatteryMonitor;
import com.daldania.voice.clock.view.LockScreenView;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/**
 * Test support: each Robolectric test gets a new application, but the app's own singletons live on
 * in static fields; reset() drops them so a test sees only its own application.
 */
public final class TestApp {
	public static void reset() throws Exception {
		LockScreenView.manager = null;
		VoiceService.countdownFinished = true;
		for (Class<?> type : new Class<?>[] { SettingsPrefs.class, BatteryMonitor.class, AppMarket.class }) {
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		Field toast = TimeUtils.class.getDeclaredField("lastToast");
		toast.setAccessible(true);
		toast.set(null, null);
	}

	/**
	 * For tests that show the lock window: its clock digits animate without end, so frames may run
	 * only as the test moves the clock, or idling never ends.
	 */
	public static void pauseFrames() throws Exception {
		reset();
		org.robolectric.shadows.ShadowChoreographer.setPaused(true);
	}

	/** The preference file every screen of the app opens by name. */
	public static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.daldania.plus.voiceunlock_preferences",
				Context.MODE_PRIVATE);
	}
}
