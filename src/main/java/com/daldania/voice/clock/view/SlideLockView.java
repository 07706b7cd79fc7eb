package com.daldania.voice.clock.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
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
	 * Alpha for a shimmer position: 3 is brightest (255), 2 and 4 are 168, 1 and 5 are 88,
	 * anything else is 0. Colour is always white.
	 */
	static int colorForLevel(int i) {
		int j;
		switch (i) {
		case 3:
			j = 255;
			break;

		case 2:
		case 4:
			j = 168;
			break;

		case 1:
		case 5:
			j = 88;
			break;

		default:
			j = 0;
			break;
		}
		return Color.argb(j, 255, 255, 255);
	}

	int batteryIconMin = 0;
	int batteryIconMax = 0;
	/**
	 * 充电动画图片资源数组
	 */
	int batteryIcons[];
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

	Handler handler2 = new Handler();
	/**
	 * -4 puts the five-character highlight fully before the text so it slides in.
	 */
	int slideIndex = -4;

	String slideText;
	int slideTextLength;

	Runnable slideTask = new SlideTextAnimator(this);
	Handler chargeHandler = new ChargingHandler(this);
	Runnable chargeTask = new ChargingAnimator(this);

	/**
	 * Turns level/scale into a percent, then into icon number l from 1 to 17. Example: 45/50 is
	 * 90%, which keeps l at 15, so batteryIconMin is 14. Percentages 90–95 also keep 15.
	 */
	private void updateBattery(int i, int j, int k) {
		int l;
		l = 15;
		batteryStatus = i;
		batteryLevel = j;
		batteryScale = k;
		// Any -1 means unknown; the values are stored but no icon or charge message results.
		if (j != -1 && k != -1 && i != -1) {
			int i1 = (int) ((100D * (double) j) / (double) k);
			if (i1 >= 100) {
				l = 17;
			} else if (i1 >= 96) {
				l = 16;
			} else if (i1 < 90) {
				if (i1 >= 85) {
					l = 14;
				} else if (i1 >= 80) {
					l = 13;
				} else if (i1 >= 75) {
					l = 12;
				} else if (i1 >= 70) {
					l = 11;
				} else if (i1 >= 60) {
					l = 10;
				} else if (i1 >= 50) {
					l = 9;
				} else if (i1 >= 45) {
					l = 8;
				} else if (i1 >= 40) {
					l = 7;
				} else if (i1 >= 30) {
					l = 6;
				} else if (i1 >= 25) {
					l = 5;
				} else if (i1 >= 20) {
					l = 4;
				} else if (i1 >= 15) {
					l = 3;
				} else if (i1 >= 10) {
					l = 2;
				} else if (i1 >= 0) {
					l = 1;
				} else {
					l = -1;
				}
			}
			this.batteryIconMin = l - 1;
			boolean flag;
			// Statuses 2 and 5 (charging, full) start the charging animation; all others stop it.
			if (i == 2) {
				flag = true;
			} else if (i == 5) {
				flag = true;
			} else if (i == 3) {
				flag = false;
			} else if (i == 4) {
				flag = false;
			} else {
				flag = false;
			}
			if (flag) {
				this.chargeHandler.sendEmptyMessage(100);
			} else {
				this.chargeHandler.sendEmptyMessage(200);
			}
		}
	}

	private void startSlideAnimation() {
		// The guard keeps repeated calls from posting a second chain of slideTask.
		if (!this.slideRunning)
			this.handler2.postDelayed(this.slideTask, 230);
		this.slideRunning = true;
	}

	/**
	 * Drawables battery_1 to battery_17 fill indexes 0 to 16; the highest valid frame index is 16.
	 */
	private void loadBatteryIcons() {
		this.batteryIconMax = 16;
		this.batteryIcons = new int[17];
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
	public final void onBatteryChanged(int i, int j, int k) {
		updateBattery(i, j, k);
		refreshBattery();
	}

	BatteryMonitor bML;

	/* ******初始化********** */

	protected final void initWindow(Context context) {
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// Full-screen overlay window anchored at the top left.
		layoutParams = new WindowManager.LayoutParams(-1, -1, 2010, 527360, -3);
		layoutParams.gravity = 51;
		layoutParams.windowAnimations = R.style.AnimationPreview;
		init(context);
		energyIcon = (ImageView) rootView.findViewById(R.id.energy_display);
		batteryValue = (TextView) rootView.findViewById(R.id.battery_value);
		slideLabel = (TextView) rootView.findViewById(R.id.tv_slide_unlock);
		numberViewOne = (ScroolTextViewForNum) rootView
				.findViewById(R.id.nowhour_stv);
		numberViewTwo = (ScroolTextViewForNum) rootView
				.findViewById(R.id.nowmin_stv);
		numberViewThree = (ScroolTextViewForNum) rootView
				.findViewById(R.id.nowsecond_stv);
		slider = new ScrollTextController(numberViewOne, numberViewTwo,
				numberViewThree);
		// Battery events reach onBatteryChanged once the listener is set.
		bML = BatteryMonitor.getInstance(context);
		bML.register();
		bML.setListener(this);
		startSlideAnimation();
		loadBatteryIcons();
	}

	/* ******************显示或移除锁屏界面******************** */
	protected final void onUnlockAttempt() {
		// handled records whether rootView was added. It is removed only while not shown;
		// otherwise this call does nothing.
		if (handled) {
			if (rootView == null || !rootView.isShown()) {
				windowManager.removeView(rootView);
				handled = false;
			}
		} else {
			// The clock is seeded in GMT+8, not the device time zone.
			long l = System.currentTimeMillis();
			int ai[] = new int[3];
			Calendar calendar = Calendar.getInstance(TimeZone
					.getTimeZone("GMT+8"));
			calendar.setTimeInMillis(l);
			ai[0] = calendar.get(Calendar.HOUR_OF_DAY);
			ai[1] = calendar.get(Calendar.MINUTE);
			ai[2] = calendar.get(Calendar.SECOND);
			slider.setValues(ai[0], ai[1], ai[2]);
			slider.start();
			windowManager.addView(rootView, layoutParams);
			handled = true;
		}
	}

	/**
	 * Stops the clock, shimmer and battery updates. Resetting slideRunning lets
	 * startSlideAnimation post again.
	 */
	protected void startHelloActivity() {
		numberViewThree.stop();
		if (slideRunning)
			handler2.removeCallbacks(slideTask);
		slideRunning = false;
		bML.unregister();
	}

}
