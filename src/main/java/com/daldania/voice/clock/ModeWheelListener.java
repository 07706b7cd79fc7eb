package com.daldania.voice.clock;

/**
 * Runs when the operator wheel changes.
 */
final class ModeWheelListener implements kankan.wheel.widget.c {
	SetPersonalVoiceActivity activity;
	
	ModeWheelListener(SetPersonalVoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(int newIndex) {
		// 3 is "/" in sType; pairing it with nums[0] = "0" would make computePassword divide by zero.
		if (newIndex == 3 && activity.number.b() == 0) {
			activity.number.a(1);
		}
		// The example text is rebuilt from all three wheels.
		activity.texttype.setText(activity.expressionText(
				activity.date.b(), activity.type.b(),
				activity.number.b() ));
	}
}
