/*
 * This interface has no methods; ScroolTextViewForNum holds one, and ScrollTickTimer reads it when
 * finishing.
 */
package com.daldania.voice.clock.utils;

public interface OnScrollFinishListener {
	
}
