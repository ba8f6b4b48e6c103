/*
 * Binds ListItem rows, each with a title, a value and two icons, and turns the row at the static
 * selectedPosition into an editable field. PersonalInfoEditorListener commits the edit into the
 * item, resets selectedPosition to -1 and, through NotifyAdapterRunnable, triggers a rebind.
 * CallClickListener on each row's action icon places a call. Those classes read and change this
 * adapter's package fields directly, such as context, items, editCommitted, pendingText and
 * lastText.
 */
package com.nortalix.data;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.util.ListItem;

import java.util.ArrayList;

/**
 * Lists ListItem items. Only the row at selectedPosition shows an editable field; the
 * others show plain text.
 */
public class PersonalInfoAdapter extends BaseAdapter {

	Context context;
	ArrayList<ListItem> items;
	private LayoutInflater inflater;
	/**
	 * Position of the most recently bound row; getView overwrites it on every call, as it does
	 * holder.
	 */
	int position;
	public PersonalInfoViewHolder holder;
	int itemType;
	boolean isEditing = false;
	/**
	 * Index of the row being edited, or -1 for none. It is static, so every adapter instance
	 * shares it, and each new adapter resets it to -1.
	 */
	public static int selectedPosition = -1;
	/**
	 * Static map of shown row values keyed by title. Each new adapter replaces it with an empty
	 * map, and getView fills it.
	 */
	public static ContentValues pendingValues;
	XuvDatabaseHelper dbHelper;
	private Typeface typeface;
	/**
	 * Set to true by PersonalInfoEditorListener when Done is pressed; only construction sets it
	 * false.
	 */
	public boolean editCommitted = false;
	boolean keepFocus = false;
	boolean pendingFlag = false;
	/**
	 * Emptied on each commit. When row 4 is committed, its content is copied into lastText first.
	 */
	String pendingText = "";
	String lastText;

	public PersonalInfoAdapter(Context context,
			ArrayList<ListItem> items, int type) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		this.itemType = type;
		typeface = Typeface.createFromAsset(context.getAssets(),
				"Century Gothic Bold.ttf");
		selectedPosition = -1;
		dbHelper = new XuvDatabaseHelper(context);
		pendingValues = new ContentValues();

		editCommitted = false;
	}

	/**
	 * curContext must be an Activity, since it is cast to one. The request uses request code 1 and
	 * is skipped when the permission is already granted.
	 */
	final void requestCallPermission(Context curContext) {
		if (ContextCompat.checkSelfPermission(curContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions((Activity) curContext,
					new String[] { Manifest.permission.CALL_PHONE }, 1);
			return;
		}
	}

	@Override
	public int getCount() {
		
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, rather than the ListItem, so callers needing the
		// item must read items directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		View view = convertView;

		// Only a freshly inflated row looks up its views and sets the font; a recycled row reuses
		// the holder stored in its tag.
		if (view == null) {
			holder = new PersonalInfoViewHolder(this);
			view = inflater.inflate(
					R.layout.personal_info_list_item, null);

			holder.titleText = (TextView) view
					.findViewById(R.id.pitextDisplay2);
			holder.titleText.setTypeface(typeface);

			holder.subText = (TextView) view.findViewById(R.id.subtextDisplay2);
			holder.subText.setTypeface(typeface);

			holder.subEditText = (EditText) view
					.findViewById(R.id.subtextEditDisplay2);
			holder.subEditText.setTypeface(typeface);

			holder.leftIcon = (ImageView) view
					.findViewById(R.id.imageLeftIcon2);
			holder.onOffIcon = (ImageView) view.findViewById(R.id.imageonoff);
			holder.layout = (LinearLayout) view
					.findViewById(R.id.personal_info_li);
			holder.textLayout = (LinearLayout) view
					.findViewById(R.id.layoutDisplayTextInfo2);

			view.setTag(holder);
		} else {
			holder = (PersonalInfoViewHolder) view.getTag();
		}

		position = pos;
		ListItem item = items.get(position);

		holder.titleText.setText(item.getTitle());
		holder.subText.setText(item.getValue());
		holder.onOffIcon.setImageResource(item.getActionIconResId());
		InputFilter[] fa = new InputFilter[1];
		// The item's max length caps the character count and is also used as the maximum line
		// count.
		fa[0] = new InputFilter.LengthFilter(item.getMaxLength());
		holder.subEditText.setFilters(fa);
		holder.subEditText.setMaxLines(item.getMaxLength());
		holder.subEditText.setInputType(item.getInputType());
		holder.leftIcon.setImageResource(item.getIconResId());

		// In edit mode the plain text is blanked, and the edit field shows the item's value and
		// requests focus.
		if (selectedPosition == pos) {
			System.out.println("clickable position=>" + selectedPosition);
			if (!holder.subText.getText().toString().equalsIgnoreCase("")) {
				holder.subText.setText("");
			}

			holder.subEditText.setVisibility(View.VISIBLE);
			System.out.println("viewHolder.subEdittext.setText=>"
					+ items.get(selectedPosition).getValue());
			holder.subEditText.setText(items.get(selectedPosition).getValue());

			holder.subEditText.setFocusable(true);
			holder.subEditText.setFocusableInTouchMode(true);
			holder.subEditText.requestFocus();
			
			// The row's previous watcher is replaced on each bind of the edited row. On row 1, a
			// first character of '9' is cleared immediately from this row's own field.
			final EditText rowEditText = holder.subEditText;
			rowEditText.removeTextChangedListener(holder.watcher);
			holder.watcher = new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if(start==0 && s.length()==1 && selectedPosition == 1 && s.charAt(0)=='9'){
						rowEditText.setText("");
					}
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
				}
			};
			rowEditText.addTextChangedListener(holder.watcher);

			// For a non-empty value the text is set again and the cursor is placed after its last
			// character; for example, the value "abc" gives selection 3.
			if ((items.get(selectedPosition).getValue().length()) > 0) {
				if (holder.subEditText != null) {
					holder.subEditText
							.setText(items.get(selectedPosition).getValue());
					holder.subEditText.setSelection(items.get(selectedPosition)
							.getValue().length());
				}
			}
			// A new PersonalInfoEditorListener is attached on every bind of the edited row and
			// replaces the previous one.
			if (holder.subEditText != null) {

				holder.subEditText
						.setOnEditorActionListener(new PersonalInfoEditorListener(this));
			}
		} else {
			// Every other row hides the edit field, so only the plain subText shows.
			if (holder.subEditText != null) {
				holder.subEditText.setVisibility(View.GONE);
			}

		}

		holder.layout.setBackgroundResource(R.drawable.list_selector);

		// The row title, with "& " removed and spaces turned into underscores, is used as the key
		if (holder.subText != null) {
			if (!(holder.titleText.getText().toString().contains("& "))) {
				// For example, the title "Tel No" gives the key "Tel_No", and "Make & Model" gives
				// "Make_Model". For the edited row, subText was blanked above, so its stored value
				// is an empty string.
				pendingValues.put(holder.titleText.getText().toString()
						.replace(" ", "_"), holder.subText.getText().toString());
			} else {

				pendingValues.put(holder.titleText.getText().toString()
						.replace("& ", "").replace(" ", "_"), holder.subText
						.getText().toString());

			}
		}

		// Each bind installs a fresh CallClickListener, so tapping the action icon of any row
		// starts the call flow.
		holder.onOffIcon.setOnClickListener(new CallClickListener(this));
		return view;
	}

}
