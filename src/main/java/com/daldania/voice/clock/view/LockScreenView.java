/*
 * Drives the lock screen. init inflates the layout, hooks touch gestures and, if enabled,
 * accelerometer shake detection, then starts SettingsLoader on a background thread. That thread's
 * handler message makes handleMessage apply colours, sizes, background and date labels. Flings
 * wider than 150 px and shakes above a configured speed both call onUnlockAttempt, which counts
 * failures and escalates from voice unlocking (launching HelloAcitivy) to the number keypad to
 * unlocking outright. An unlock calls stopShakeDetection and then sets the unlocked flag;
 * SecretTextWatcher does the same when the typed number matches.
 */
package com.daldania.voice.clock.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldania.plus.voiceunlock.R;
import com.daldania.voice.clock.HelloAcitivy;
import com.daldania.voice.clock.TimeUtils;
import com.daldania.voice.clock.utils.BitmapLoader;
import com.daldania.voice.clock.utils.KeyboardPanel;
import com.daldania.voice.clock.utils.ScrollTextController;
import com.daldania.voice.clock.utils.ScroolTextViewForNum;

import java.io.FileNotFoundException;
import java.util.Calendar;

/**
 * 锁屏界面的显示控制类。
 * @see LockScreenManager
 *
 */
public class LockScreenView implements SensorEventListener, Handler.Callback,
		GestureDetector.OnGestureListener, View.OnTouchListener {

	///解锁试图静态引用
	public static LockScreenManager manager;
	///上下文
	protected Context context;
	//试图和样式
	protected View rootView;
	/**
	 * When false, handleMessage makes the bottom layout's background fully transparent.
	 */
	boolean showTimeBg;
	protected LinearLayout bottomLayout;
	// 背景的layout
	protected RelativeLayout rootLayout;
	// 从系统读取的设定
	protected SharedPreferences prefs;
	// 三排数字显示控件
	protected ScroolTextViewForNum hourView, minuteView, secondView;
	// 底部显示 数字、农历、节日
	protected TextView dateView, lunarView, festivalView;
	// 显示 tomorrow 的 textView 和 layout
	protected TextView tomorrowView;
	protected LinearLayout tomorrowLayout;
	// 显示next tomorrow 的 textView 和 layout
	protected TextView nextTomorrowView;
	protected LinearLayout nextTomorrowLayout;
	//滚动文本的控制类
	protected ScrollTextController slider;
	// 缓存的设置
	protected String festivalText, titleTextColor, tomorrowText, textColor,
			nextTomorrowText, backPath, timeText = "00:00", lunarText;
	protected boolean lookNotify;
	/**
	 * Chooses which date labels appear: 0 shows the date only, 1 the lunar date only, 2 both and 3
	 * neither; see handleMessage.
	 */
	protected int showData;
	// 锁屏窗口的输入控件
	protected EditText secretInput;
	// 锁屏辅助变量
	protected boolean unlocked,  numberSecretEnabled,
			timeShowUp, voiceEnabled, touchSecretEnabled;
	/**
	 * Trimmed length of the number input after the last change; SecretTextWatcher compares against
	 * it so the error appears only when the text grows.
	 */
	int inputLength;
	// 考虑失败次数，失败次数大于 voiceFailLimit 但是小于 noSecretLimit 则使用数字解锁。
	// 失败次数大于  noSecretLimit 直接解锁；
	protected int failCount, voiceFailLimit, shakeThreshold, noSecretLimit;
	protected WindowManager windowManager;
	protected WindowManager.LayoutParams layoutParams;
	protected boolean windowAdded = false;
	//键盘
	protected KeyboardPanel numberKeyboard;
	/**
	 * Index 0–6 into the font-size table in handleMessage; any other value keeps the 50/20
	 * defaults.
	 */
	protected int textSize, lowHour = 6, highHour = 9;
	// 网络连接，密码规则、密码
	protected boolean networkAvailable;
	protected String voicePassword, numberPassword;
	protected Handler handler ;
	protected TextView ampmView;
	// 震动传感器
	SensorManager sensorManager;
	Sensor accelerometer;
	//手势
	protected GestureDetector gestureDetector;
	/**
	 * Previous accelerometer reading and its time, both starting at zero. The first event's
	 * duration is therefore the whole epoch time, so its speed is near zero and it only primes
	 * these values.
	 */
	float lastX, lastY, lastZ;
	long lastSensorTime;


	/**
	 * 根据网络、语音密码、数字密码的状态决定解锁方式：网络不可用则略去语音；
	 * 语音失败次数用完使用数字密码；都没有设置或次数用完则直接解锁
	 */
	private void onUnlockAttempt() {
		failCount++;
		String s="count--" + failCount + "voiceFailCount"
				+ voiceFailLimit+"TTTT"+noSecretLimit;
		System.out.println(s);
		if (failCount <= voiceFailLimit) {
			if (voiceEnabled) {
				// Voice unlocking needs the network, so without it this falls back to the keypad,
				// or unlocks if no number password is enabled.
				if (!networkAvailable) {
					TimeUtils.showToast("当前网络不可用，略去语音解锁",
							context);
					if (numberSecretEnabled) {
						setupSecretInput();
						return;
					} else {
						TimeUtils.showToastImmediately(
								"未设置数字密码，直接解锁", context);
						stopShakeDetection();
						unlocked = true;
						return;
					}
				} else {
					// A null voicePassword means no voice pattern is stored (timeType -1 in
					// SettingsLoader). If neither keypad nor touch unlocking is enabled, this
					// attempt only shows the toast.
					if (voicePassword == null) {
						TimeUtils.showToastImmediately("未设置语音密码，请设置",
								context);
						if (numberSecretEnabled) {
							setupSecretInput();
							return;
						} else if (touchSecretEnabled) {
							stopShakeDetection();
							unlocked = true;
						}

					} else {
						startHelloActivity();
					}
				}
			} else if (numberSecretEnabled) {
				setupSecretInput();
				return;
			} else if (touchSecretEnabled) {
				stopShakeDetection();
				unlocked = true;
				return;
			}
		} else {
			// Between the two limits the keypad takes over; if neither keypad nor touch unlocking
			// is enabled, nothing happens.
			if (failCount <= this.noSecretLimit) {
				if (numberSecretEnabled) {
					setupSecretInput();
					return;
				} else if (touchSecretEnabled) {

					stopShakeDetection();
					unlocked = true;
					return;
				}
			} else {
				stopShakeDetection();
				unlocked = true;
			}
		}
	}

	private void startHelloActivity() {
		Intent i = new Intent(context, HelloAcitivy.class);
		// Starting an activity from a non-activity context needs a new task.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	public final int getFailCount() {
		return failCount;
	}

	public final void setFailCount(int failCount) {
		this.failCount = failCount;
	}





	// 初始化界面
	protected final void init(Context context) {
		// Sets context, rootView, handler and prefs, which the other methods dereference, so it
		// has to run first.
		this.context = context;
		this.rootView = android.view.LayoutInflater.from(context).inflate(
				R.layout.hello, null);
		rootView.setOnTouchListener(this);
		// A Handler built with a callback binds to the calling thread's looper, so handleMessage
		// runs here and not on the loader thread.
		handler = new Handler(this);
		prefs = this.context.getSharedPreferences(
				"com.daldania.plus.voiceunlock_preferences",
				Context.MODE_PRIVATE);
		dateView = (TextView) rootView.findViewById(R.id.bottomdata);
		lunarView = (TextView) rootView.findViewById(R.id.bottomyinglidata);
		festivalView = (TextView) rootView.findViewById(R.id.festival);
		festivalView.setTextColor(Color.RED);
		rootLayout = (RelativeLayout) this.rootView
				.findViewById(R.id.relativelayout);
		bottomLayout = (LinearLayout) this.rootView
				.findViewById(R.id.bottomlayout);
		tomorrowLayout = (LinearLayout) rootView
				.findViewById(R.id.tomorrowlayout);
		nextTomorrowLayout = (LinearLayout) rootView
				.findViewById(R.id.nextTommorrowlayout);
		tomorrowView = (TextView) rootView.findViewById(R.id.tommorrow);
		nextTomorrowView = (TextView) rootView.findViewById(R.id.nexttommorrow);

			gestureDetector = new GestureDetector(this);

		// A higher setShakeNum lowers the threshold. The default 50 gives 50, so a shake must
		// exceed 50 × 40 = 2000 in onSensorChanged; 80 gives 20, which means 800.
		this.shakeThreshold = 100 - prefs.getInt("setShakeNum", 50);

		// 震动感应
		boolean shakeEnabled = prefs.getBoolean("shakeSecret", true);
		if (shakeEnabled) {
			sensorManager = (SensorManager) (this.context
					.getSystemService(Context.SENSOR_SERVICE));
			accelerometer = sensorManager
					.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			// registerListener returns false when the accelerometer cannot be enabled, which shows
			// the unsupported-device toast.
			boolean registered = sensorManager.registerListener(this, accelerometer,
					SensorManager.SENSOR_DELAY_GAME);
			if (!registered) {
				TimeUtils.showToast("对不起 你当前手机不支持摇晃功能", context);
			}
		}
		dateView.setText(TimeUtils.formatDate(System.currentTimeMillis()) + ","
				+ TimeUtils.weekdayName());
		// The AM/PM label appears only in 12-hour mode and is set once here, never refreshed.
		if(!DateFormat.is24HourFormat(this.context)){
			ampmView = (TextView) rootView.findViewById(R.id.bottomampm);
			ampmView.setVisibility(View.VISIBLE);
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(System.currentTimeMillis());
			if (c.get(Calendar.AM_PM) == Calendar.AM) {
				ampmView.setText("上午");
			} else {
				ampmView.setText("下午");
			}
		}
		//直接启动HelloActivity
		if(prefs.getBoolean("isdirVoice", false) && voiceEnabled){

			// Counts as one failure. This block runs before SettingsLoader is started, so it uses
			// whatever values voiceEnabled, the limits and the passwords hold at this point.
			failCount++;
			if (failCount <= voiceFailLimit && voiceEnabled) {
				if (!networkAvailable) {
					TimeUtils.showToast("当前网络不可用，略去语音解锁",
							context);
					if (numberSecretEnabled) {
						setupSecretInput();
					} else {
						if (touchSecretEnabled) {
							stopShakeDetection();
							unlocked = true;
						}
					}
				} else if (voicePassword == null) {
					TimeUtils.showToastImmediately("未设置语音密码，请设置",
							context);
					if (numberSecretEnabled) {
						setupSecretInput();
					} else if (touchSecretEnabled) {
						stopShakeDetection();
						unlocked = true;
					}
				} else {
					startHelloActivity();
				}
			}
		}
		// Settings load off the calling thread; the loader's handler message then triggers
		// handleMessage.
		new Thread(new SettingsLoader(this)).start();
	}

	protected void stopShakeDetection() {
		// Unregisters only when shake was enabled, the same condition init used to register.
		if(prefs.getBoolean("shakeSecret", true)){
			if (sensorManager != null)
				sensorManager.unregisterListener(this, accelerometer);
		}
		// Resetting the count means every unlock restarts the escalation from zero.
		this.failCount = 0;
	}

	/**
	 * With no stored number password, asking for it unlocks directly.
	 */
	public final void setupSecretInput() {
		if (numberPassword == null) {
			TimeUtils.showToast("未设置数字密码直接解锁", context);
			stopShakeDetection();
			unlocked = true;
		} else {
			// The keyboard and its input watcher are made once; a later attempt shows them again.
			if (numberKeyboard == null) {
				secretInput = (EditText) rootView.findViewById(R.id.inputsecret);
				LinearLayout layout = (LinearLayout) this.rootView
						.findViewById(R.id.layout);
				numberKeyboard = new KeyboardPanel(
						rootView,
						LockScreenView.this.context,
						secretInput,
						rootView.findViewById(R.id.alldate_rl),
						layout);
				secretInput.addTextChangedListener(new SecretTextWatcher(this));
			}
			numberKeyboard.show();
		}
	}








	public boolean handleMessage(Message msg) {
		/*
		 * 设置背景
		 */
		if (backPath != null && backPath.length() > 10) {
			// A backPath longer than 10 characters is treated as an image file scaled to the
			// screen size. A shorter non-empty value is parsed as a drawable resource id.
			int[] size = BitmapLoader.getScreenSize(context);
			try {
				rootLayout.setBackgroundDrawable(new BitmapDrawable(context
						.getResources(), BitmapLoader.loadFileBitmap(backPath,
						size[0], size[1])));
			} catch (FileNotFoundException e) {
				// A missing file only prints a stack trace and keeps the current background.
				e.printStackTrace();
			}
		} else if (backPath.length() > 0) {
			rootLayout.setBackgroundResource(Integer.valueOf(backPath));
		}
		/*
		 * 设置颜色
		 */
		hourView.setTextColor(titleTextColor);
		minuteView.setTextColor(titleTextColor);
		secondView.setTextColor(titleTextColor);
		lunarView.setTextColor(Color.parseColor(textColor));
		dateView.setTextColor(Color.parseColor(textColor));
		tomorrowView.setTextColor(Color.parseColor(textColor));
		nextTomorrowView.setTextColor(Color.parseColor(textColor));
		((TextView) rootView.findViewById(R.id.speater_tv)).setTextColor(Color
				.parseColor(titleTextColor));
		((TextView) rootView.findViewById(R.id.speater1_tv))
				.setTextColor(Color.parseColor(titleTextColor));
		/*
		 * 设置字体大小
		 */
		int sizeNumber = 50;
		int sizeText = 20;
		// For example, textSize 3 (the loader's default) gives 60 for the clock digits and 20 for
		// the date text.
		switch (textSize) {
		case 0:
			sizeNumber = 30;
			sizeText = 10;
			break;
		case 1:
			sizeNumber = 40;
			sizeText = 13;
			break;
		case 2:
			sizeNumber = 50;
			sizeText = 18;
			break;
		case 3:
			sizeNumber = 60;
			sizeText = 20;
			break;
		case 4:
			sizeNumber = 70;
			sizeText = 25;
			break;
		case 5:
			sizeNumber = 80;
			sizeText = 30;
			break;
		case 6:
			sizeNumber = 90;
			sizeText = 30;
			break;
		}
		hourView.setNumberSize(sizeNumber);
		minuteView.setNumberSize(sizeNumber);
		secondView.setNumberSize(sizeNumber);
		dateView.setTextSize(sizeText);
		lunarView.setTextSize(sizeText);

		if (!showTimeBg) {
			bottomLayout.setBackgroundColor(Color.parseColor("#00000000"));
		}
		// The festival view is hidden when there is no festival text, but the tomorrow rows are
		// only ever made visible here, never hidden.
		if (festivalText != null && festivalText.length() > 0) {
			festivalView.setText(festivalText);
		} else {
			festivalView.setVisibility(View.GONE);
		}
		if (tomorrowText != null && tomorrowText.length() > 0) {
			tomorrowLayout.setVisibility(View.VISIBLE);
			tomorrowView.setText(tomorrowText);
		}
		if (nextTomorrowText != null && nextTomorrowText.length() > 0) {
			nextTomorrowLayout.setVisibility(View.VISIBLE);
			nextTomorrowView.setText(nextTomorrowText);
		}

		// The date text is recomputed here; showData 2, the default, shows both the lunar and the
		// solar date.
		switch (showData) {
		case 0:
			lunarView.setVisibility(View.GONE);
			dateView.setText(TimeUtils.formatDate(System.currentTimeMillis())
					+ "," + TimeUtils.weekdayName());
			break;
		case 1:
			lunarView.setText(lunarText);
			dateView.setVisibility(View.GONE);
			break;
		case 2:
			lunarView.setText(lunarText);
			dateView.setText(TimeUtils.formatDate(System.currentTimeMillis())
					+ "," + TimeUtils.weekdayName());
			break;
		case 3:
			lunarView.setVisibility(View.GONE);
			dateView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		return false;
	}
	/**
	 * 判断手机是否连接网络
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context)
	{
		// True only when an active network exists and reports itself available; a missing
		// ConnectivityManager yields false.
		ConnectivityManager conManager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conManager != null) {
			NetworkInfo networkinfo = conManager.getActiveNetworkInfo();
			if ((networkinfo != null) && networkinfo.isAvailable()) {
				return true;
			}
		}
		return false;
	}

	public void onAccuracyChanged(Sensor arg0, int arg1) {

	}

	public boolean onDown(MotionEvent arg0) {
		return false;
	}
	//左右滑动解锁
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Only horizontal travel counts: start and end X must be more than 150 px apart, in either
		// direction.
		if (Math.abs(e1.getX() - e2.getX()) > 150) {
			onUnlockAttempt();
		}
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	// 摇晃手机解锁
	public void onSensorChanged(SensorEvent event) {
		// Samples are taken at most every 100 ms, with speed = distance between successive
		// readings / elapsed ms × 10000. For example, a change of 25 over 100 ms gives 2500, which
		// beats the default limit of 2000.
		long now = System.currentTimeMillis();
		long duration = now - lastSensorTime;
		if (duration >= 100) {
			this.lastSensorTime = now;
			float x = event.values[0], y = event.values[1], z = event.values[2];
			x -= this.lastX;
			y -= this.lastY;
			z -= this.lastZ;
			// Stores the raw readings, not the deltas, for the next comparison.
			this.lastX = event.values[0];
			this.lastY = event.values[1];
			this.lastZ = event.values[2];
			float velocity = FloatMath.sqrt(x * x + y * y + z * z)
					/ duration * 10000;
			if (velocity > this.shakeThreshold * 40) {
				onUnlockAttempt();

			}

		}
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Returns false so the touch is not consumed, while the detector still sees each event for
	 * fling detection.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		this.gestureDetector.onTouchEvent(event);
		return false;
	}

}
