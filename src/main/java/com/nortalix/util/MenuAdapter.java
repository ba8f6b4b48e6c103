/*
 * Supplies the rows of a list view: getView inflates a new row or reuses the one passed in, then
 * fills its icon, title, value and status icon from the ListItem at that position. getCount and
 * getItem read the same list, so they stay in step as long as the caller notifies after changing
 * it.
 */
package com.nortalix.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;

import java.util.ArrayList;

/**
 * Lists ListItem rows: left icon, title, value (hidden when empty) and status icon.
 * The list is the caller's own, so refilling it and notifying shows the new rows.
 */
public class MenuAdapter extends BaseAdapter {

	private ArrayList<ListItem> items;
	private LayoutInflater inflater;
	private Typeface typeface;

	public MenuAdapter(Context context, ArrayList<ListItem> items, int type) {
		this.items = items;
		inflater = LayoutInflater.from(context);
		// The typeface is loaded once here and set on the title only when a row is first inflated;
		// a recycled row already carries it.
		typeface = Typeface.createFromAsset(context.getAssets(),
				"Century Gothic Bold.ttf");
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so a row's id changes when rows before it are inserted
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.menu_list_item, parent, false);
			((TextView) view.findViewById(R.id.menuItemTitle)).setTypeface(typeface);
		}
		ListItem item = items.get(position);
		((ImageView) view.findViewById(R.id.menuItemIcon)).setImageResource(item.getIconResId());
		((TextView) view.findViewById(R.id.menuItemTitle)).setText(item.getTitle());
		TextView valueText = (TextView) view.findViewById(R.id.menuItemValue);
		valueText.setText(item.getValue());
		valueText.setVisibility(TextUtils.isEmpty(item.getValue()) ? View.GONE : View.VISIBLE);
		// 0 clears the status icon.
		((ImageView) view.findViewById(R.id.menuItemStatusIcon)).setImageResource(item.getActionIconResId());
		return view;
	}
}
