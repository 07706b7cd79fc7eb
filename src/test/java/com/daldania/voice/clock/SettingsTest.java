/*
 * Exercises the two preference screens, MainActivity for unlock behaviour and MostActivity for
 * lock-screen display, by tapping rows of their lists as a user would. Each check compares both
 * the value written to the preference file and the summary text the screen derives from it. tap
 * finds a row by key and returns the dialog it opened, pick chooses a dialog entry by its stored
 * value, and summary reads the result. Further tests cover the lock-service toggle, the shake
 * sensitivity dialog, ending the process when a screen stops in the background, and MostActivity's
 * colour index lookups.
 */
package com.daldania.voice.clock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.daldania.plus.voiceunlock.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Before
	public void setUp() throws Exception {
		TestApp.reset();
	}

	/**
	 * Runs everything posted to the main looper, so dialogs and preference writes are done before
	 * the next assertion.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the preference's row in the screen's list, as the user does; returns its dialog if any. */
	static AlertDialog tap(PreferenceActivity a, String key) {
		// Rows are checked with instanceof before the cast, so items that are not a Preference are
		// passed over.
		ListAdapter rows = a.getListView().getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			if (rows.getItem(i) instanceof Preference && key.equals(((Preference) rows.getItem(i)).getKey())) {
				// The row index serves as both position and id; the click goes through the list's
				// item-click path, just as a finger tap does.
				a.getListView().performItemClick(null, i, i);
				idle();
				return ShadowAlertDialog.getLatestAlertDialog();
			}
		}
		// No row carries the key, so the test fails with the key as its message.
		throw new AssertionError(key);
	}

	/** Picks the list entry whose value is given in the preference's dialog; returns the new summary. */
	static String pick(PreferenceActivity a, String key, String value) {
		AlertDialog d = tap(a, key);
		// Entries and entry values are paired by index, so the value's index in getEntryValues is
		// the dialog row to click; a value not in the array gives -1.
		CharSequence[] values = ((android.preference.ListPreference) a.findPreference(key)).getEntryValues();
		int i = java.util.Arrays.asList(values).indexOf(value);
		d.getListView().performItemClick(null, i, i);
		idle();
		// The stored value is checked before the summary, so a wrong summary cannot hide a missing
		// write.
		assertEquals(value, TestApp.prefs().getString(key, null));
		return summary(a, key);
	}

	static String summary(PreferenceActivity a, String key) {
		return a.findPreference(key).getSummary().toString();
	}

	@Test
	public void settingsShowAndStoreChoices() {
		// Values are stored before the activity is built, so the summaries checked next come from
		// what is stored at creation, not from a change.
		TestApp.prefs().edit().putString("whenshownumbersecret", "3").putString("nosecretlist", "5").putString("locklist", "120").commit();
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("连续语音验证失败  3 次后开启密码解锁", summary(a, "whenshownumbersecret"));
		assertEquals("连续语音解锁失败 5次后自动解锁", summary(a, "nosecretlist"));
		assertEquals("屏幕关闭2分钟内点亮屏幕直接解锁", summary(a, "locklist"));
		// A value of 0 gets its own summary text instead of the count template, as does 0 for
		// locklist at the end; 120 appears as 2 in its summary while 30 stays 30.
		assertEquals("未开启密码解锁功能", pick(a, "whenshownumbersecret", "0"));
		assertEquals("连续语音验证失败  1 次后开启密码解锁", pick(a, "whenshownumbersecret", "1"));
		assertEquals("连续语音解锁失败 20次后自动解锁", pick(a, "nosecretlist", "20"));
		assertEquals("屏幕关闭30秒内点亮屏幕直接解锁", pick(a, "locklist", "30"));
		assertEquals("屏幕关闭后直接进入锁屏界面", pick(a, "locklist", "0"));
	}

	@Test
	public void lockServiceToggleAndShakeSensitivity() {
		// 40 is stored first so the dialog's seek bar must open at the stored value.
		TestApp.prefs().edit().putInt("setShakeNum", 40).commit();
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// isSoft starts on, since the first tap stores false; the toggle stops and then starts
		// VoiceService, and each getNext call takes one recorded intent.
		tap(a, "isSoft");
		assertFalse(TestApp.prefs().getBoolean("isSoft", true));
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals(VoiceService.class.getName(), stopped.getComponent().getClassName());
		tap(a, "isSoft");
		assertTrue(TestApp.prefs().getBoolean("isSoft", false));
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(VoiceService.class.getName(), started.getComponent().getClassName());

		AlertDialog d = tap(a, "setShakeNum");
		SeekBar seek = d.findViewById(R.id.seek);
		TextView hint = d.findViewById(R.id.text);
		assertEquals(40, seek.getProgress());
		// 81 and 14 lie just outside the quiet range and 80 and 15 are its edges, so the hint is
		// empty for 15 to 80 inclusive and warns above and below.
		seek.setProgress(81);
		assertEquals("亲，是不是太灵敏了。小心点亮屏幕后直接解锁有误操作", hint.getText().toString());
		seek.setProgress(80);
		assertEquals("", hint.getText().toString());
		seek.setProgress(14);
		assertEquals("亲，灵敏度有点低了，小心把手机甩出窗外了。", hint.getText().toString());
		seek.setProgress(15);
		assertEquals("", hint.getText().toString());
		// The positive button stores the bar's current value, 15; the second dialog moves it to 70
		// and is cancelled, so 15 must remain.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(15, TestApp.prefs().getInt("setShakeNum", -1));
		d = tap(a, "setShakeNum");
		((SeekBar) d.findViewById(R.id.seek)).setProgress(70);
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(15, TestApp.prefs().getInt("setShakeNum", -1));
	}

	/**
	 * With the lock service off, leaving settings, display settings or another screen ends the
	 * process only when the app's process is not in front.
	 */
	@Test
	public void leavingSettingsEndsProcessOnlyInBackground() {
		// With isSoft false the lock service is off, which is the state this test needs.
		TestApp.prefs().edit().putBoolean("isSoft", false).commit();
		Context app = RuntimeEnvironment.getApplication();
		ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
		for (Class<? extends Activity> screen : java.util.List.of(MainActivity.class, MostActivity.class, AboutActivity.class)) {
			// Each screen is tried with the app's process reported as foreground and as cached; a
			// kill must follow only in the cached case.
			for (int importance : new int[] { RunningAppProcessInfo.IMPORTANCE_FOREGROUND, RunningAppProcessInfo.IMPORTANCE_CACHED }) {
				// Clears kill records between rounds, so a kill from the round before cannot fool
				// the foreground check.
				ShadowProcess.clearKilledProcesses();
				// The entry uses the app's process name and this pid, so it describes this very
				// process.
				RunningAppProcessInfo p = new RunningAppProcessInfo(app.getApplicationInfo().processName, Process.myPid(), null);
				p.importance = importance;
				am.setProcesses(java.util.List.of(p));
				// stop() takes the activity through pause and stop, the path by which a user
				// leaves the screen.
				Robolectric.buildActivity(screen).setup().stop();
				assertEquals(screen.getName(), importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND, ShadowProcess.wasKilled(Process.myPid()));
			}
		}
	}

	@Test
	public void displaySettingsShowStoredAndChangedValues() {
		// Nothing is stored first, so the four summaries show the defaults.
		MostActivity a = Robolectric.buildActivity(MostActivity.class).setup().get();
		assertEquals("锁屏界面字体大小为:中等", summary(a, "textsize"));
		assertEquals("锁屏日期字体颜色为:草绿", summary(a, "textcolor"));
		assertEquals("锁屏界面日期显示方式:公历和农历", summary(a, "showdata"));
		assertEquals("锁屏时间字体颜色为:橙色", summary(a, "titletextcolor"));
		assertEquals("锁屏界面字体大小为:很大", pick(a, "textsize", "5"));
		assertTrue(pick(a, "textcolor", "#4169E1").endsWith(":深蓝"));
		assertEquals("锁屏界面日期显示方式:农历日期", pick(a, "showdata", "1"));
		assertEquals("锁屏时间字体颜色为:深青", pick(a, "titletextcolor", "#065279"));
		// A new activity rebuilds its summaries from storage, which shows that the picks were
		// saved.
		a = Robolectric.buildActivity(MostActivity.class).setup().get();
		assertEquals("锁屏界面字体大小为:很大", summary(a, "textsize"));
		assertEquals("锁屏日期字体颜色为:深蓝", summary(a, "textcolor"));
		assertEquals("锁屏界面日期显示方式:农历日期", summary(a, "showdata"));
		assertEquals("锁屏时间字体颜色为:深青", summary(a, "titletextcolor"));
	}

	@Test
	public void colourIndexRules() {
		String[] text = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.textcolorvalue);
		String[] title = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.titletextcolorvalue);
		// The first eight entries of each value array must map to their own index.
		for (int i = 0; i < 8; i++) {
			assertEquals(text[i], i, MostActivity.textColorIndex(text[i]));
			assertEquals(title[i], i, MostActivity.titleColorIndex(title[i]));
		}
		assertEquals(0, MostActivity.textColorIndex("#16A951"));
		assertEquals(0, MostActivity.titleColorIndex("#CCA4E3"));
		// An unlisted colour also yields 0, so a 0 result does not tell a first-entry match from
		// no match.
		assertEquals(0, MostActivity.textColorIndex("#123456"));
		assertEquals(0, MostActivity.titleColorIndex("#123456"));
	}
}
