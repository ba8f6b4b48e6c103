/*
 * Caches one list row's views and its current text watcher, so the adapter can rebind a recycled
 * row without lookups and can swap the watcher.
 */
package com.nortalix.data;

import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PersonalInfoViewHolder{
   TextView titleText;
   TextView subText;
   public EditText subEditText;
   TextWatcher watcher;
   ImageView leftIcon, onOffIcon;
   LinearLayout layout, textLayout;
   final PersonalInfoAdapter adapter;
   
   public PersonalInfoViewHolder(PersonalInfoAdapter adapter){
      this.adapter = adapter;
   }
}
