package com.daldania.voice.clock;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class DeleteFestivalListener implements DialogInterface.OnClickListener {
	/**
	 * The position is captured when the dialog is built; the list must not change before the
	 * click.
	 */
	private final int index;
	final FestivalActivity actFestival;

	DeleteFestivalListener(FestivalActivity activity, int idx) {
		actFestival = activity;
		index = idx;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1) {
		actFestival.festivals.remove(index);
		SharedPreferences pref = actFestival.preferences2;
		SharedPreferences.Editor edit = pref.edit();
		// With no items left, joinItems returns null, and putString with null removes the key.
		edit.putString("myfestival", TimeUtils.joinItems(actFestival.festivals));
		edit.commit();
		// The adapter gets the same list object that was changed.
		actFestival.adapter.updateItems(actFestival.festivals);
	}
}
