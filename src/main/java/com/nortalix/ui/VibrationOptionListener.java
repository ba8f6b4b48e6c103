/*
 * Applies the vibration choice from a radio dialog. The checked button id is saved on the activity
 * and picks a branch. On stores its button's tag as the selected option and vibrates once for 300
 * ms. Off stores the other tag, turns notification vibration off through AudioManager and cancels
 * any vibration. Both branches update the settings row, refresh the list and save the vibrate
 * status before the dialog closes.
 */
package com.nortalix.ui;

import android.app.Notification;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mahindraBlueSense.S101BlueSense.R;

final class VibrationOptionListener
	implements android.content.DialogInterface.OnClickListener
{

	final SettingsItemClickListener clickListener;
	final RadioGroup radioGroup;
	final RadioButton onButton;
	final int position;
	final RadioButton offButton;

	VibrationOptionListener(SettingsItemClickListener listener, RadioGroup group, RadioButton onOption, int row, RadioButton offOption)
	{
		clickListener = listener;
		radioGroup = group;
		onButton = onOption;
		position = row;
		offButton = offOption;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		clickListener.activity.checkedOptionId = radioGroup.getCheckedRadioButtonId();
		Log.i("Checked Radio Button value", "" + clickListener.activity.checkedOptionId);
		switch (clickListener.activity.checkedOptionId)
		{
			case R.id.radio_on_option:
				// The tag text becomes both the row's shown value and the stored vibrate status.
				clickListener.activity.selectedOption = onButton.getTag().toString();
				Log.i("Radio Button value", clickListener.activity.selectedOption);
				Notification notification = new Notification();
				notification.defaults |= Notification.DEFAULT_VIBRATE;
				clickListener.activity.vibrator.vibrate(300L);
				clickListener.activity.settingItems.get(position).setValue(clickListener.activity.selectedOption);
				clickListener.activity.settingsAdapter.notifyDataSetChanged();
				clickListener.activity.preferences.setVibrateStatus(clickListener.activity.selectedOption);
				break;

			case R.id.radio_off_option:
				clickListener.activity.selectedOption = offButton.getTag().toString();
				Log.i("Radio Button value", clickListener.activity.selectedOption);
				clickListener.activity.audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION, AudioManager.VIBRATE_SETTING_OFF);
				clickListener.activity.settingItems.get(position).setValue(clickListener.activity.selectedOption);
				clickListener.activity.settingsAdapter.notifyDataSetChanged();
				clickListener.activity.preferences.setVibrateStatus(clickListener.activity.selectedOption);
				clickListener.activity.vibrator.cancel();
				break;

			// With no button checked the id is -1, so nothing is saved and the dialog simply
			// closes.
			default:
				break;
		}
		dialog.dismiss();
	}
}
