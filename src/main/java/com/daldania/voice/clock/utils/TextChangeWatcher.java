/*
 * Forwards each edit of KeyboardPanel's input field to the panel's listener as the full text,
 * including clears from a long backspace. The before and after hooks do nothing.
 */
package com.daldania.voice.clock.utils;

import android.text.Editable;
import android.text.TextWatcher;

final class TextChangeWatcher implements TextWatcher {

	final KeyboardPanel panel;
	
	TextChangeWatcher(KeyboardPanel panel){
		this.panel = panel;
	}
	@Override
	public void afterTextChanged(Editable arg0) {
		
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The listener is read on each change, so it can be assigned after the watcher is
		// registered.
		if(panel.listener != null){
			panel.listener.onTextChanged(s.toString());
		}
		
	}
	
}
