/*
 * Opens a settings dialog for each tapped row. The row's title is mapped through
 * SettingIds.lookupId to a case number, and the dialog is built on SettingsActivity's shared
 * fields (inflater, dialogBuilder, dialogView, dialog). Cases 0 to 5 edit volume, vibration, tone,
 * units, speed limit and distance-to-empty limit; each passes its widgets and row position to a
 * separate button listener that acts on OK. Case 17 restores defaults. The unit and restore cases
 * first require a ConnectionManager in state 3 and otherwise show only a prompt. Any other id does
 * nothing.
 */
package com.nortalix.ui;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.accessory.SettingIds;
import com.nortalix.util.AppState;
import com.nortalix.util.ConnectionManager;

final class SettingsItemClickListener implements AdapterView.OnItemClickListener {
    final SettingsActivity activity;

    SettingsItemClickListener(SettingsActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The case comes from the row's title, not its index, so reordering settingItems keeps
        // each dialog. A title whose id has no case here falls to default and opens nothing.
        switch (SettingIds.lookupId(activity.settingItems.get(position).getTitle())) {
            case 0:
                // Volume is the one editor inflated into volumeView; the other cases reuse
                // dialogView.
                activity.volumeView = activity.inflater.inflate(R.layout.volumesetting, null);
                activity.dialogBuilder = new AlertDialog.Builder(activity);
                activity.dialogBuilder.setIcon(R.drawable.wvolume_icon);
                activity.dialogBuilder.setTitle("Volume Settings");
                SeekBar volume_seek_bar = (SeekBar) activity.volumeView.findViewById(R.id.notification_volume_seek_bar);
                TextView txtvalue = (TextView) activity.volumeView.findViewById(R.id.notification_volume_value_txt);
                // The bar spans the notification stream's full
                // range.
                volume_seek_bar.setMax(activity.audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION));
                // The listener is attached before setProgress, so the initial value goes through
                // onProgressChanged. A stored 5 sets the notification stream to 5 and shows "5". A
                // stored 0 equals the bar's starting progress, fires no callback, and leaves the
                // text as laid out.
                volume_seek_bar.setOnSeekBarChangeListener(new VolumeSeekBarListener(this, txtvalue, volume_seek_bar));
                // A stored level above the stream maximum is clamped by the bar to that maximum.
                volume_seek_bar.setProgress(activity.settingsDb.getVolumeLevel());
                activity.dialogBuilder.setView(activity.volumeView);
                // The OK listener gets the row position and the bar so it can read the chosen
                // level when pressed.
                activity.dialogBuilder.setPositiveButton("OK", new SeekBarConfirmListener(this, position, volume_seek_bar));
                activity.dialogBuilder.setNegativeButton("Cancel", new VolumeCancelListener(this));
                activity.dialog = activity.dialogBuilder.create();
                activity.dialog.show();
                break;
            case 1:
                activity.dialogView = activity.inflater.inflate(R.layout.vibrate, null);
                activity.dialogBuilder = new AlertDialog.Builder(adapterView.getContext());
                activity.dialogBuilder.setIcon(R.drawable.wvibration_icon);
                activity.dialogBuilder.setTitle("Vibrate Settings");
                activity.dialogBuilder.setView(activity.dialogView);
                RadioGroup vibrate_group = (RadioGroup) activity.dialogView.findViewById(R.id.vibrate_radioGroup);
                RadioButton radio_on = (RadioButton) activity.dialogView.findViewById(R.id.radio_on_option);
                RadioButton radio_off = (RadioButton) activity.dialogView.findViewById(R.id.radio_off_option);
                // Only the exact string "ON" checks the on option; every other stored value checks
                // off.
                if (activity.settingsDb.getVibrateStatus().equals("ON")) {
                    radio_on.setChecked(true);
                } else {
                    radio_off.setChecked(true);
                }
                // Both radio buttons and the group are passed, so the OK listener can tell which
                // option is checked.
                activity.dialogBuilder.setPositiveButton("OK", new VibrationOptionListener(this, vibrate_group, radio_on, position, radio_off));
                activity.dialogBuilder.setNegativeButton("Cancel", new DismissOnlyListener(this));
                activity.dialog = activity.dialogBuilder.create();
                activity.dialog.show();
                break;
            case 2:
                System.out.println("in tone...");
                try {
                    // The tone list is read from the ring tone manager's cursor, starting at its
                    // first row.
                    Cursor ringtoneCursor = activity.ringtoneManager.getCursor();
                    ringtoneCursor.moveToFirst();
                    // The array follows cursor order, so index i here is the same position
                    // getRingtonePosition returns and ToneSelectListener passes to getRingtone.
                    // For example, 3 tones fill names[0] to names[2].
                    String[] ringtoneNames = new String[ringtoneCursor.getCount()];
                    for (int i = 0; i < ringtoneCursor.getCount(); i++) {
                        // Column 1 of the ring tone manager's cursor is its title column,
                        // RingtoneManager.TITLE_COLUMN_INDEX.
                        ringtoneNames[i] = ringtoneCursor.getString(ringtoneCursor.getColumnIndex(ringtoneCursor.getColumnName(1)));
                        ringtoneCursor.moveToNext();
                    }
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                    dialogBuilder.setTitle("Select tone");
                    System.out.println("tonename before dialog--" + activity.settingsDb.getToneName());
                    // If the stored tone string, including "", matches no listed tone,
                    // getRingtonePosition returns -1 and no item starts checked.
                    dialogBuilder.setSingleChoiceItems(ringtoneNames, activity.ringtoneManager.getRingtonePosition(Uri.parse(activity.settingsDb.getToneName())), new ToneSelectListener(this));
                    // ToneConfirmListener closes this cursor after saving; Cancel leaves it
                    // untouched.
                    dialogBuilder.setPositiveButton("OK", new ToneConfirmListener(this, ringtoneCursor));
                    dialogBuilder.setNegativeButton("Cancel", new ToneCancelListener(this));
                    dialogBuilder.create().show();
                } catch (Exception e) {
                    // Any failure while building the list is only printed, and no tone dialog
                    // appears.
                    e.printStackTrace();
                }
                break;
            case 3:
                // The unit editor opens only when a ConnectionManager instance exists and reports
                // state 3. Otherwise a one-button prompt shows, with text chosen by
                // headUnitBonded.
                if (ConnectionManager.getInstance() == null || ConnectionManager.getInstance().getState() != 3) {
                    AlertDialog.Builder validateBuilder = new AlertDialog.Builder(activity);
                    validateBuilder.setIcon(R.drawable.warnings_icon_red);
                    if (AppState.headUnitBonded) {
                        validateBuilder.setMessage("Switch ON Connection");
                    } else {
                        validateBuilder.setMessage("Pair with infotainment device");
                    }
                    validateBuilder.setNeutralButton("OK", new UnitPromptOkListener(this)).show();
                } else {
                    activity.dialogView = activity.inflater.inflate(R.layout.unitsetting, null);
                    activity.dialogBuilder = new AlertDialog.Builder(activity);
                    activity.dialogBuilder.setIcon(R.drawable.wunit_icon);
                    activity.dialogBuilder.setTitle("Unit Settings");
                    activity.dialogBuilder.setView(activity.dialogView);
                    RadioGroup unit_group = (RadioGroup) activity.dialogView.findViewById(R.id.unit_setting_radio_group);
                    RadioButton radio_mile = (RadioButton) activity.dialogView.findViewById(R.id.radio_miles_option);
                    RadioButton radio_km = (RadioButton) activity.dialogView.findViewById(R.id.radio_km_option);
                    Log.v("db1 unit status=>", "" + activity.settingsDb.getUnitStatus());
                    // Exactly "US" checks miles; every other value checks kilometres.
                    if (activity.settingsDb.getUnitStatus().equals("US")) {
                        radio_mile.setChecked(true);
                    } else {
                        radio_km.setChecked(true);
                    }
                    // Only the miles button is handed over, so the OK listener reads the unit
                    // choice from that single button.
                    activity.dialogBuilder.setPositiveButton("OK", new DistanceUnitListener(this, radio_mile, position));
                    activity.dialogBuilder.setNegativeButton("Cancel", new DismissPromptListener(this));
                    activity.dialog = activity.dialogBuilder.create();
                    activity.dialog.show();
                }
                break;
            case 4:
                activity.dialogView = activity.inflater.inflate(R.layout.overspeedlimit, null);
                activity.dialogBuilder = new AlertDialog.Builder(activity);
                activity.dialogBuilder.setTitle("Over Speed Limit");
                activity.dialogBuilder.setIcon(R.drawable.wspeed_limit);
                activity.dialogBuilder.setView(activity.dialogView);
                TextView speedValueText = (TextView) activity.dialogView.findViewById(R.id.speedlimit_txt_value);
                TextView speedtxt = (TextView) activity.dialogView.findViewById(R.id.speed_txt);
                SeekBar speedlimit_seek_bar = (SeekBar) activity.dialogView.findViewById(R.id.speedlimit_seek_bar);
                activity.dialogBuilder.setPositiveButton("OK", new SpeedLimitConfirmListener(this, speedlimit_seek_bar, position));
                activity.dialogBuilder.setNegativeButton("Cancel", new DismissAlertListener(this));
                activity.dialog = activity.dialogBuilder.create();
                activity.dialog.show();
                // The bar limits are set after show(), on the already visible dialog. Any case of
                // "us" caps the bar at 112 (the constant rounded); every other value caps it at
                // 180.
                if (activity.settingsDb.getUnitStatus().equalsIgnoreCase("US")) {
                    speedlimit_seek_bar.setMax((int) Math.round(111.80124216000002));
                } else {
                    speedlimit_seek_bar.setMax(180);
                }
                // Attached before setProgress so the stored limit is echoed into the value and
                // unit labels.
                speedlimit_seek_bar.setOnSeekBarChangeListener(new SpeedSeekBarListener(this, speedValueText, speedtxt));
                // A stored limit above the cap is clamped, for example 150 under US units shows as
                // 112.
                speedlimit_seek_bar.setProgress(activity.settingsDb.getSpeedLimit());
                break;
            case 5:
                activity.dialogView = activity.inflater.inflate(R.layout.dtelimit, null);
                activity.dialogBuilder = new AlertDialog.Builder(activity);
                activity.dialogBuilder.setIcon(R.drawable.wdte_liit_icon);
                activity.dialogBuilder.setTitle("Distance To Empty Limit");
                activity.dialogBuilder.setView(activity.dialogView);
                TextView dteValueText = (TextView) activity.dialogView.findViewById(R.id.dtelimit_txt_value);
                TextView distancetxt = (TextView) activity.dialogView.findViewById(R.id.dtelimit_km_txt);
                // Exactly "UK" gives KM and a cap of 100. Every other value, such as "US", gives
                // MILES and a cap of 62 (62.1118012 rounded). The speed case instead tests for
                // "US" regardless of case.
                if (activity.settingsDb.getUnitStatus().equals("UK")) {
                    distancetxt.setText("KM");
                } else {
                    distancetxt.setText("MILES");
                }
                SeekBar dtelimit_seek_bar = (SeekBar) activity.dialogView.findViewById(R.id.dtelimit_seek_bar);
                if (activity.settingsDb.getUnitStatus().equals("UK")) {
                    dtelimit_seek_bar.setMax(100);
                } else {
                    dtelimit_seek_bar.setMax((int) Math.round(62.1118012));
                }
                // Registered before setProgress so the stored limit is shown at once.
                dtelimit_seek_bar.setOnSeekBarChangeListener(new ValueSeekBarListener(this, dteValueText, distancetxt));
                dtelimit_seek_bar.setProgress(activity.settingsDb.getDteLimit());
                activity.dialogBuilder.setPositiveButton("OK", new DistanceLimitConfirmListener(this, dtelimit_seek_bar, position));
                activity.dialogBuilder.setNegativeButton("Cancel", new DismissNoticeListener(this));
                activity.dialog = activity.dialogBuilder.create();
                activity.dialog.show();
                break;
            case 17:
                // Restoring defaults has the same connection gate and prompt text as the unit
                // editor.
                if (ConnectionManager.getInstance() == null || ConnectionManager.getInstance().getState() != 3) {
                    AlertDialog.Builder restorePromptBuilder = new AlertDialog.Builder(activity);
                    restorePromptBuilder.setIcon(R.drawable.warnings_icon_red);
                    if (AppState.headUnitBonded) {
                        restorePromptBuilder.setMessage("Switch ON Connection");
                    } else {
                        restorePromptBuilder.setMessage("Pair with infotainment device");
                    }
                    restorePromptBuilder.setNeutralButton("OK", new CancelPromptListener(this)).show();
                } else {
                    // Restore default settings and clear the stored personal info
                    Uri uri = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION);
                    // These activity fields and the settingsDb setters below carry the same
                    // defaults: vibration OFF, unit UK, speed 100, distance-to-empty 25, volume 5.
                    activity.vibrateSetting = "OFF";
                    activity.unitSetting = "UK";
                    activity.speedLimit = 100;
                    activity.dteLimit = 25;
                    activity.volumeLevel = 5;
                    Ringtone ringtone = RingtoneManager.getRingtone(activity, uri);
                    if (ringtone != null) {
                        activity.toneName = ringtone.getTitle(activity);
                    } else {
                        // Without a default ringtone the label becomes "Silent".
                        activity.toneName = "Silent";
                    }
                    // No default tone (null uri) is stored as "", as XuvDatabaseHelper seeds it.
                    activity.settingsDb.setToneName(uri != null ? uri.toString() : "");
                    activity.settingsDb.setVibrateStatus("OFF");
                    activity.settingsDb.setDteLimit(25);
                    activity.settingsDb.setSpeedLimit(100);
                    activity.settingsDb.setUnitStatus("UK");
                    activity.settingsDb.setVolumeLevel(5);
                    // A null where clause blanks these columns in every PersonalInfo row, unlike
                    // the save listeners, which touch only row _id 1.
                    SQLiteDatabase db = activity.settingsDb.getWritableDatabase();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("owner_photo", "");
                    contentValues.put("veh_photo", "");
                    contentValues.put("NAME", "");
                    contentValues.put("ADDRESS", "");
                    contentValues.put("TEL_NO", "");
                    contentValues.put("EMAIL_ID", "");
                    contentValues.put("SERVICE_STATION_NO", "");
                    contentValues.put("VEHICLE_REGISTRATION_NO", "");
                    contentValues.put("ENGINE_NO", "");
                    contentValues.put("DATE_OF_BIRTH", "");
                    contentValues.put("DRIVING_LICENSE_NUMBER", "");
                    contentValues.put("PLACE_OF_REGISTRATION", "");
                    contentValues.put("YEAR", "");
                    contentValues.put("MAKE", "");
                    contentValues.put("MODEL", "");
                    contentValues.put("COLOR", "");
                    contentValues.put("FUEL_TYPE_AND_TANK_SIZE", "");
                    contentValues.put("ENGINE_CHASSIS_NUMBER", "");
                    contentValues.put("EMERGENCY_CONTACT_NO", "");
                    db.update("PersonalInfo", contentValues, null, null);
                    db.close();
                    // This runs only after every default is written and the database closed, so
                    // anything loadSettings reads back reflects the reset.
                    activity.loadSettings();
                    activity.refreshView();
                }
                break;
            default:
                break;
        }
    }
}
