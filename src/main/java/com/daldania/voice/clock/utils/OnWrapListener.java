/*
 * Callback that gets the view id of a ScroolTextViewForNum whenever its value wraps.
 */
package com.daldania.voice.clock.utils;

public interface OnWrapListener {

	void onWrap(int id);
	
}
