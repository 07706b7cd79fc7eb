/*
 * Handles the "pay 8 yuan to activate" button of the points dialog built in OptionHandler by
 * starting payment through PayHelper.startPay with the stored context.
 */
package com.daldania.voice.clock.view;

import android.content.Context;
import android.content.DialogInterface;

import com.daldania.voice.clock.utils.PayHelper;

final class BuyActivateListener implements
		android.content.DialogInterface.OnClickListener {

	final OptionView owner;
	private final Context context;
	BuyActivateListener(OptionView option, Context context2) {
		super();
		owner = option;
		context = context2;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		PayHelper.startPay(context);
	}
}
