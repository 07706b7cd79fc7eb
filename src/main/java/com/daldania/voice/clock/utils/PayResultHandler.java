/*
 * Handles the PayConnect result. Code 0 shows a success toast, stores the isHaveVoiceSetting and
 * stopPush flags, closes the pay view and confirms the order. Any other code shows a toast with
 * the item name.
 */
package com.daldania.voice.clock.utils;

import android.content.Context;
import android.widget.Toast;

import com.wanpu.pay.PayConnect;
import com.wanpu.pay.PayResultListener;

public final class PayResultHandler implements PayResultListener {

	@Override
	public void onPayFinish(Context context, String orderId, int resultCode, String itemName, int payType,
			float price, String extraInfo) {
		if (resultCode == 0) {
			Toast.makeText(context, itemName + "：" + price + "元,语音解锁功能已经永久开启，现在你可以自由设置了！", Toast.LENGTH_LONG).show();
			// getInstance has to come before the static setters, because it is the constructor
			// that assigns the static prefs they write to.
			SettingsPrefs.getInstance(context);
			SettingsPrefs.markVoiceSettingDone();
			// This second call only returns the existing instance.
			SettingsPrefs.getInstance(context);
			SettingsPrefs.setFlagTrue("stopPush");
			PayConnect.getInstance(context).closePayView(context);
			// 确认订单
			PayConnect.getInstance(context).confirm(orderId, payType);
		} else {
			Toast.makeText(context, itemName, Toast.LENGTH_LONG).show();
		}
	}
	

}
