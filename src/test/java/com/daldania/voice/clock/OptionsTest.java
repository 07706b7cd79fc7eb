/*
 * Drives the options page of VoiceClockActivity through real clicks on its check boxes and dialog
 * buttons, then reads the preference file and the latest toast to see what each click did. Each
 * test starts from TestApp.reset() and a newly set-up activity, so no singleton or stored value
 * carries over from another test. Voice unlocking is gated: ticking it first raises an activation
 * dialog, and the box ticks and stores voiceSecret only after points are spent or a paid answer is
 * given. The helpers click, askVoice and press each idle the main looper after acting, so posted
 * work has run before anything is asserted.
 */
package com.daldania.voice.clock;

import static com.daldania.voice.clock.MainScreenTest.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.CheckBox;

import com.daldania.plus.voiceunlock.R;
import com.daldania.voice.clock.utils.SettingsPrefs;
import com.wanpu.pay.PayConnect;

import mm.coolsoft.app.voiceunlock.AppConnect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The unlock options page (OptionView), the last-mode rule and the voice activation check. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
	/**
	 * The toast expected whenever a click would untick the only unlock mode still on; assertLast
	 * compares it exactly.
	 */
	static final String LAST = "设置失败.必须至少选择一种解锁方式否则会无法解锁.建议平时选择滑动和摇晃解锁方式效果佳";
	Activity main;

	@Before
	public void setUp() throws Exception {
		TestApp.reset();
		main = Robolectric.buildActivity(VoiceClockActivity.class).setup().get();
	}

	/**
	 * Clicks the box, runs posted work through idle, and returns the same box so the caller can
	 * check its state after the click handler has run.
	 */
	CheckBox click(int id) {
		CheckBox box = (CheckBox) main.findViewById(id);
		box.performClick();
		idle();
		return box;
	}

	/** Ticks voice while it is locked: the points dialog comes up. */
	AlertDialog askVoice() {
		// The box must stay unticked here, because the click only raises the dialog; the dialog
		// returned is the latest one shown.
		assertFalse(click(R.id.voiceCheck).isChecked());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * The label is read before the click, since the click may dismiss the dialog; returning it
	 * lets a test check which choice it pressed.
	 */
	static String press(AlertDialog d, int button) {
		String label = d.getButton(button).getText().toString();
		d.getButton(button).performClick();
		idle();
		return label;
	}

	/**
	 * Defaults to false, so a missing key reads as off; where a stored false must be told apart
	 * from a missing key, the tests read with default true instead.
	 */
	static boolean pref(String key) {
		return TestApp.prefs().getBoolean(key, false);
	}

	@Test
	public void optionsStoreModesOpenHelpAndActivateVoiceWithPoints() {
		// Boxes and keys are paired by index.
		int[] boxes = { R.id.numCheck, R.id.shakeCheck, R.id.huadongCheck };
		String[] keys = { "numSecret", "shakeSecret", "huadongSecret" };
		for (int i = 0; i < 3; i++) {
			// Each mode starts ticked: the first click unticks it and must store false, read with
			// default true so an absent key would fail; the second click ticks it back. The other
			// two modes stay on, so the last-mode rule never fires here.
			assertFalse(click(boxes[i]).isChecked());
			assertFalse(TestApp.prefs().getBoolean(keys[i], true));
			assertTrue(click(boxes[i]).isChecked());
			assertTrue(pref(keys[i]));
		}
		assertEquals(HelpActivity.class.getName(), MainScreenTest.open(main, R.id.helpLayout).getComponent().getClassName());
		main.findViewById(R.id.otherLayout).performClick();
		assertEquals("积分墙在此为替身，无法打开", ShadowToast.getTextOfLatestToast());

		// 150 points is exactly enough: the positive button spends them and marks voice as done.
		AppConnect.getInstance(main).awardPoints(150);
		assertEquals("继续", press(askVoice(), AlertDialog.BUTTON_POSITIVE));
		assertTrue(SettingsPrefs.isVoiceSettingDone());
		assertEquals("语音解锁功能已经永久开启，现在你可以自由设置了！", ShadowToast.getTextOfLatestToast());
		// Only after activation does the click tick voice and store true; unticking stores false,
		// checked with default true.
		assertTrue(click(R.id.voiceCheck).isChecked());
		assertTrue(pref("voiceSecret"));
		assertFalse(click(R.id.voiceCheck).isChecked());
		assertFalse(TestApp.prefs().getBoolean("voiceSecret", true));
	}

	@Test
	public void voiceStaysLockedUntilPointsSpendOrPaidAnswer() {
		// 149 is one short of 150, so the message reports the shortfall without the continue
		// prompt, and the positive button leads to earning points.
		AppConnect.getInstance(main).awardPoints(149);
		AlertDialog short149 = askVoice();
		String text = shadowOf(short149).getMessage().toString();
		assertTrue(text, text.contains("当前您有: 149 积分。积分余额不足"));
		assertFalse(text.contains("点击继续"));
		assertEquals("去赚积分", press(short149, AlertDialog.BUTTON_POSITIVE));
		assertEquals("积分墙在此为替身，无法打开", ShadowToast.getTextOfLatestToast());
		// With no paid answer set, the pay button leaves activation undone and stores neither
		// stopPush nor voiceSecret.
		assertEquals("支付8元立即激活", press(askVoice(), AlertDialog.BUTTON_NEGATIVE));
		assertFalse(SettingsPrefs.isVoiceSettingDone());
		assertFalse(pref("stopPush") || pref("voiceSecret"));

		// One more point makes exactly 150, so the message now offers to deduct 150; this dialog
		// is only read, not pressed.
		AppConnect.getInstance(main).awardPoints(1);
		text = shadowOf(askVoice()).getMessage().toString();
		assertTrue(text, text.contains("当前您有: 150 积分。点击继续将扣取 150 积分。是否继续？"));
		PayConnect.getInstance(main).answerPaid(true);
		press(askVoice(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(SettingsPrefs.isVoiceSettingDone());
		assertTrue(pref("stopPush"));
		assertTrue(click(R.id.voiceCheck).isChecked());
		assertTrue(pref("voiceSecret"));
	}

	@Test
	public void lastModeLeftCannotBeUnticked() {
		// Unticks shake and slide, leaving number as the only mode, so a click on number must
		// leave it ticked.
		click(R.id.shakeCheck);
		click(R.id.huadongCheck);
		assertLast(R.id.numCheck, "numSecret");
		click(R.id.huadongCheck);
		click(R.id.numCheck);
		assertLast(R.id.huadongCheck, "huadongSecret");
		click(R.id.shakeCheck);
		click(R.id.huadongCheck);
		assertLast(R.id.shakeCheck, "shakeSecret");
		// Once voice is paid for and ticked it counts as a mode, so shake can be unticked and
		// voice becomes the last one.
		PayConnect.getInstance(main).answerPaid(true);
		press(askVoice(), AlertDialog.BUTTON_NEGATIVE);
		click(R.id.voiceCheck);
		click(R.id.shakeCheck);
		assertFalse(pref("shakeSecret"));
		assertLast(R.id.voiceCheck, "voiceSecret");
	}

	void assertLast(int id, String key) {
		// Clears earlier toasts so that only this click's toast counts; the stored key must then
		// not read as false.
		ShadowToast.reset();
		assertTrue(click(id).isChecked());
		assertEquals(LAST, ShadowToast.getTextOfLatestToast());
		assertTrue(TestApp.prefs().getBoolean(key, true));
	}
}
