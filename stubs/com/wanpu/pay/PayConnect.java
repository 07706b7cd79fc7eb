// Stand-in for the Wanpu billing SDK, which can't be had here: no payment can be made, so every payment
// answers "unpaid" unless a test's own answerPaid(true) call changed that.
package com.wanpu.pay;

import android.content.Context;
import android.provider.Settings;

public class PayConnect {
	private static PayConnect instance;
	private final Context app;
	private boolean paid;

	private PayConnect(Context app) {
		this.app = app;
	}

	/** One instance per application. */
	public static synchronized PayConnect getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.app != app)
			instance = new PayConnect(app);
		return instance;
	}

	public String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id != null ? id : "stand-in";
	}

	public void pay(Context context, String orderId, String userId, float price, String itemName,
			String itemDescription, String notifyUrl, PayResultListener listener) {
		listener.onPayFinish(context, orderId, paid ? 0 : 1, itemName, 0, price, null);
	}

	public void closePayView(Context context) {
	}

	public void confirm(String orderId, int payType) {
	}

	/** For tests only: makes later payments answer "paid". */
	public void answerPaid(boolean paid) {
		this.paid = paid;
	}
}
