/*
 * Commits the text of the row being edited when the keyboard's Done action fires, and checks row 3
 * against the platform email pattern. It then clears the selection and schedules a list refresh
 * 500 ms later.
 */
package com.nortalix.data;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

final class PersonalInfoEditorListener implements TextView.OnEditorActionListener {
   
   final PersonalInfoAdapter adapter;
   PersonalInfoEditorListener(PersonalInfoAdapter adapter){
      this.adapter = adapter;
   }

	@Override
	public boolean onEditorAction(TextView v,
			int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			adapter.editCommitted = true;
			if (v.getText().toString()
					.equalsIgnoreCase("")) {
				adapter.items.get(PersonalInfoAdapter.selectedPosition).setValue("");
			}

			Log.i("", "txtdata =>"
					+ v.getText().toString());
			Log.i("", "expression =>"
					+ v.getText().toString().matches("[a-zA-Z0-9._-]+@[a-z]+.com"));
			Log.i("", "Utils.isEmailValid(txtdata)=>" + Patterns.EMAIL_ADDRESS.matcher(v.getText().toString().trim()).matches());

			// An invalid entry on row 3 shows a toast, empties the field and returns true.
			// selectedPosition stays set, so the row stays in edit mode.
			if (PersonalInfoAdapter.selectedPosition == 3&& !(Patterns.EMAIL_ADDRESS.matcher(v.getText().toString().trim()).matches())) {

				Toast.makeText(adapter.context,
						"Please enter valid email address",
						Toast.LENGTH_SHORT).show();
				v.setText("");

				return true;
			}
			// The stored value is trimmed, so "  abc " becomes "abc".
			adapter.items.get(PersonalInfoAdapter.selectedPosition).setValue(
					v.getText().toString().trim());
			if (PersonalInfoAdapter.selectedPosition == 4) {
				adapter.lastText = adapter.pendingText;
			}

			adapter.pendingText = "";
			PersonalInfoAdapter.selectedPosition = -1;
			Handler mHandler = new Handler(
					Looper.getMainLooper());

			// The refresh is posted to the main looper, so the rows rebind, now all as plain text,
			// after the edit ends.
			mHandler.postDelayed(new NotifyAdapterRunnable(this), 500);

			return false;
		}
		return false;
	}
}
