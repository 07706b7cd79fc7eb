/*
 * Chains hour, minute and second scroll views into a running clock. Only the second view runs a
 * timer. Its wrap scrolls the minute view, and the minute view's wrap scrolls the hour view.
 */
package com.daldania.voice.clock.utils;

import com.daldania.plus.voiceunlock.R;

public final class ScrollTextController implements OnWrapListener {
	private ScroolTextViewForNum hourView, minuteView, secondView;

	public ScrollTextController(ScroolTextViewForNum hourView,
			ScroolTextViewForNum minuteView, ScroolTextViewForNum secondView) {
		this.hourView = hourView;
		this.minuteView = minuteView;
		this.secondView = secondView;
		// The hour view gets no listener, so its wraps go unhandled.
		this.minuteView.setWrapListener(this);
		this.secondView.setWrapListener(this);
	}

	@Override
	public void onWrap(int id) {
		// Dispatch goes by the view id from the layout; the numbers are the animation durations in
		// ms.
		switch (id) {
		case R.id.nowsecond_stv:
			minuteView.scroll(2000);
			break;
		case R.id.nowmin_stv:
			hourView.scroll(5 * 1000);
			break;
		default:
			break;
		}
	}

	public void start() {
		secondView.start();
	}

	public void stop() {
		// stop tolerates a null second view, but start does not.
		if (secondView != null) {
			secondView.stop();
		}
	}

	public void setValues(int hour, int minute, int second) {
		hourView.setValue(hour);
		minuteView.setValue(minute);
		secondView.setValue(second);
	}

}
