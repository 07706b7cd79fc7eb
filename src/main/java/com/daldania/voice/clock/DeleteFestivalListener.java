/*
 * Deletes the festival at the long-pressed index: it removes the entry from the activity's list,
 * rewrites the "&"-joined preference string, then refreshes the adapter.
 */
package com.daldania.voice.clock;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class DeleteFestivalListener implements DialogInterface.OnClickListener {
	private final int index;
	final FestivalActivity activity;

	DeleteFestivalListener(FestivalActivity activity, int idx) {
		this.activity = activity;
		index = idx;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		activity.festivals.remove(index);
		SharedPreferences pref = activity.preferences2;
		SharedPreferences.Editor edit = pref.edit();
		// joinItems returns null for an empty list, so deleting the last festival stores null.
		edit.putString("myfestival", TimeUtils.joinItems(activity.festivals));
		edit.commit();
		activity.adapter.updateItems(activity.festivals);
	}
}
