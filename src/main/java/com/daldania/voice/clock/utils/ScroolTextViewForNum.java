/*
 * A numeric display that changes value by sliding one of two stacked TextViews in and the other
 * out. On each scroll, the visible text keeps the old value, the other text gets the next value
 * from step, and the two trade visibility and animate. Values cycle through 0..maxValue-1, and
 * each wrap is reported to an OnWrapListener by view id. start and stop drive automatic
 * once-a-second scrolling through a ScrollTickTimer.
 */
package com.daldania.voice.clock.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldania.attr.AttrIds;
import com.daldania.plus.voiceunlock.R;
import com.daldania.voice.clock.TimeUtils;

public class ScroolTextViewForNum extends LinearLayout {
	private View rootView;
	private TextView topText, bottomText;
	private int currentValue;
	/**
	 * Values stay in 0..maxValue-1. The constructor replaces this default, and a -1 attribute
	 * makes the range effectively unbounded.
	 */
	private int maxValue = 60;
	/**
	 * scrollUp picks the slide direction. wrapAround picks counting up (true) or down (false).
	 */
	private boolean scrollUp, wrapAround;
	private OnWrapListener wrapListener;
	private TranslateAnimation exitUpAnim, enterFromBottomAnim, exitDownAnim, enterFromTopAnim;
	private ScaleAnimation shrinkAnim, growAnim;
	private CountDownTimer timer;
	/**
	 * ScrollTickTimer uses this as each tick's animation duration, in ms.
	 */
	int tickInterval = 1000;
	OnScrollFinishListener finishListener;

	public ScroolTextViewForNum(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater l = LayoutInflater.from(context);
		// The layout is inflated without a parent and then added with wrap_content sizes.
		rootView = l.inflate(R.layout.scrooltext, null);
		topText = (TextView) rootView.findViewById(R.id.top_tv);
		bottomText = (TextView) rootView.findViewById(R.id.bottom_tv);
		addView(rootView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// Offsets are relative to the view's own height. This moves from 0 to -1, so the text
		// leaves upward; the next three enter from below, leave downward and enter from above.
		exitUpAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);

		enterFromBottomAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

		exitDownAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);

		enterFromTopAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

		shrinkAnim = new ScaleAnimation(1.0f, 0.2f, 1.0f, 0.2f);
		growAnim = new ScaleAnimation(0.2f, 1.0f, 0.2f, 1.0f);

		// Attributes are read by index: 4 gives the initial value (default 12), 5 the text size in
		// sp (default 62), 0 the max (default 24), 2 scrollUp (default true) and 3 wrapAround
		// (default false).
		TypedArray array = context.obtainStyledAttributes(attrs, AttrIds.attrIds);
		currentValue = array.getInt(4, 12);
		int textSize = array.getInt(5, 62);
		topText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		bottomText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		maxValue = array.getInt(0, 24) == -1 ? Integer.MAX_VALUE : array.getInt(0, 24);
		scrollUp = array.getBoolean(2, true);
		wrapAround = array.getBoolean(3, false);
		// The array is recycled only after every value has been read.
		array.recycle();
		setValue(currentValue);

	}

	private void slideIn(long duration, View v) {
		// A new set is built per call around the shared translate animations, and its duration
		// applies to them.
		AnimationSet enter = new AnimationSet(true);
		if (scrollUp) {
			enter.addAnimation(enterFromBottomAnim);
		} else {
			enter.addAnimation(enterFromTopAnim);
		}

		enter.setDuration(duration);
		v.startAnimation(enter);
	}

	private void slideOut(long duration, View v) {
		AnimationSet exit = new AnimationSet(true);

		if (scrollUp) {
			exit.addAnimation(exitUpAnim);
		} else {
			exit.addAnimation(exitDownAnim);
		}
		exit.setDuration(duration);
		v.startAnimation(exit);
	}

	/**
	 * Counting up with maxValue 60, 59 reports a wrap and becomes 0. Counting down, any value of 0
	 * or below reports a wrap and becomes 59. The listener is called before the value changes.
	 */
	private int step() {
		if (wrapAround) {
			if (currentValue == maxValue - 1) {
				if (wrapListener != null) {
					wrapListener.onWrap(getId());
				}
				currentValue = 0;
			} else {
				currentValue++;
			}

		} else {
			if (currentValue <= 0) {
				if (wrapListener != null) {
					wrapListener.onWrap(getId());
				}
				currentValue = maxValue - 1;
			} else {
				currentValue--;
			}
		}
		return currentValue;
	}

	public final void start() {
		// The timer is reused if it exists, and calling start on it again restarts its countdown.
		if (timer == null) {
			timer = new ScrollTickTimer(this);
		}
		timer.start();
	}

	public final void setNumberSize(int size) {
		topText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		bottomText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	public final void scroll(long duration) {
		// isShown also checks ancestors, so a hidden parent sends control to the else branch.
		if (topText.isShown()) {// top is on screen
			// Counting up from 7, the top keeps 7 while the bottom gets 8 and slides in as the top
			// slides out. The next call takes the else branch.
			topText.setText(TimeUtils.padTwoDigits(currentValue));
			bottomText.setText(TimeUtils.padTwoDigits(step()));
			topText.setVisibility(View.INVISIBLE);
			bottomText.setVisibility(View.VISIBLE);
			slideIn(duration, bottomText);
			slideOut(duration, topText);
		} else {
			bottomText.setText(TimeUtils.padTwoDigits(currentValue));
			topText.setText(TimeUtils.padTwoDigits(step()));
			bottomText.setVisibility(View.INVISIBLE);
			topText.setVisibility(View.VISIBLE);
			slideIn(duration, topText);
			slideOut(duration, bottomText);
		}
	}

	public final void setWrapListener(OnWrapListener listener) {
		wrapListener = listener;
	}

	public final void setTextColor(String color) {
		// Color.parseColor throws IllegalArgumentException for strings it cannot parse.
		topText.setTextColor(Color.parseColor(color));
		bottomText.setTextColor(Color.parseColor(color));
	}

	public final void stop() {
		if (timer != null) {
			timer.cancel();
			// Clearing the field lets the next start build a fresh timer.
			timer = null;
		}
	}

	public final void setValue(int value) {
		// There is no range check, and the timer is left untouched.
		currentValue = value;
		topText.setText(TimeUtils.padTwoDigits(value));
		bottomText.setText(TimeUtils.padTwoDigits(value));
	}
}
