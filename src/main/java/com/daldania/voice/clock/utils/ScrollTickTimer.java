/*
 * A CountDownTimer lasting Long.MAX_VALUE ms and ticking every 1000 ms, so it effectively runs
 * until cancelled. Each tick scrolls the view, using the view's tickInterval as the animation
 * duration.
 */
package com.daldania.voice.clock.utils;

import android.os.CountDownTimer;

final class ScrollTickTimer extends CountDownTimer {

	final ScroolTextViewForNum view;
	ScrollTickTimer(ScroolTextViewForNum view){
		super(Long.MAX_VALUE, 1000);
		this.view = view;
	}
	@Override
	public void onFinish() {
		if(view.finishListener != null){
			OnScrollFinishListener listener = view.finishListener;
		}
	}
	@Override
	public void onTick(long arg0) {
		view.scroll(view.tickInterval);
	}
	
}
