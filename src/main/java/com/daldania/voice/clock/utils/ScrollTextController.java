package com.daldania.voice.clock.utils;

import com.daldania.plus.voiceunlock.R;

public final class ScrollTextController implements OnWrapListener {
	private ScroolTextViewForNum minuteView, secondView, driverView;

	public ScrollTextController(ScroolTextViewForNum minuteView,
			ScroolTextViewForNum secondView, ScroolTextViewForNum driverView) {
		this.minuteView = minuteView;
		this.secondView = secondView;
		this.driverView = driverView;
		this.secondView.setWrapListener(this);
		this.driverView.setWrapListener(this);
	}

	@Override
	public void onWrap(int id) {
		switch (id) {
		case R.id.nowsecond_stv:
			secondView.scroll(2000);
			break;
		case R.id.nowmin_stv:
			minuteView.scroll(5 * 1000);
			break;
		default:
			break;
		}
	}

	public void start() {
		driverView.start();
	}

	public void stop() {
		if (driverView != null) {
			driverView.stop();
		}
	}

	public void setValues(int min, int sec, int driv) {
		minuteView.setValue(min);
		secondView.setValue(sec);
		driverView.setValue(driv);
	}

}
