/*
 * Receives the input field's full text; KeyboardPanel holds one, and TextChangeWatcher and the
 * cancel key feed it.
 */
package com.daldania.voice.clock.utils;

public interface TextChangeListener {

	void onTextChanged(String s);
	
}
