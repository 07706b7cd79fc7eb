package com.daldania.voice.clock.view;

import android.graphics.Paint;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.daldania.plus.voiceunlock.R;

/**
 * Every 100 ms moves a five-character bright band one character along the unlock text.
 */
final class SlideTextAnimator implements Runnable {
 final SlideLockView owner;

	SlideTextAnimator(SlideLockView slidelockview) {
		super();
		owner = slidelockview;
	}

	@Override
	public final void run() {
		// Once the band start reaches the text length, it restarts before the text.
		if (owner.slideIndex == owner.slideTextLength)
			owner.slideIndex = -4;
		owner.slideText = owner.context.getResources().getString(R.string.slide_to_unlock);
		owner.slideTextLength = owner.slideText.length();
		String s = owner.slideText;
		SpannableString spannablestring = new SpannableString(s);
		// Level k colours character slideIndex+k-1, but only when that character exists. Example:
		// length 6, slideIndex -2 gives characters 0, 1, 2 levels 3, 4, 5. 33 is
		// SPAN_EXCLUSIVE_EXCLUSIVE.
		if (owner.slideIndex >= 0 && owner.slideIndex < owner.slideTextLength + 0)
			spannablestring.setSpan(
					new ForegroundColorSpan(SlideLockView.colorForLevel(1)),
					owner.slideIndex + 0, 1 + owner.slideIndex, 33);
		if (owner.slideIndex >= -1 && owner.slideIndex < owner.slideTextLength - 1)
			spannablestring.setSpan(
					new ForegroundColorSpan(SlideLockView.colorForLevel(2)),
					1 + owner.slideIndex, 2 + owner.slideIndex, 33);
		if (owner.slideIndex >= -2 && owner.slideIndex < owner.slideTextLength - 2)
			spannablestring.setSpan(
					new ForegroundColorSpan(SlideLockView.colorForLevel(3)),
					2 + owner.slideIndex, 3 + owner.slideIndex, 33);
		if (owner.slideIndex >= -3 && owner.slideIndex < owner.slideTextLength - 3)
			spannablestring.setSpan(
					new ForegroundColorSpan(SlideLockView.colorForLevel(4)),
					3 + owner.slideIndex, 4 + owner.slideIndex, 33);
		if (owner.slideIndex >= -4 && owner.slideIndex < owner.slideTextLength - 4)
			spannablestring.setSpan(
					new ForegroundColorSpan(SlideLockView.colorForLevel(5)),
					4 + owner.slideIndex, 5 + owner.slideIndex, 33);
		// Grows the label's paint from 1 px until the text overflows the inner width. It then
		// keeps the last fitting size, converted from px by density.
		if (!owner.slideSized) {
			int i = owner.slideLabel.getWidth()
					- owner.slideLabel.getPaddingLeft()
					- owner.slideLabel.getPaddingRight();
			Paint paint = owner.slideLabel.getPaint();
			paint.setTextSize(1.0F);
			int k = 1;
			do {
				if (paint.measureText(owner.slideText) > (float) i) {
					WindowManager windowmanager = (WindowManager) owner.context.getSystemService("window");
					DisplayMetrics displaymetrics = new DisplayMetrics();
					windowmanager.getDefaultDisplay().getMetrics(displaymetrics);
					int l = (k - 1);
					owner.slideLabel.setTextSize(l / displaymetrics.density);
					owner.slideLabel.setText(owner.slideText);
					break;
				}
				paint.setTextSize(k + 1);
				k++;
			} while (true);
		}
		owner.slideLabel.setText(spannablestring);
		// Advances one character per tick.
		owner.slideIndex = 1 + owner.slideIndex;
		owner.handler2.postDelayed(this, 100L);
	}
}
