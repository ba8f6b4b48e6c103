/*
 * Handles a tap on a row's action icon. Without the CALL_PHONE permission it only asks the adapter
 * to request it. With the permission it dials the value of the adapter's third list item through
 * an ACTION_CALL intent.
 */
package com.nortalix.data;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.nortalix.ui.PersonalInfoActivity;

final class CallClickListener implements View.OnClickListener {
   
   final PersonalInfoAdapter adapter;
   CallClickListener(PersonalInfoAdapter adapter){
      this.adapter = adapter;
   }
   @Override
   public void onClick(View v) {
      int callPermissionCheck = ContextCompat.checkSelfPermission(adapter.context, Manifest.permission.CALL_PHONE);
  
      if (callPermissionCheck != PackageManager.PERMISSION_GRANTED) {
         adapter.requestCallPermission(adapter.context);
      } else {          
         Log.e("", "service st no=>"+ adapter.items.get(2).getValue());
         PersonalInfoActivity.isPhotoPicking = true;
         Intent intent = new Intent(android.content.Intent.ACTION_CALL);
         // The item index is fixed at 2, so the list must hold at least three items or get(2)
         // throws.
         intent.setData(Uri.parse("tel:" + adapter.items.get(2).getValue()));
         adapter.context.startActivity(intent);
      }
   }
}
