/*
 * Shows the offline Bluetooth icon and resets the warnings kept in the shared DisplayState. After
 * each change it marks the protocol object as changed and notifies its observers with that
 * warning's code. The park lamp warning is cleared only when the stored warnings table allows it.
 * Gamma and overspeed are cleared next, and the adapter is told to redraw at the end.
 */
package com.nortalix.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.data.DisplayState;
import com.nortalix.data.XuvDatabaseHelper;
import com.nortalix.util.AppState;

final class RefreshWarningsRunnable implements Runnable {
  final WarningsObserver host;

  RefreshWarningsRunnable(WarningsObserver host) {
    this.host = host;
  }

  @Override
  public void run() {
    host.activity.bluetoothIcon.setImageResource(R.drawable.offlineselector);
    // Runs initialize when no instance exists, before the setters below call getInstance.
    if (DisplayState.getInstance() == null)
      DisplayState.initialize();
    DisplayState.getInstance().setDoorOpenWarning(0);
    // Each setter is followed by markChanged and then notifyObservers with the warning's code, so
    // observers hear of every change separately.
    AppState.protocol.markChanged();
    AppState.protocol.notifyObservers(Integer.valueOf(0x1A8));
    DisplayState.getInstance().setTyreTemperatureWarning(0);
    AppState.protocol.markChanged();
    AppState.protocol.notifyObservers(Integer.valueOf(0x1AA));
    DisplayState.getInstance().setTyrePressureWarning(0);
    AppState.protocol.markChanged();
    AppState.protocol.notifyObservers(Integer.valueOf(0x1AC));
    DisplayState.getInstance().setDteWarning(0);
    AppState.protocol.markChanged();
    AppState.protocol.notifyObservers(Integer.valueOf(0x1AE));
    try {
      // Any failure while opening or reading the database is printed and skipped, and execution
      // continues below.
      XuvDatabaseHelper helper = new XuvDatabaseHelper(host.activity);
      SQLiteDatabase sd = helper.getWritableDatabase();
      Cursor warningsValues = sd.query("warnings", null, null, null, null, null, null);
      // Reads only the first row; with an empty table the park lamp warning is left as it is.
      // The park lamp warning is cleared only when park_lamp is 0 in that row.
      if (warningsValues.moveToFirst() && warningsValues.getInt(warningsValues.getColumnIndex("park_lamp")) == 0) {
        DisplayState.getInstance().setParkLampWarning(0);
        AppState.protocol.markChanged();
        AppState.protocol.notifyObservers(Integer.valueOf(0x1B0));
      }
      warningsValues.close();
      helper.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Gamma and the overspeed warning are cleared even when the database step fails.
    DisplayState.getInstance().setGamma(0);
    AppState.protocol.markChanged();
    AppState.protocol.notifyObservers(Integer.valueOf(0x1A4));
    DisplayState.getInstance().setOverspeedWarning(0);
    AppState.protocol.markChanged();
    AppState.protocol.notifyObservers(Integer.valueOf(0x1B2));
    // Runs last, so the list redraws after all the cleared values are in place.
    host.activity.adapter.notifyDataSetChanged();
  }
}
