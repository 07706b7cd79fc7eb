package com.daldania.voice.clock;

/**
 * Runs when the time-field wheel changes; newIndex is not used.
 */
final class TimeWheelListener implements kankan.wheel.widget.c {
	SetPersonalVoiceActivity activity;
	
	TimeWheelListener(SetPersonalVoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(int newIndex) {
		// The example text is rebuilt from all three wheels.
		activity.texttype.setText(activity.expressionText(
				activity.date.b(), activity.type.b(),
				activity.number.b() ));
	}
}
