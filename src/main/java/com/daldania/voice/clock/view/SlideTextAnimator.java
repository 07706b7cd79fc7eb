/*
 * Animates the slide-to-unlock label as a bright band moving across the text. Each run colours up
 * to five characters at and after slideIndex using colorForLevel, advances the index and reposts
 * itself every 100 ms on slideHandler. While slideSized is false, it also fits the text size to
 * the label's width. The text is re-read from resources on every run.
 */
package com.daldania.voice.clock.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.daldania.plus.voiceunlock.R;

final class SlideTextAnimator implements Runnable {
 final SlideLockView owner;

	SlideTextAnimator(SlideLockView slidelockview) {
		super();
		owner = slidelockview;
	}

	@Override
	public final void run() {
		// Once slideIndex reaches the length, no level would land on a character, so the band
		// restarts at -4.
		if (owner.slideIndex == owner.slideTextLength)
			owner.slideIndex = -4;
		owner.slideText = owner.context.getResources().getString(R.string.slide_to_unlock);
		// The length is refreshed after the wrap check, so that check uses the previous run's
		// value; on the first run it is 0.
		owner.slideTextLength = owner.slideText.length();
		SpannableString spannablestring = new SpannableString(owner.slideText);
		// Level k colours character slideIndex+k-1, but only when that character exists. Example:
		// length 6, slideIndex -2 gives characters 0, 1, 2 levels 3, 4, 5.
		if (owner.slideIndex >= 0 && owner.slideIndex < owner.slideTextLength)
			spannablestring.setSpan(
					new ForegroundColorSpan(SlideLockView.colorForLevel(1)),
					owner.slideIndex, 1 + owner.slideIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (owner.slideIndex >= -1 && owner.slideIndex < owner.slideTextLength - 1)
			spannablestring.setSpan(
					new ForegroundColorSpan(SlideLockView.colorForLevel(2)),
					1 + owner.slideIndex, 2 + owner.slideIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (owner.slideIndex >= -2 && owner.slideIndex < owner.slideTextLength - 2)
			spannablestring.setSpan(
					new ForegroundColorSpan(SlideLockView.colorForLevel(3)),
					2 + owner.slideIndex, 3 + owner.slideIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (owner.slideIndex >= -3 && owner.slideIndex < owner.slideTextLength - 3)
			spannablestring.setSpan(
					new ForegroundColorSpan(SlideLockView.colorForLevel(4)),
					3 + owner.slideIndex, 4 + owner.slideIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (owner.slideIndex >= -4 && owner.slideIndex < owner.slideTextLength - 4)
			spannablestring.setSpan(
					new ForegroundColorSpan(SlideLockView.colorForLevel(5)),
					4 + owner.slideIndex, 5 + owner.slideIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Grows the label's own paint by one pixel at a time from size 1 until the text is wider
		// than the label's inner width, then uses the last size that fit. Example: the text fits
		// at 40 but not at 41, and density 2 gives setTextSize(20).
		if (!owner.slideSized) {
			int width = owner.slideLabel.getWidth()
					- owner.slideLabel.getPaddingLeft()
					- owner.slideLabel.getPaddingRight();
			Paint paint = owner.slideLabel.getPaint();
			paint.setTextSize(1.0F);
			int size = 1;
			do {
				if (paint.measureText(owner.slideText) > width) {
					WindowManager windowmanager = (WindowManager) owner.context.getSystemService(Context.WINDOW_SERVICE);
					DisplayMetrics displaymetrics = new DisplayMetrics();
					windowmanager.getDefaultDisplay().getMetrics(displaymetrics);
					// setTextSize(float) takes scaled units, so the pixel size is divided by
					// density.
					owner.slideLabel.setTextSize((size - 1) / displaymetrics.density);
					owner.slideLabel.setText(owner.slideText);
					break;
				}
				paint.setTextSize(size + 1);
				size++;
			} while (true);
		}
		// The spanned text replaces the plain text set during sizing.
		owner.slideLabel.setText(spannablestring);
		owner.slideIndex = 1 + owner.slideIndex;
		owner.slideHandler.postDelayed(this, 100L);
	}
}
