/*
 * Starts a PayConnect payment for 8 units for the voice-unlock item, with PayResultHandler
 * handling the result. The user id is the current time in milliseconds followed directly by the
 * market id.
 */
package com.daldania.voice.clock.utils;

import android.content.Context;

import com.wanpu.pay.PayConnect;

public final class PayHelper {

	public static void startPay(Context context) {
		String userId = System.currentTimeMillis() + AppMarket.getInstance(context).getMarketId();
		PayConnect.getInstance(context).pay(context, userId, PayConnect.getInstance(context).getDeviceId(context), 8,
				itemName, itemDescription, null, new PayResultHandler());
	}

	private static String itemName = "开启语音解锁功能";
	private static String itemDescription = "立即永久激活语音解锁功能，完美体验安卓平台最好用的锁屏软件";
}
