/*
 * Positive-button action for the points dialog. It spends the fixed 150 points when the captured
 * total covers them, and otherwise opens the offers screen.
 */
package com.daldania.voice.clock.view;

import android.content.Context;
import android.content.DialogInterface;

import mm.coolsoft.app.voiceunlock.AppConnect;

final class PointsDialogListener
	implements DialogInterface.OnClickListener {
	final MoreView owner;
	private final Context context;
	private final int currentPoints;
	private final int requiredPoints = 150;

	PointsDialogListener(MoreView moreView, int currentPoints, Context context) {
		super();
		owner = moreView;
		this.currentPoints = currentPoints;
		this.context = context;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {

		if (requiredPoints <= currentPoints) {
			AppConnect.getInstance(context).spendPoints(requiredPoints, owner);
			// Cleared right after requesting the spend, so MoreView's next points callback
			// switches ads off instead of reopening the dialog.
			owner.adsEnabled = false;
		} else {
			AppConnect.getInstance(context).showOffers(context);
		}
	}
}
