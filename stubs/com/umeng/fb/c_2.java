// Stand-in for the Umeng feedback SDK, which can't be had here: the feedback agent only says so.
package com.umeng.fb;

import android.content.Context;
import android.widget.Toast;

public class c_2 {
	private final Context context;

	public c_2(Context context) {
		this.context = context;
	}

	/** Would open the feedback screen. */
	public void d() {
		Toast.makeText(context, "反馈服务在此为替身，未发送", Toast.LENGTH_SHORT).show();
	}
}
