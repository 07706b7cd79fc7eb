/*
 * Supplies the views of a background-picker gallery from a fixed list of drawable ids.
 * startLoading runs a BackgroundLoader on a new thread. Each message posted to the handler is
 * processed on the thread that built the adapter, where it refreshes the gallery. Once items is as
 * long as imageResIds, the saved "backpath" id is selected. items must hold View objects in
 * imageResIds order, because getView casts its entries straight to View.
 */
package com.daldania.voice.clock.Image;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.daldania.plus.voiceunlock.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BackgroundImageAdapter extends BaseAdapter implements Handler.Callback {

	public int[] imageResIds = { R.drawable.newbg, R.drawable.girl5, R.drawable.girl6, R.drawable.main_bg4,
			R.drawable.main_bg5, R.drawable.iphone1, R.drawable.iphone2, R.drawable.girl2, R.drawable.other1,
			R.drawable.iphone3, R.drawable.ohter2, R.drawable.girl3, R.drawable.ohter4, R.drawable.iphone4,
			R.drawable.iphone5, R.drawable.girl4, R.drawable.iphone7, R.drawable.girl7, R.drawable.other6,
			R.drawable.iphone6, R.drawable.other7, R.drawable.girl8, R.drawable.other8, R.drawable.ohter9 };

	Context context;

	Handler handler;
	private Gallery gallery;
	private List dataList;

	ArrayList items;

	public BackgroundImageAdapter(Context c, Gallery g) {
		context = c;
		gallery = g;
		handler = new Handler(this);
		dataList = new ArrayList();
		for (int i = 0; i < imageResIds.length; i++) {
			HashMap itemMap = new HashMap();
			itemMap.put("image", imageResIds[i]);
			dataList.add(itemMap);
		}
		items = new ArrayList();
	}

	/**
	 * Linear search for a saved id. An id no longer in the list falls back to position 6.
	 */
	private int indexOfResource(int resId) {
		for (int i = 0; i < imageResIds.length; i++) {
			if (imageResIds[i] == resId) {
				return i;
			}
		}
		return 6;
	}

	public final boolean startLoading() {
		new Thread(new BackgroundLoader(this)).start();
		return true;
	}

	@Override
	public final int getCount() {
		// The count follows items, so the gallery shows only what has been added so far.
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return (View) items.get(position);
	}

	@Override
	public final boolean handleMessage(Message msg) {
		this.notifyDataSetChanged();
		if (items.size() == imageResIds.length) {
			SharedPreferences preferences = context.getSharedPreferences("com.daldania.plus.voiceunlock_preferences", Context.MODE_PRIVATE);
			String imageRes = preferences.getString("backpath", "");
			System.out.println("handleMessage                   " + imageRes);
			// Values of 1 to 10 characters are parsed as an int id, while an empty or longer value
			// selects position 20 instead.
			if (imageRes.length() > 0 && imageRes.length() < 11) {
				gallery.setSelection(indexOfResource(Integer.valueOf(imageRes)));
			} else {
				gallery.setSelection(20);
			}
		}
		// Returning false tells the Handler the message was not consumed, so its own handleMessage
		// also runs.
		return false;
	}
}
