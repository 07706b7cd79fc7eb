/*
 * Converts dp to pixels by multiplying by the display density, so 10dp at density 1.5 gives 15px.
 */
package com.daldania.voice.clock.utils;

import android.content.Context;

public final class DensityUtils {
	
	/**
	 * 根据屏幕密度计算px单位
	 * @param dp
	 * @param context
	 * @return
	 */
	public static float dpToPx(float dp, Context context){
		float density = context.getResources().getDisplayMetrics().density;
		return dp * density;
	}
	
}
