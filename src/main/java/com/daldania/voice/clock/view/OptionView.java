/*
 * Settings panel with four unlock checkboxes, each mirrored into the SharedPreferences keys
 * voiceSecret, numSecret, shakeSecret and huadongSecret. Unchecking is refused when the stored
 * flags of the other three are all off, so at least one method stays on. Checking voice before
 * SettingsPrefs marks it done asks AppConnect for the point balance instead. The points callbacks
 * post messages to OptionHandler, whose dialog leads to SpendPointsListener or
 * BuyActivateListener. A later balance callback after spending marks voice as done.
 */
package com.daldania.voice.clock.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.daldania.plus.voiceunlock.R;
import com.daldania.voice.clock.HelpActivity;
import com.daldania.voice.clock.TimeUtils;
import com.daldania.voice.clock.utils.SettingsPrefs;

import mm.coolsoft.app.voiceunlock.AppConnect;
import mm.coolsoft.app.voiceunlock.UpdatePointsNotifier;

/** 这个view是 设置界面的 */
@SuppressWarnings("deprecation")
public final class OptionView extends LinearLayout implements
		View.OnClickListener, UpdatePointsNotifier {
	String statusText = "";
	String hintText = "";
	String featureName = "语音解锁功能";
	float textSize = 8.0F;
	Context context;
	public OptionView(Context context) {
		super(context);
		this.context = context;
		// The layout is inflated without a parent and added to fill this view (-1 is
		// MATCH_PARENT).
		rootView = LayoutInflater.from(context).inflate(R.layout.option, null);
		addView(rootView, new LinearLayout.LayoutParams(-1, -1));
		// While firstUse is true every points callback shows the dialog; SpendPointsListener
		// clears it after spending.
		firstUse = true;
		prefs = this.context.getSharedPreferences(
				"com.daldania.plus.voiceunlock_preferences", 0);
		voiceBox = (CheckBox) rootView.findViewById(R.id.voiceCheck);
		numBox = (CheckBox) rootView.findViewById(R.id.numCheck);
		shakeBox = (CheckBox) rootView.findViewById(R.id.shakeCheck);
		huadongBox = (CheckBox) rootView.findViewById(R.id.huadongCheck);
		helpLayout = (LinearLayout) rootView.findViewById(R.id.helpLayout);
		otherLayout = (LinearLayout) rootView.findViewById(R.id.otherLayout);
		voiceBox.setOnClickListener(this);
		numBox.setOnClickListener(this);
		shakeBox.setOnClickListener(this);
		huadongBox.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		otherLayout.setOnClickListener(this);

		// These defaults (true for num, shake and huadong, false for voice) must match the
		// defaults in onClick's checks, or a missing key would be read differently in the two
		// places.
		if (prefs.getBoolean("numSecret", true)) {
			numBox.setChecked(true);
		}
		if (prefs.getBoolean("shakeSecret", true)) {
			shakeBox.setChecked(true);
		}
		if (prefs.getBoolean("voiceSecret", false)) {
			voiceBox.setChecked(true);
		}
		if (prefs.getBoolean("huadongSecret", true)) {
			huadongBox.setChecked(true);
		}
	}

	SharedPreferences prefs;
	CheckBox voiceBox;
	CheckBox numBox;
	CheckBox shakeBox;
	CheckBox huadongBox;

	LinearLayout helpLayout;
	LinearLayout otherLayout;
	/*
	 * 显示积分对话框
	 */
	private Handler messageHandler = new OptionHandler(this);
	String labelText = "";

	private static final int NCHECK_USER_POINTS_SUCCESS = 5;
	private static final int NCHECK_USER_POINTS_FAILED = 6;

	/*
	 * 检测积分的相关回调
	 * 
	 * @see
	 * mm.coolsoft.app.voiceunlock.UpdatePointsNotifier#getUpdatePointsFailed
	 * (java.lang.String)
	 */
	@Override
	public final void getUpdatePointsFailed(String name) {
		// The failure goes through messageHandler, so the dialog is built on the thread whose
		// Looper the handler was created with, whatever thread AppConnect calls back on.
		Message msg = new Message();
		msg.obj = name;
		msg.arg1 = NCHECK_USER_POINTS_FAILED;
		System.out.println("getUpdatePointsFailed                   ");
		messageHandler.sendMessage(msg);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * mm.coolsoft.app.voiceunlock.UpdatePointsNotifier#getUpdatePoints(java
	 * .lang.String, int)
	 */
	@Override
	public final void getUpdatePoints(String name, int pointsLeft) {
		System.out.println("获取积分成功：--------------------" + pointsLeft);
		// Example: a first callback with 200 shows the dialog and stores 200. Once firstUse is
		// cleared, a callback with 50 (not above 200) takes the else branch and marks voice done,
		// while one with 250 shows the dialog again.
		if (firstUse || savedPoints < pointsLeft) {
			Message msg = new Message();
			msg.what = pointsLeft;
			msg.arg1 = NCHECK_USER_POINTS_SUCCESS;
			messageHandler.sendMessage(msg);
			// savedPoints is the baseline for the next comparison.
			savedPoints = pointsLeft;
		} else {
			SettingsPrefs.getInstance(context);
			SettingsPrefs.markVoiceSettingDone();
			TimeUtils
					.showToastImmediately("语音解锁功能已经永久开启，现在你可以自由设置了！",
							context);
		}
	}

	int savedPoints;

	boolean firstUse;
	View rootView;

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View view) {
		// The help and other rows return before an editor is opened, so they never touch the
		// preferences.
		if (view.getId() == R.id.helpLayout) {
			context.startActivity(new Intent(context, HelpActivity.class));
			return ;
		} else if (view.getId() == R.id.otherLayout) {
			AppConnect.getInstance(context).showMore(context);
			return ;
		}
		SharedPreferences.Editor editor = prefs.edit();
		switch (view.getId()) {
		case R.id.voiceCheck:
			if (((CheckBox) view).isChecked()) {
				SettingsPrefs.getInstance(context);
				System.out
						.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXX"
								+ SettingsPrefs.isVoiceSettingDone());
				SettingsPrefs.getInstance(context);
				// The box is unchecked and voiceSecret is left as is; marking voice done later
				// does not check the box, so the user must check it again.
				if (!SettingsPrefs.isVoiceSettingDone()) {
					voiceBox.setChecked(false);
					AppConnect.getInstance(context).getPoints(this);
				} else {
					editor.putBoolean("voiceSecret", true);
				}
			} else {
				// The check reads the stored flags of the other three methods, not their boxes; if
				// all are off, the box is re-checked and nothing is written.
				if (!(prefs.getBoolean("numSecret", true))
						&& !(prefs.getBoolean("shakeSecret", true))
						&& !(prefs.getBoolean("huadongSecret", true))) {
					TimeUtils
							.showToast(
									"设置失败.必须至少选择一种解锁方式否则会无法解锁.建议平时选择滑动和摇晃解锁方式效果佳",
									context);
					voiceBox.setChecked(true);
				}
				else {
					editor.putBoolean("voiceSecret", false);
				}
			}
			break;
		case R.id.numCheck:
			if (((CheckBox) view).isChecked()) {
				editor.putBoolean("numSecret", true);
			}
			else {
				if (!(prefs.getBoolean("voiceSecret", false))
						&& !(prefs.getBoolean("shakeSecret", true))
						&& !(prefs.getBoolean("huadongSecret", true))) {
					TimeUtils
							.showToast(
									"设置失败.必须至少选择一种解锁方式否则会无法解锁.建议平时选择滑动和摇晃解锁方式效果佳",
									context);
					numBox.setChecked(true);
				}
				else {
					editor.putBoolean("numSecret", false);
				}
			}
			break;
		case R.id.shakeCheck:
			if (((CheckBox) view).isChecked()) {
				editor.putBoolean("shakeSecret", true);
			}
			else {
				if (!(prefs.getBoolean("voiceSecret", false))
						&& !(prefs.getBoolean("numSecret", true))
						&& !(prefs.getBoolean("huadongSecret", true))) {
					TimeUtils
							.showToast(
									"设置失败.必须至少选择一种解锁方式否则会无法解锁.建议平时选择滑动和摇晃解锁方式效果佳",
									context);
					shakeBox.setChecked(true);
				}
				else {
					editor.putBoolean("shakeSecret", false);
				}
			}
			break;
		case R.id.huadongCheck:
			if (((CheckBox) view).isChecked()) {
				editor.putBoolean("huadongSecret", true);
			}
			else {
				if (!(prefs.getBoolean("numSecret", true))
						&& !(prefs.getBoolean("shakeSecret", true))
						&& !(prefs.getBoolean("voiceSecret", false))) {
					TimeUtils
							.showToast(
									"设置失败.必须至少选择一种解锁方式否则会无法解锁.建议平时选择滑动和摇晃解锁方式效果佳",
									context);
					huadongBox.setChecked(true);
				}
				else {
					editor.putBoolean("huadongSecret", false);
				}
			}
		}
		// Commit runs on every checkbox click, even when nothing was put.
		editor.commit();
	}

	String detailText = "";
	String tipText = "";
}
