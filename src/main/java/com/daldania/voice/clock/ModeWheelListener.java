package com.daldania.voice.clock;

/**
 * Runs when the operator wheel changes.
 */
final class ModeWheelListener implements kankan.wheel.widget.c {
	SetPersonalVoiceActivity voiceActivity;
	
	ModeWheelListener(SetPersonalVoiceActivity setRdWgListen) {
		voiceActivity = setRdWgListen;
	}

	@Override
	public final void a(int arg2) {
		// 3 is "/" in sType; pairing it with nums[0] = "0" would make jsp divide by zero.
		if (arg2 == 3 && voiceActivity.number.b() == 0) {
			voiceActivity.number.a(1);
		}
		// The example text is rebuilt from all three wheels.
		voiceActivity.texttype.setText(voiceActivity.expressionText(
				voiceActivity.date.b(), voiceActivity.type.b(),
				voiceActivity.number.b() ));
	}
}
