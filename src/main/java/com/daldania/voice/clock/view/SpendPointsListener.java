/*
 * Positive button of the points dialog: with at least 150 points it spends them through
 * AppConnect, passing OptionView as the callback, and clears firstUse; otherwise it opens
 * AppConnect's offers.
 */
package com.daldania.voice.clock.view;

import android.content.Context;
import android.content.DialogInterface;

import mm.coolsoft.app.voiceunlock.AppConnect;

final class SpendPointsListener implements
		android.content.DialogInterface.OnClickListener {

	final OptionView owner;
	private final Context context;
	private final int cost;
	private final int points;
	
	SpendPointsListener(OptionView optionview, int i, Context context1) {
		super();
		owner = optionview;
		cost = 150;
		points = i;
		context = context1;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		if (cost <= points) {
			AppConnect.getInstance(context).spendPoints(cost, owner);
			// Cleared so that the next balance callback that is not higher marks voice as done.
			owner.firstUse = false;
		} else {
			AppConnect.getInstance(context).showOffers(context);
		}
	}
}
