/*
 * Lazily creates one shared instance that keeps the first Context passed in and reads the
 * market_id string resource through it. It also holds static settings: an icon directory under
 * external storage and two channel names.
 */
package com.daldania.voice.clock.utils;

import android.content.Context;
import android.os.Environment;

import com.daldania.plus.voiceunlock.R;

public final class AppMarket {
	public static String iconDirectory = Environment.getExternalStorageDirectory() + "/shakeApp/icon/";
	public static String channel = "goapk";
	public static String fallbackChannel = "goapk";
	private Context context;
	static AppMarket instance;
	private AppMarket(Context context){
		this.context = context;
	}
	/**
	 * Only the first call's context is stored, and later calls return that same instance whatever
	 * context they pass.
	 */
	public static AppMarket getInstance(Context context){
		if(instance == null){
			instance = new AppMarket(context);
		}
		return instance;
	}
	public final String getMarketId(){
		return context.getResources().getString(R.string.market_id);
	}
}
