/*
 * Voice unlock screen. Each resume restores the failed-attempt count from LockScreenManager,
 * acquires its lock and opens a recognizer dialog, and each opening counts as one attempt.
 * Recognized text is compared, ignoring case, with a password computed from stored preferences. A
 * match unlocks, marks the activity verified and finishes; a miss shows a toast. On pause the
 * dialog is torn down, and if the activity is not verified the count is saved back and the lock
 * released, so attempts add up across pauses.
 */
package com.daldania.voice.clock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.daldania.plus.voiceunlock.R;
import com.daldania.voice.clock.utils.BitmapLoader;
import com.daldania.voice.clock.view.LockScreenManager;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;
import com.umeng.analytics.MobclickAgent;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Iterator;

public class HelloAcitivy extends Activity implements RecognizerDialogListener {
	protected int attemptCount;// 有效的失败的验证次数
	protected int maxAttempts;
	protected SharedPreferences preferences;
	/**
	 * Null when no timeType is stored; equalsIgnoreCase(null) is false, so in that case no spoken
	 * result can unlock.
	 */
	protected String voiceSecret;
	private RecognizerDialog recognizerDialog;
	private RelativeLayout voiceLayout;
	boolean verified;

	final void startRecognition() {
		recognizerDialog = new RecognizerDialog(this, (new StringBuilder()).append("appid=").append(String.valueOf("YOUR_IFLYTEK_APP_ID")).toString());
		recognizerDialog.setListener(this);
		recognizerDialog.setTitle("说出当前密码");

		recognizerDialog.showErrorView(false, true);
		recognizerDialog.setEngine("sms", "asr_ptt=0,aue=speex,ssm=1", null);
		recognizerDialog.setSampleRate(SpeechConfig.RATE.rate16k);
		recognizerDialog.setCancelable(false);
		recognizerDialog.setOnDismissListener(new HelloDismissListener(this));
		recognizerDialog.show();
		// The count goes up after show, so the first dialog after a resume from zero makes
		// attemptCount 1.
		attemptCount++;
	}

	// 未达到最大次数时重新识别，否则结束
	static void retryOrStop(HelloAcitivy activity) {
		// With maxAttempts 2 and a count of 1, one more dialog opens and the count becomes 2; on
		// the next call 2 < 2 fails and the activity stops.
		if (activity.attemptCount < activity.maxAttempts) {
			activity.startRecognition();
		} else {
			activity.stopAndFinish();
		}
	}

	final void stopAndFinish() {
		// verified is set to false so the onPause that follows saves the count and releases the
		// lock.
		LockScreenManager.getInstance(this).clearLock();
		verified = false;
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		preferences = getSharedPreferences("com.daldania.plus.voiceunlock_preferences", MODE_PRIVATE);
		// The stored value must be a numeric string, because Integer.valueOf throws if it is not.
		maxAttempts = Integer.valueOf(preferences.getString("whenshownumbersecret", "2"));// 连续N次语音验证失败后需要数密码
		int timeType = preferences.getInt("timeType", -1);
		voiceSecret = timeType == -1 ? null : SetPersonalVoiceActivity.computePassword(timeType, preferences.getInt("modeType", 0), preferences.getInt("numType", 0), false, preferences.getBoolean("speakType", true));
		String path = preferences.getString("backpath", "");
		setContentView(R.layout.voicebg);
		voiceLayout = (RelativeLayout) findViewById(R.id.voice_rl);
		if (path.length() > 10) {
			int[] screenSize = BitmapLoader.getScreenSize(this);
			try {
				voiceLayout.setBackgroundDrawable(new BitmapDrawable(getResources(), BitmapLoader.loadFileBitmap(path, screenSize[0], screenSize[1])));
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		} else if (path.length() > 0) {
			voiceLayout.setBackgroundResource(Integer.valueOf(path));
		}
	}

	@Override
	public void onEnd(SpeechError err) {
		// A null error means recognition ended normally, so no dialog is shown.
		if (err != null) {
			String errorInfo = err.getErrorDesc();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(errorInfo);
			builder.setTitle("提示");
			builder.setPositiveButton("再试一次", new HelloConfirmListener(this));
			builder.setNegativeButton("启用密码解锁", new HelloActionListener(this));
			builder.setCancelable(false);
			builder.create().show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		// The shown dialog closes here; onResume opens a new one.
		if (recognizerDialog != null) {
			recognizerDialog.dismiss();
			recognizerDialog.destory();
		}
		if (!verified) {// 记录一次错误的解锁
			LockScreenManager.getInstance(this).setFailCount(attemptCount);
			LockScreenManager.getInstance(this).releaseLock();
		}
	}

	/**
	 * 语音识别完成后的回调函数
	 */
	@Override
	public void onResults(ArrayList list, boolean isLast) {
		StringBuilder text = new StringBuilder();
		RecognizerResult result;
		// The update clause runs after each body, so each piece is printed after it is appended.
		for (Iterator iterator = list.iterator(); iterator.hasNext(); System.out.println((new StringBuilder("AAAAAAAAAAAAAA++++")).append(result.text).toString())) {
			result = (RecognizerResult) iterator.next();
			text.append(result.text);
		}
		System.out.println((new StringBuilder("VoiceNum++++++")).append(text).toString());
		if (text.toString().equalsIgnoreCase(voiceSecret)) {
			LockScreenManager.getInstance(this).unlockScreen();
			recognizerDialog.dismiss();
			recognizerDialog.destory();
			// Set before finish so that the onPause that follows skips the failure record.
			verified = true;
			finish();
		} else {
			TimeUtils.showToast("语音密码错误，查证后再试", this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restoring the saved count makes retries continue from earlier failures instead of
		// starting again at zero.
		attemptCount = LockScreenManager.getInstance(this).getFailCount();
		LockScreenManager.getInstance(this).acquireLock();
		System.out.println("HelloAcitivy                onCreate");
		startRecognition();
		MobclickAgent.onResume(this);
	}
}
