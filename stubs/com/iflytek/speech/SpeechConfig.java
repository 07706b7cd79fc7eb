// Stand-in for the iFlytek speech SDK, which can't be had here: recognition settings.
package com.iflytek.speech;

public class SpeechConfig {
	public enum RATE {
		rate16k
	}
}
