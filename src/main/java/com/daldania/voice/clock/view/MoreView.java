/*
 * Builds the inflated menu panel and routes taps on its items to activities, a share chooser, a
 * market page, or the remove-ads points flow. Tapping remove-ads while push is allowed asks
 * AppConnect for the point total, with this view as notifier. getUpdatePoints then posts the total
 * to MoreHandler, which shows the dialog. PointsDialogListener spends points and clears
 * adsEnabled. After that, a points callback reporting a total no higher than the recorded one sets
 * the stopPush flag instead of reopening the dialog.
 */
package com.daldania.voice.clock.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.daldania.plus.voiceunlock.R;
import com.daldania.voice.clock.AboutActivity;
import com.daldania.voice.clock.MainActivity;
import com.daldania.voice.clock.MostActivity;
import com.daldania.voice.clock.TimeUtils;
import com.daldania.voice.clock.utils.SettingsPrefs;

import mm.coolsoft.app.voiceunlock.AppConnect;
import mm.coolsoft.app.voiceunlock.UpdatePointsNotifier;

public final class MoreView extends LinearLayout implements View.OnClickListener, UpdatePointsNotifier {
	SharedPreferences prefs;

	View popBackground;
	View toFriends;
	View about;
	View setting;
	View goodApp;
	View removeAd;
	Context context;
	View root;
	/**
	 * Starts true; only PointsDialogListener clears it, right after asking to spend points.
	 */
	boolean adsEnabled;

	public MoreView(Context context) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		root = inflater.inflate(R.layout.more, null);
		this.addView(root, new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		prefs = this.context.getSharedPreferences(
				"com.daldania.plus.voiceunlock" + "_preferences", 0);
		popBackground = root.findViewById(R.id.popBackground);
		toFriends = root.findViewById(R.id.tofriends);
		about = root.findViewById(R.id.about);
		setting = root.findViewById(R.id.setting);
		goodApp = root.findViewById(R.id.goodapp);
		removeAd = root.findViewById(R.id.removeAD);
		popBackground.setOnClickListener(this);
		toFriends.setOnClickListener(this);
		about.setOnClickListener(this);
		setting.setOnClickListener(this);

		removeAd.setOnClickListener(this);
		goodApp.setOnClickListener(this);

		adsEnabled = true;

		// Shows the remove-ads item when push is allowed; otherwise its visibility stays as the
		// layout sets it.
		SettingsPrefs.getInstance(this.context);
		boolean checked = SettingsPrefs.isPushAllowed();
		if (checked) {
			removeAd.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Last point total posted to the dialog; it is compared with the next reported total after a
	 * spend.
	 */
	int points;

	@Override
	public final void getUpdatePoints(String currencyName, int totalPoints) {
		System.out.println("获取积分成功：--------------------" + totalPoints);
		// Example: 200 points are posted and recorded, then 150 are spent. A callback reporting 50
		// finds 200 >= 50 with adsEnabled false, so ads are switched off. In every other case the
		// total goes to the dialog.
		if (!adsEnabled && points >= totalPoints) {
			SettingsPrefs.getInstance(this.context);
			SettingsPrefs.setFlagTrue("stopPush");
			TimeUtils.showToast("软件中所有广告已永久关闭！感谢您的支持！", this.context);
		} else {
			Message message = new Message();
			message.what = totalPoints;
			message.arg1 = 5;
			handler.sendMessage(message);
			points = totalPoints;

		}
	}

	/**
	 * Field initializers run before the constructor body, so the handler exists before any click
	 * can start a points request.
	 */
	private Handler handler = new MoreHandler(this);

	@Override
	public final void getUpdatePointsFailed(String error) {
		// arg1 of 6 steers MoreHandler to its error dialog, with the error text carried in obj.
		Message message = new Message();
		message.obj = error;
		message.arg1 = 6;
		handler.sendMessage(message);
	}

	@Override
	public final void onClick(View v) {

		Intent intent;
		switch (v.getId()) {

		case R.id.popBackground:
			intent = new Intent(this.context, MainActivity.class);
			this.context.startActivity(intent);
			break;
		case R.id.tofriends:
			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
			intent.putExtra(Intent.EXTRA_TEXT,
					"Hi,分享个好的软件给你.《说话解锁》--说话就能解锁屏幕，太帅了。说出苍井空、灰太狼之类的语音密码就能解锁！下载地址：https://play.google.com/store/apps/details?id=com.daldania.voice.clock.google&feature=search_result#?t=W251bGwsMSwyLDEsImNvbS5oYW53ZWkudm9pY2UuY2xvY2suZ29vZ2xlIl0.");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.context.startActivity(Intent.createChooser(intent, "分享有时也是一种快乐"));
			break;
		case R.id.setting:
			intent = new Intent(this.context, MostActivity.class);
			this.context.startActivity(intent);
			break;
		case R.id.goodapp:
			Uri uri = Uri
					.parse("market://details?id=com.daldania.plus.voiceunlock");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			this.context.startActivity(it);
			break;
		case R.id.about:

			intent = new Intent(this.context, AboutActivity.class);
			this.context.startActivity(intent);
			break;
		// When push is not allowed, only the toast is shown and no points are fetched.
		case R.id.removeAD:
			SettingsPrefs.getInstance(this.context);
			boolean checked = SettingsPrefs.isPushAllowed();
			if (checked) {
				AppConnect.getInstance(this.context).getPoints(this);
			} else {
				TimeUtils.showToast("软件中所有广告已永久关闭！感谢您的支持！", this.context);
			}
			break;
		}

	}
}
