/*
 * Drives VoiceService and the lock window through system broadcasts, touch events and time on the
 * main looper, then checks the WindowManager's views and the fields of the current
 * LockScreenManager, found in LockScreenView.manager. Creating the service and sending screen-off
 * brings the lock window up, and the tests wait until the manager's festival view is GONE before
 * reading anything. Choreographer frames are paused so the endless clock animation cannot keep
 * idling from returning; idle advances the clock in 1 ms steps instead. Tests cover the clock,
 * date and colours taken from preferences, boot and phone-call handling, swipe and number unlocks,
 * battery display and the clock's digit carry.
 */
package com.daldania.voice.clock.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daldania.plus.voiceunlock.R;
import com.daldania.voice.clock.TestApp;
import com.daldania.voice.clock.TimeUtils;
import com.daldania.voice.clock.VoiceService;
import com.daldania.voice.clock.utils.ScroolTextViewForNum;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The lock service, the lock screen and its unlocks, through broadcasts and views. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
	@Before
	public void setUp() throws Exception {
		reset();
	}

	static void reset() throws Exception {
		TestApp.pauseFrames();
		// With frames paused, a 1 ms frame delay lets each 1 ms step of idle deliver one frame.
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
	}

	/**
	 * Runs posted work. The lock screen animates for ever, so the Choreographer is paused: a frame
	 * comes only when the clock moves, and until it comes a pending layout holds posted work back.
	 */
	static void idle() {
		// Ten 1 ms steps, each of which lets a frame run, so pending layouts clear and the work
		// held behind them runs.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		}
	}

	/**
	 * Receivers get the broadcast through the main looper, so idle must follow.
	 */
	static void send(Intent intent) {
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		idle();
	}

	/** Starts the lock service, turns the screen off and waits for the settings loader. */
	static LockScreenManager lockUp() throws Exception {
		// Only the service's create step is run; the screen-off broadcast sent next is what brings
		// up the lock window.
		Robolectric.buildService(VoiceService.class).create();
		send(new Intent(Intent.ACTION_SCREEN_OFF));
		return loaded();
	}

	static LockScreenManager loaded() throws Exception {
		// reset cleared this field, so a value here comes from the current test; if no lock screen
		// came up it is null and the next line throws.
		LockScreenManager m = LockScreenView.manager;
		// Up to 1500 rounds of 20 ms, about 30 seconds; the assertion then demands GONE, not
		// merely any state other than VISIBLE.
		for (int i = 0; i < 1500 && m.festivalView.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(20);
			idle();
		}
		assertEquals(View.GONE, m.festivalView.getVisibility());
		return m;
	}

	/** Whether the WindowManager holds the lock window. */
	static boolean up(LockScreenManager m) {
		// The lock window is a view added directly to the WindowManager, so its presence in the
		// shadow's view list tells whether it is up.
		ShadowWindowManagerImpl wm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService("window"));
		return wm.getViews().contains(m.rootView);
	}

	static void swipe(LockScreenManager m) {
		long t = SystemClock.uptimeMillis();
		// A right-to-left drag from x 400 to x 100 at one height, in 20 ms steps, sent to the root
		// view.
		m.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 500, 0));
		m.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 250, 500, 0));
		m.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 500, 0));
		idle();
	}

	static String digits(ScroolTextViewForNum v) {
		TextView top = v.findViewById(R.id.top_tv);
		// Each digit view holds a top and a bottom text view; the visible one carries the current
		// digit.
		return ((TextView) v.findViewById(top.getVisibility() == View.VISIBLE ? R.id.top_tv : R.id.bottom_tv))
				.getText().toString();
	}

	static String hm(long t) {
		SimpleDateFormat f = new SimpleDateFormat("HH:mm");
		// Formats in GMT+8, the same zone the clock is seeded in.
		f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return f.format(new Date(t));
	}

	@Test
	public void screenOffShowsClockDateAndSettings() throws Exception {
		// textsize 0 must give a 10 sp date and 30 sp digits, and showdata 0 must hide the lunar
		// view.
		TestApp.prefs().edit().putString("textcolor", "#0000FF").putString("titletextcolor", "#00FF00")
				.putString("textsize", "0").putString("showdata", "0")
				.putString("backpath", String.valueOf(R.drawable.girl2)).commit();
		long before = System.currentTimeMillis();
		LockScreenManager m = lockUp();
		long after = System.currentTimeMillis();
		assertTrue(up(m));
		// SlideLockView seeds the clock in GMT+8; a tick at once may carry seconds into the next minute.
		String shown = digits(m.hourView) + ":" + digits(m.minuteView);
		// before and after + 1000 bound what the clock may show, allowing for a tick that lands in
		// the next minute.
		assertTrue(shown, shown.equals(hm(before)) || shown.equals(hm(after + 1000)));
		assertEquals(TimeUtils.formatDate(after) + "," + TimeUtils.weekdayName(), m.dateView.getText().toString());
		assertEquals(Color.BLUE, m.dateView.getCurrentTextColor());
		assertEquals(Color.GREEN, ((TextView) m.hourView.findViewById(R.id.top_tv)).getCurrentTextColor());
		DisplayMetrics dm = m.context.getResources().getDisplayMetrics();
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, dm), m.dateView.getTextSize(), 0.1);
		assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, dm),
				((TextView) m.hourView.findViewById(R.id.top_tv)).getTextSize(), 0.1);
		assertEquals(View.GONE, m.lunarView.getVisibility());
		assertEquals(R.drawable.girl2, shadowOf(m.rootLayout.getBackground()).getCreatedFromResId());
	}

	@Test
	public void bootCallAndScreenOnWithinDelay() throws Exception {
		// locklist 10 means turning the screen on within 10 seconds of it going off unlocks at
		// once.
		TestApp.prefs().edit().putString("locklist", "10").commit();
		// Boot alone starts the service and puts up the lock window; the service is then created
		// from the captured intent to handle the broadcasts that follow.
		send(new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(VoiceService.class.getName(), service.getComponent().getClassName());
		LockScreenManager m = loaded();
		assertTrue(up(m));
		Robolectric.buildService(VoiceService.class, service).create();
		// The window is already up: a quick off and on within the delay keeps it.
		send(new Intent(Intent.ACTION_SCREEN_OFF));
		send(new Intent(Intent.ACTION_SCREEN_ON));
		assertTrue(up(m));
		// A ringing call takes the lock window down.
		send(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE,
				TelephonyManager.EXTRA_STATE_RINGING));
		assertFalse(up(m));
		send(new Intent(Intent.ACTION_SCREEN_OFF));
		m = loaded();
		assertTrue(up(m));
		// The off just before put the window up again, so this quick on, within the delay, now
		// removes it.
		send(new Intent(Intent.ACTION_SCREEN_ON));
		assertFalse(up(m));
		send(new Intent(Intent.ACTION_SCREEN_OFF));
		m = loaded();
		// 11 seconds passes the 10-second delay, so screen-on keeps the lock window.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		send(new Intent(Intent.ACTION_SCREEN_ON));
		assertTrue(up(m));
	}

	@Test
	public void swipeWithSlideOnlyUnlocks() throws Exception {
		// With numSecret false the swipe alone unlocks.
		TestApp.prefs().edit().putBoolean("numSecret", false).commit();
		LockScreenManager m = lockUp();
		swipe(m);
		assertFalse(up(m));
	}

	@Test
	public void swipeAsksNumberPassword() throws Exception {
		// A stored number password makes the swipe show a keypad instead of unlocking.
		TestApp.prefs().edit().putString("numbersecret", "1234").commit();
		LockScreenManager m = lockUp();
		swipe(m);
		assertTrue(up(m));
		assertEquals(View.VISIBLE, m.rootView.findViewById(R.id.keyboard_view).getVisibility());
		EditText in = m.rootView.findViewById(R.id.inputsecret);
		// Another swipe keeps the one keyboard, whose input is handled once.
		int watchers = shadowOf(in).getWatchers().size();
		swipe(m);
		assertEquals(watchers, shadowOf(in).getWatchers().size());
		View error = m.rootView.findViewById(R.id.shownumerror_tv);
		// Three digits of a four-digit password show no error; a fourth wrong digit shows it and
		// the window stays.
		in.setText("999");
		assertEquals(View.GONE, error.getVisibility());
		in.append("9");
		assertEquals(View.VISIBLE, error.getVisibility());
		assertTrue(up(m));
		// The right password removes the window once posted work has run.
		in.setText("1234");
		idle();
		assertFalse(up(m));
	}

	/**
	 * scale is 100, so level is the percentage itself.
	 */
	static void battery(int status, int level) {
		send(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("status", status).putExtra("level", level)
				.putExtra("scale", 100));
	}

	@Test
	public void batteryIconAndCharging() throws Exception {
		LockScreenManager m = lockUp();
		// Status 2 at level 100 shows the full-charge text and the battery_17 icon.
		battery(2, 100);
		assertEquals(View.VISIBLE, m.energyIcon.getVisibility());
		assertEquals(R.drawable.battery_17, shadowOf(m.energyIcon.getBackground()).getCreatedFromResId());
		assertEquals(m.context.getString(R.string.charging_full), m.batteryValue.getText().toString());
		// Each pair is a level and its expected batteryIconMin: 100 gives 16, 96 gives 15, 90 to
		// 95 give 14, 85 to 89 give 13, 84 gives 12 and 0 gives 0.
		for (int[] c : new int[][] { { 100, 16 }, { 96, 15 }, { 95, 14 }, { 90, 14 }, { 89, 13 }, { 85, 13 }, { 84, 12 },
				{ 0, 0 } }) {
			battery(2, c[0]);
			assertEquals("level " + c[0], c[1], m.batteryIconMin);
		}
		battery(2, 85);
		// After one more second the charging text shows the level in brackets.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(m.context.getString(R.string.charging) + "(85%)", m.batteryValue.getText().toString());
		// Status 3 hides both icon and text, 5 shows the text again and 4 hides it.
		battery(3, 85);
		assertEquals(View.GONE, m.energyIcon.getVisibility());
		assertEquals(View.GONE, m.batteryValue.getVisibility());
		battery(5, 100);
		assertEquals(View.VISIBLE, m.batteryValue.getVisibility());
		battery(4, 100);
		assertEquals(View.GONE, m.batteryValue.getVisibility());
	}

	static void tick(LockScreenManager m, String expected) {
		// One second on the looper makes the clock advance by one second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(expected, digits(m.hourView) + ":" + digits(m.minuteView) + ":" + digits(m.secondView));
	}

	@Test
	public void clockDigitsCarry() throws Exception {
		LockScreenManager m = lockUp();
		// setValue seeds each digit view; the ticks check seconds carrying into minutes, minutes
		// into hours, and 23:59:59 wrapping to 00:00:00.
		m.hourView.setValue(10);
		m.minuteView.setValue(15);
		m.secondView.setValue(58);
		tick(m, "10:15:59");
		tick(m, "10:16:00");
		m.minuteView.setValue(59);
		m.secondView.setValue(59);
		tick(m, "11:00:00");
		m.hourView.setValue(23);
		m.minuteView.setValue(59);
		m.secondView.setValue(59);
		tick(m, "00:00:00");
	}
}
