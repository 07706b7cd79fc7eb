/*
 * Long-pressing a festival row opens the delete dialog for that row's index; returning false
 * reports the long press as not consumed.
 */
package com.daldania.voice.clock;

import android.view.View;
import android.widget.AdapterView;

final class FestivalLongClickListener implements AdapterView.OnItemLongClickListener {
	FestivalActivity activity;

	FestivalLongClickListener(FestivalActivity activity) {
		this.activity = activity;
	}
 
	@Override
	public final boolean onItemLongClick(AdapterView lv, View arg1, int idx,
			long arg3) {
		FestivalActivity.showDeleteDialog(activity, idx);
		return false;
	}
}
