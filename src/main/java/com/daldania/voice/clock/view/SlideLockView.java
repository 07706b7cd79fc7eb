/*
 * Lock-screen window showing a scrolling clock, a shimmering slide-to-unlock label and a charging
 * indicator. initWindow builds the overlay window and wires up the views, the clock and
 * BatteryMonitor; toggleWindow adds or removes the window; stopAnimations halts the animations and
 * the battery listening. Battery readings arrive through onBatteryChanged, and updateBattery turns
 * them into an icon range plus a message to ChargingHandler, which starts or stops
 * ChargingAnimator. SlideTextAnimator runs on slideHandler, and both runnables read and write this
 * view's package-private fields directly.
 */
package com.daldania.voice.clock.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldania.plus.voiceunlock.R;
import com.daldania.voice.clock.utils.ScrollTextController;
import com.daldania.voice.clock.utils.ScroolTextViewForNum;

import java.util.Calendar;
import java.util.TimeZone;

public class SlideLockView extends LockScreenView implements
		BatteryListener {
	/**
	 * Brightness of one shimmer position: level 3 is fully opaque, 2 and 4 partly, 1 and 5 faint,
	 * and anything else transparent white, so the five-character band peaks in its middle.
	 */
	static int colorForLevel(int level) {
		int alpha;
		switch (level) {
		case 3:
			alpha = 255;
			break;

		case 2:
		case 4:
			alpha = 168;
			break;

		case 1:
		case 5:
			alpha = 88;
			break;

		default:
			alpha = 0;
			break;
		}
		return Color.argb(alpha, 255, 255, 255);
	}

	/**
	 * batteryIconMin is the first animation frame, an index into batteryIcons one below the icon
	 * number; batteryIconMax is the last index, set to 16 in loadBatteryIcons.
	 */
	int batteryIconMin = 0;
	int batteryIconMax = 0;
	/**
	 * 充电动画图片资源数组
	 */
	int batteryIcons[];
	/**
	 * Current charging frame, advanced by ChargingAnimator and reset to 0 by the stop message.
	 */
	int frameIndex = 0;
	boolean charging = false;
	private int batteryStatus = -1;
	int batteryLevel = -1;
	int batteryScale = -1;
	/**
	 * 电池图标ImageView
	 */
	ImageView energyIcon;
	/**
	 * 电池状态 文本显示TextView
	 */
	TextView batteryValue;
	boolean slideRunning = false;
	boolean slideSized = false;
	/**
	 * 滑动解锁文本
	 */
	TextView slideLabel;

	Handler slideHandler = new Handler();
	/**
	 * Starting at -4 puts only level 5 on character 0, so the band slides in from the left;
	 * SlideTextAnimator wraps it back to -4.
	 */
	int slideIndex = -4;

	String slideText;
	int slideTextLength;

	Runnable slideTask = new SlideTextAnimator(this);
	Handler chargeHandler = new ChargingHandler(this);
	Runnable chargeTask = new ChargingAnimator(this);

	/**
	 * Turns level/scale into a percent, then into icon number from 1 to 17. Example: 45/50 is
	 * 90%, which keeps the icon at 15, so batteryIconMin is 14. Percentages 90–95 also keep 15.
	 */
	private void updateBattery(int status, int level, int scale) {
		int icon = 15;
		batteryStatus = status;
		batteryLevel = level;
		batteryScale = scale;
		// All three values start at -1, so nothing happens until a real reading arrives.
		if (level != -1 && scale != -1 && status != -1) {
			int percent = (int) ((100D * level) / scale);
			if (percent >= 100) {
				icon = 17;
			} else if (percent >= 96) {
				icon = 16;
			} else if (percent < 90) {
				if (percent >= 85) {
					icon = 14;
				} else if (percent >= 80) {
					icon = 13;
				} else if (percent >= 75) {
					icon = 12;
				} else if (percent >= 70) {
					icon = 11;
				} else if (percent >= 60) {
					icon = 10;
				} else if (percent >= 50) {
					icon = 9;
				} else if (percent >= 45) {
					icon = 8;
				} else if (percent >= 40) {
					icon = 7;
				} else if (percent >= 30) {
					icon = 6;
				} else if (percent >= 25) {
					icon = 5;
				} else if (percent >= 20) {
					icon = 4;
				} else if (percent >= 15) {
					icon = 3;
				} else if (percent >= 10) {
					icon = 2;
				} else if (percent >= 0) {
					icon = 1;
				} else {
					icon = -1;
				}
			}
			this.batteryIconMin = icon - 1;
			boolean charge;
			// Status 2 or 5 counts as charging, and any other value stops the animation. Sending
			// 100 on every charging reading does no harm, because ChargingHandler starts a chain
			// only while charging is false.
			if (status == 2) {
				charge = true;
			} else if (status == 5) {
				charge = true;
			} else if (status == 3) {
				charge = false;
			} else if (status == 4) {
				charge = false;
			} else {
				charge = false;
			}
			if (charge) {
				this.chargeHandler.sendEmptyMessage(100);
			} else {
				this.chargeHandler.sendEmptyMessage(200);
			}
		}
	}

	private void startSlideAnimation() {
		// The flag keeps a second slideTask chain from being posted while one is running.
		if (!this.slideRunning)
			this.slideHandler.postDelayed(this.slideTask, 230);
		this.slideRunning = true;
	}

	private void loadBatteryIcons() {
		this.batteryIconMax = 16;
		this.batteryIcons = new int[17];
		// Resolves the drawables battery_1 to battery_17 by name into indexes 0 to 16, which is
		// why the last frame index is 16.
		for (int i = 0; i < 17; i++) {
			this.batteryIcons[i] = this.context.getResources().getIdentifier(
					new StringBuilder("battery_").append(i + 1).toString(),
					"drawable", this.context.getPackageName());
		}

		refreshBattery();
	}

	private void refreshBattery() {
		startSlideAnimation();
		updateBattery(this.batteryStatus, this.batteryLevel, this.batteryScale);
	}

	@Override
	public final void onBatteryChanged(int status, int level, int scale) {
		// Stores the new reading; refreshBattery then re-applies the stored values and makes sure
		// the slide animation is running.
		updateBattery(status, level, scale);
		refreshBattery();
	}

	BatteryMonitor batteryMonitor;

	/* ******初始化********** */

	protected final void initWindow(Context context) {
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Full-screen, translucent system-error window that may show over the keyguard, anchored
		// top-left.
		layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT);
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		layoutParams.windowAnimations = R.style.AnimationPreview;
		// init(context) runs before the lookups below, which read rootView.
		init(context);
		energyIcon = (ImageView) rootView.findViewById(R.id.energy_display);
		batteryValue = (TextView) rootView.findViewById(R.id.battery_value);
		slideLabel = (TextView) rootView.findViewById(R.id.tv_slide_unlock);
		hourView = (ScroolTextViewForNum) rootView
				.findViewById(R.id.nowhour_stv);
		minuteView = (ScroolTextViewForNum) rootView
				.findViewById(R.id.nowmin_stv);
		secondView = (ScroolTextViewForNum) rootView
				.findViewById(R.id.nowsecond_stv);
		slider = new ScrollTextController(hourView, minuteView,
				secondView);
		// The monitor is registered here and unregistered in stopAnimations, so the two calls are
		// meant to come in pairs.
		batteryMonitor = BatteryMonitor.getInstance(context);
		batteryMonitor.register();
		batteryMonitor.setListener(this);
		startSlideAnimation();
		// Loading the icons ends with refreshBattery, which applies any reading already stored.
		loadBatteryIcons();
	}

	/* ******************显示或移除锁屏界面******************** */
	protected final void toggleWindow() {
		// windowAdded records whether rootView was added. It is removed only while not shown;
		// otherwise this call does nothing.
		if (windowAdded) {
			if (rootView == null || !rootView.isShown()) {
				windowManager.removeView(rootView);
				windowAdded = false;
			}
		} else {
			long now = System.currentTimeMillis();
			int time[] = new int[3];
			// The time is read in the fixed GMT+8 zone, not the device zone; for example 15:04:09
			// there sets the three scrollers to 15, 4 and 9.
			Calendar calendar = Calendar.getInstance(TimeZone
					.getTimeZone("GMT+8"));
			calendar.setTimeInMillis(now);
			time[0] = calendar.get(Calendar.HOUR_OF_DAY);
			time[1] = calendar.get(Calendar.MINUTE);
			time[2] = calendar.get(Calendar.SECOND);
			slider.setValues(time[0], time[1], time[2]);
			slider.start();
			// The window is added only after the clock has been set and started.
			windowManager.addView(rootView, layoutParams);
			windowAdded = true;
		}
	}

	protected void stopAnimations() {
		secondView.stop();
		// Removing the callbacks and clearing slideRunning lets a later startSlideAnimation post a
		// fresh chain.
		if (slideRunning)
			slideHandler.removeCallbacks(slideTask);
		slideRunning = false;
		batteryMonitor.unregister();
	}

}
