package com.daldania.voice.clock;

/**
 * Runs when the number wheel changes.
 */
final class NumberWheelListener implements kankan.wheel.widget.c {
	SetPersonalVoiceActivity activity;
	
	NumberWheelListener(SetPersonalVoiceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	final public void a(int newIndex) {
		// Index 0 is "0" in nums and 3 is "/" in sType; this pairing would make computePassword divide by
		// zero.
		if (activity.type.b() == 3 && newIndex == 0)
			activity.number.a(1);
		// The example text is rebuilt after that check.
		activity.texttype.setText(activity.expressionText(
				activity.date.b(), activity.type.b(),
				activity.number.b()));
	}
}
