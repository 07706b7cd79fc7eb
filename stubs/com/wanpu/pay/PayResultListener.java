// Stand-in for the Wanpu billing SDK, which can't be had here: receives a payment's outcome (resultCode 0 = paid).
package com.wanpu.pay;

import android.content.Context;

public interface PayResultListener {
	void onPayFinish(Context context, String orderId, int resultCode, String itemName, int payType, float price,
			String extraInfo);
}
