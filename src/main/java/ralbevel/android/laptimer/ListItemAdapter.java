/*
 * Binds a list of ListItem objects to rows of the list_item layout, one row per element, writing
 * each item's name and comment into the row's name and comment text views. Rows handed back for
 * recycling are refilled rather than inflated again.
 */
package ralbevel.android.laptimer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each record file as a row: its file name and the title stored in it.
 */
public class ListItemAdapter extends ArrayAdapter<ListItem> {
	public ListItemAdapter(Context context, int resource, List<ListItem> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already holds both text views, so inflation happens only for a fresh row.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item, parent, false);
		}
		ListItem item = getItem(position);
		((TextView) convertView.findViewById(R.id.name)).setText(item.name);
		((TextView) convertView.findViewById(R.id.comment)).setText(item.comment);
		return convertView;
	}
}
