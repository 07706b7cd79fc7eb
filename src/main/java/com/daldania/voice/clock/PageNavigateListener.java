/*
 * Moves the pager to a position showing the clicked tab's page, treating positions modulo 3 and
 * checking the previous, next and current positions in that order.
 */
package com.daldania.voice.clock;

import android.view.View;

public final class PageNavigateListener implements View.OnClickListener {
	VoiceClockActivity voiceClockActivity;
	private int pageIndex = 0;

	public PageNavigateListener(VoiceClockActivity clockActivity, int i) {
		voiceClockActivity = clockActivity;
		pageIndex = i;
	}

	@Override
	public final void onClick(View arg0) {
		int pre = voiceClockActivity.currentPage - 1;
		int next = voiceClockActivity.currentPage + 1;
		// Java's % keeps the sign, so at currentPage 0 pre is -1 and never matches; at currentPage
		// 7 with pageIndex 0, pre 6 matches and the pager steps back one.
		if (pre % 3 == pageIndex) {
			voiceClockActivity.viewPager.setCurrentItem(pre);
		} else if (next % 3 == pageIndex) {
			voiceClockActivity.viewPager.setCurrentItem(next);
		} else if (voiceClockActivity.currentPage % 3 == pageIndex) {
			voiceClockActivity.viewPager.setCurrentItem(voiceClockActivity.currentPage);
		}
	}
}
