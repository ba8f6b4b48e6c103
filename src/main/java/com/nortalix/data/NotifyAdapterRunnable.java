/*
 * Tells the editor listener's adapter that its data changed, so the list rebinds every row when
 * run.
 */
package com.nortalix.data;

final class NotifyAdapterRunnable implements Runnable {
   final PersonalInfoEditorListener listener;
   NotifyAdapterRunnable(PersonalInfoEditorListener listener){
      this.listener = listener;
   }

   @Override
   public void run() {
     
      listener.adapter.notifyDataSetChanged();
   }
   
}
