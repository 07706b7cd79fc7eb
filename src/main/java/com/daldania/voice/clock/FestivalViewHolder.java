/*
 * Caches the date and name text views of one festival row so recycled rows skip findViewById.
 */
package com.daldania.voice.clock;

import android.widget.TextView;

final class FestivalViewHolder {
	/**
	 * 显示日期
	 */
	TextView dateView;
	/**
	 * 显示节日
	 */
	TextView festivalView;

	final FestivalAdapter adapter;

	FestivalViewHolder(FestivalAdapter festivalAdapter) {
		adapter = festivalAdapter;
	}
}
