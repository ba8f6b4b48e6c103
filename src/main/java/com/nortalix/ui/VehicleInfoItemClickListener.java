/*
 * Opens the screen whose class name is stored on the tapped menu item, with show_next_previous_bts
 * set to true, then finishes the vehicle info screen.
 */
package com.nortalix.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class VehicleInfoItemClickListener implements AdapterView.OnItemClickListener {

	final VehicleInfoActivity activity;

	VehicleInfoItemClickListener(VehicleInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Items with a null class name are ignored; a name that fails to load prints the stack
		// trace and leaves this screen open.
		if (activity.menuItems.get(position).getClassName() != null) 
		{
			try 
			{
				Intent intent = new Intent(activity,Class.forName(activity.menuItems.get(position).getClassName()));
				intent.putExtra("show_next_previous_bts", true);
				activity.startActivity(intent);
				activity.finish();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			return;
		} else 
		{
			return;
		}
	}
}
