package com.daldania.voice.clock.view;

import static com.daldania.voice.clock.view.LockScreenTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;

import com.daldania.plus.voiceunlock.R;
import com.daldania.voice.clock.HelloAcitivy;
import com.daldania.voice.clock.SetPersonalVoiceActivity;
import com.daldania.voice.clock.TestApp;
import com.iflytek.ui.RecognizerDialog;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** A swipe on the lock screen opens voice unlock; the stand-in dialog takes the words. */
@RunWith(RobolectricTestRunner.class)
public class VoiceUnlockTest {
	@Before
	public void setUp() throws Exception {
		reset();
		// As after activation, with the rule minute + 0 saved.
		TestApp.prefs().edit().putBoolean("voiceSecret", true).putInt("timeType", 3).putInt("modeType", 0)
				.putInt("numType", 0).putString("numbersecret", "1234").commit();
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
						ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Swipes the lock screen and opens the voice screen it starts from the app context. */
	static ActivityController<HelloAcitivy> voice(LockScreenManager m) {
		swipe(m);
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HelloAcitivy.class.getName(), i.getComponent().getClassName());
		assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		ActivityController<HelloAcitivy> c = Robolectric.buildActivity(HelloAcitivy.class, i).setup();
		idle();
		assertTrue(dialog().isShowing());
		assertFalse(up(m));
		return c;
	}

	static RecognizerDialog dialog() {
		return (RecognizerDialog) ShadowDialog.getLatestDialog();
	}

	static void say(String words) {
		dialog().words.setText(words);
		dialog().ok.performClick();
		idle();
	}

	static void answerError(int button) {
		say("");
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("没有听到说话", shadowOf(error).getMessage().toString());
		error.getButton(button).performClick();
		idle();
	}

	/** After an unlock the unlocked window stays away; the next screen off puts one new window up. */
	static LockScreenManager nextScreenOffShowsOne(LockScreenManager old) throws Exception {
		assertFalse(up(old));
		send(new Intent(Intent.ACTION_SCREEN_OFF));
		LockScreenManager m = loaded();
		assertNotSame(old, m);
		assertFalse(up(old));
		assertTrue(up(m));
		return m;
	}

	@Test
	public void unlockWhileVoiceScreenOpenKeepsWindowAway() throws Exception {
		TestApp.prefs().edit().remove("numbersecret").commit();
		LockScreenManager m = lockUp();
		ActivityController<HelloAcitivy> c = voice(m);
		answerError(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("未设置数字密码直接解锁", ShadowToast.getTextOfLatestToast());
		c.pause();
		m = nextScreenOffShowsOne(m);
		// A ringing call while the voice screen is open.
		c = voice(m);
		send(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE,
				TelephonyManager.EXTRA_STATE_RINGING));
		c.pause();
		nextScreenOffShowsOne(m);
	}

	@Test
	public void rightAnswerUnlocks() throws Exception {
		LockScreenManager m = lockUp();
		// The answer changes with the minute: keep the voice screen and the answer below clear of its end.
		while (Calendar.getInstance().get(Calendar.SECOND) > 55) {
			Thread.sleep(200);
		}
		ActivityController<HelloAcitivy> c = voice(m);
		say(SetPersonalVoiceActivity.computePassword(3, 0, 0, false, TestApp.prefs().getBoolean("speakType", true)));
		assertTrue(c.get().isFinishing());
		c.pause();
		assertFalse(up(m));
	}

	@Test
	public void wrongAnswerRetryAndPasswordUnlock() throws Exception {
		TestApp.prefs().edit().putString("whenshownumbersecret", "3").commit();
		LockScreenManager m = lockUp();
		ActivityController<HelloAcitivy> c = voice(m);
		// The swipe and this dialog are two attempts of three: one more recognition is offered.
		RecognizerDialog first = dialog();
		answerError(AlertDialog.BUTTON_POSITIVE);
		assertNotSame(first, dialog());
		assertTrue(dialog().isShowing());
		// The screen going off and on again closes the shown dialog and opens one new one.
		RecognizerDialog shown = dialog();
		c.pause().resume();
		idle();
		assertFalse(shown.isShowing());
		assertTrue(dialog().isShowing());
		say("错");
		assertEquals("语音密码错误，查证后再试", ShadowToast.getTextOfLatestToast());
		assertFalse(c.get().isFinishing());
		assertFalse(up(m));
		// Leaving the voice screen unverified brings the lock back; coming back steps it aside again.
		c.pause();
		assertTrue(up(m));
		c.resume();
		idle();
		assertFalse(up(m));
		answerError(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(c.get().isFinishing());
		c.pause();
		assertTrue(up(m));
		assertEquals(View.VISIBLE, m.rootView.findViewById(R.id.keyboard_view).getVisibility());
	}
}
