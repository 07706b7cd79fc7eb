/*
 * Feeds a list view from festival strings, each a four-digit month-day prefix followed by a name.
 * getView inflates a row only when no recycled view is passed, caches its two text views in a
 * FestivalViewHolder kept as the view tag, and reuses that holder later. updateItems swaps in a
 * new list and asks the view to redraw.
 */
package com.daldania.voice.clock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldania.plus.voiceunlock.R;

import java.util.ArrayList;
import java.util.List;

public final class FestivalAdapter extends BaseAdapter {
	ArrayList items;
	LayoutInflater mInflater;
	Context context;

	public FestivalAdapter(Context context, List list) {
		this.context = context;
		// The list must be an ArrayList or this cast throws; the reference is kept, not copied.
		items = (ArrayList) list;
		mInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	final public void updateItems(List list) {
		items = (ArrayList) list;
		super.notifyDataSetChanged();
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		// Returns the position itself, not the stored string.
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FestivalViewHolder holder = null;
		if (items == null) {
			return null;
		}

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.festivalitem, null);
			holder = new FestivalViewHolder(this);
			holder.dateView = (TextView) convertView.findViewById(R.id.date);
			holder.festivalView = (TextView) convertView.findViewById(R.id.festival);
			convertView.setTag(holder);
		} else {
			holder = (FestivalViewHolder) convertView.getTag();
		}
		System.out.println("这里是显示自定义节日的list");
		// entries are stored as MMdd followed by the festival name
		holder.dateView.setText(Integer.valueOf(((String) items.get(position))
				.substring(0, 2))
				+ " 月 "
				+ Integer.valueOf(((String) items.get(position)).substring(2, 4))
				+ " 日 ");
		// Everything after the first four characters is the name; "1225Party" shows "12 月 25 日 "
		// and "Party", and an entry shorter than four characters throws.
		holder.festivalView.setText(((String) items.get(position)).substring(4));
		return convertView;

	}
}
