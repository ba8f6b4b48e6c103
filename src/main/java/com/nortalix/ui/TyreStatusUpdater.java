/*
 * Redraws the four tyre tiles and the spare tyre indicator of a TPMSActivity from boolean flags
 * read off that activity; because it changes that activity's views, it must run on their thread.
 * Each tile goes through the same fixed steps. A group of four flags picks the icon, the text
 * colours and the alert label. An else-if flag shows airLeakageLabel in red. A reset check clears
 * the tile. Last, tempUnitCelcius hides the alert text. The spare indicator follows the same
 * pattern with its own views. Later steps overwrite earlier ones, so the step order decides what
 * stays on screen.
 */
package com.nortalix.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;

/**
 * Refreshes the tyre tiles and the spare tyre alert of the TPMS screen.
 * 
 */
final class TyreStatusUpdater implements Runnable {
	/**
	 * The screen whose flags, views and tile helpers every step uses; it is fixed for the life of
	 * this runnable, so one instance can run again for each refresh.
	 */
	final TPMSActivity activity;
	/**
	 * Scratch reference to the tile being updated; every step reassigns it before use, so nothing
	 * left from an earlier step or run is relied on.
	 */
	LinearLayout tyreLayout;
	
	TyreStatusUpdater(final TPMSActivity activity) {
		this.activity = activity;
	}

	/**
	 * Each run rebuilds the whole display from the current flags instead of applying changes, so
	 * running it twice with the same flags gives the same screen.
	 */
	@Override
	public void run() {

		// the comm error text is only shown while the menu is opened
		if (activity.tempUnitCelcius) {
			// This visibility is set on every run, so it follows tempUnitCelcius with no separate
			// reset.
			activity.commErrorText.setVisibility(View.VISIBLE);
		} else {
			activity.commErrorText.setVisibility(View.GONE);
		}

		// hide the alert text of all tyres
		tyreLayout = (LinearLayout) activity.findViewById(R.id.view_rear_left_tyre);
		// All four tiles use the same child ids (textalert, imageFortyre, nullText and the two
		// texdt views), so each lookup is done on the tile layout; a lookup on the activity would
		// find only one of them.
		TextView view = (TextView) tyreLayout.findViewById(R.id.textalert);
		// INVISIBLE rather than GONE keeps the alert text's space, so showing it again later in
		// this run does not shift the rest of the tile.
		view.setVisibility(View.INVISIBLE);

		tyreLayout = (LinearLayout) activity.findViewById(R.id.view_rear_right_tyre);
		view = (TextView) tyreLayout.findViewById(R.id.textalert);
		view.setVisibility(View.INVISIBLE);

		tyreLayout = (LinearLayout) activity.findViewById(R.id.view_front_left_tyre);
		view = (TextView) tyreLayout.findViewById(R.id.textalert);
		view.setVisibility(View.INVISIBLE);

		tyreLayout = (LinearLayout) activity.findViewById(R.id.view_front_right_tyre);
		view = (TextView) tyreLayout.findViewById(R.id.textalert);
		view.setVisibility(View.INVISIBLE);

		// update Rear Left Tyre

		if (activity.spareLowPressure || activity.spareLeak || activity.tyreIdNotLearnt || activity.sensorFault) {

			// Only spareLowPressure gives the rear left tile the alert icon; when the block is
			// entered through one of the other three flags, the else branch draws the green icon
			// with white text, and only the alert text carries the warning.
			if (activity.spareLowPressure) {

				tyreLayout = (LinearLayout) activity.findViewById(R.id.view_rear_left_tyre);
				((ImageView) tyreLayout.findViewById(R.id.imageFortyre)).setVisibility(View.VISIBLE);
				((TextView) tyreLayout.findViewById(R.id.nullText)).setVisibility(View.GONE);
				((TextView) tyreLayout.findViewById(R.id.texdtForTyrePressure)).setVisibility(View.VISIBLE);
				((TextView) tyreLayout.findViewById(R.id.texdtForTyrePressure)).setTextColor(activity.getResources().getColor(R.color.red));

				((TextView) tyreLayout.findViewById(R.id.texdtForTyreTemp)).setTextColor(activity.getResources().getColor(R.color.red));
				((TextView) tyreLayout.findViewById(R.id.texdtForTyreTemp)).setVisibility(View.VISIBLE);
				((ImageView) tyreLayout.findViewById(R.id.imageFortyre)).setImageDrawable(activity.getResources().getDrawable(R.drawable.alert_status_icon));

				// This overwrites the red set just above, so the final temperature colour depends
				// only on tyreBlinkFlag, and the pressure colour below depends only on sensorError
				// or commError.
				if (activity.tyreBlinkFlag) {
					((TextView) tyreLayout.findViewById(R.id.texdtForTyreTemp)).setTextColor(activity.getResources().getColor(R.color.red));
				} else {
					((TextView) tyreLayout.findViewById(R.id.texdtForTyreTemp)).setTextColor(activity.getResources().getColor(android.R.color.white));
				}

				if (activity.sensorError || activity.commError) {
					((TextView) tyreLayout.findViewById(R.id.texdtForTyrePressure)).setTextColor(activity.getResources().getColor(R.color.red));
				} else {
					((TextView) tyreLayout.findViewById(R.id.texdtForTyrePressure)).setTextColor(activity.getResources().getColor(android.R.color.white));
				}

			} else {
				// Views keep their state between runs, so this branch also undoes a red colour or
				// alert icon left over from an earlier run.
				tyreLayout = (LinearLayout) activity.findViewById(R.id.view_rear_left_tyre);
				((ImageView) tyreLayout.findViewById(R.id.imageFortyre)).setVisibility(View.VISIBLE);
				((TextView) tyreLayout.findViewById(R.id.nullText)).setVisibility(View.GONE);
				((TextView) tyreLayout.findViewById(R.id.texdtForTyrePressure)).setVisibility(View.VISIBLE);
				((TextView) tyreLayout.findViewById(R.id.texdtForTyreTemp)).setVisibility(View.VISIBLE);
				((TextView) tyreLayout.findViewById(R.id.texdtForTyrePressure)).setTextColor(activity.getResources().getColor(android.R.color.white));
				((TextView) tyreLayout.findViewById(R.id.texdtForTyreTemp)).setTextColor(activity.getResources().getColor(android.R.color.white));
				((ImageView) tyreLayout.findViewById(R.id.imageFortyre)).setImageDrawable(activity.getResources().getDrawable(R.drawable.green_status_icon));
			}

			// The three label steps run in this order and each overwrites the alert text:
			// spareLeak writes errorLabel, tyreIdNotLearnt faultLabel and sensorFault
			// idNotLearntLabel, each with white text and a call to updateTyreTileWithLog(true,
			// true).
			if (activity.spareLeak) {
				tyreLayout = (LinearLayout) activity.findViewById(R.id.view_rear_left_tyre);
				TextView view2 = (TextView) tyreLayout.findViewById(R.id.textalert);
				view2.setVisibility(View.VISIBLE);
				view2.setText(activity.errorLabel);
				view2.setTextColor(activity.getResources().getColor(android.R.color.white));
				activity.updateTyreTileWithLog(tyreLayout, true, true);
			}

			if (activity.tyreIdNotLearnt) {
				tyreLayout = (LinearLayout) activity.findViewById(R.id.view_rear_left_tyre);
				TextView view2 = (TextView) tyreLayout.findViewById(R.id.textalert);
				view2.setVisibility(View.VISIBLE);
				view2.setText(activity.faultLabel);
				view2.setTextColor(activity.getResources().getColor(android.R.color.white));
				activity.updateTyreTileWithLog(tyreLayout, true, true);
			}

			// Example: with spareLeak and sensorFault set and the rest clear, the else branch
			// draws the green tile, errorLabel is written and then replaced here by
			// idNotLearntLabel, the helper runs twice, and the reset below is skipped because
			// spareLeak is set.
			if (activity.sensorFault) {
				tyreLayout = (LinearLayout) activity.findViewById(R.id.view_rear_left_tyre);
				TextView view2 = (TextView) tyreLayout.findViewById(R.id.textalert);
				view2.setVisibility(View.VISIBLE);
				view2.setText(activity.idNotLearntLabel);
				view2.setTextColor(activity.getResources().getColor(android.R.color.white));
				activity.updateTyreTileWithLog(tyreLayout, true, true);
			}

		} else if (activity.spareHighTemp) {
			tyreLayout = (LinearLayout) activity.findViewById(R.id.view_rear_left_tyre);
			TextView view2 = (TextView) tyreLayout.findViewById(R.id.textalert);
			view2.setVisibility(View.VISIBLE);
			view2.setText(activity.airLeakageLabel);
			view2.setTextColor(activity.getResources().getColor(R.color.red));
			activity.updateTyreTileWithLog(tyreLayout, false, true);
		}

		// if neither flag is ON, update the tyre to normal icon.
		if (!activity.tyreBlinkFlag && !activity.sensorError && !activity.commError && !activity.spareLeak && !activity.tyreIdNotLearnt && !activity.sensorFault && !activity.spareHighTemp) {
			// The reset condition tests a different set of flags from the opening one: it lacks
			// spareLowPressure and includes tyreBlinkFlag, sensorError and commError. Example:
			// with only spareLowPressure set, the alert icon is drawn first, then this step hides
			// the alert text and makes updateTyreTileWithLog(false, false) the last call.
			tyreLayout = (LinearLayout) activity.findViewById(R.id.view_rear_left_tyre);
			TextView view2 = (TextView) tyreLayout.findViewById(R.id.textalert);
			view2.setVisibility(View.INVISIBLE);
			activity.updateTyreTileWithLog(tyreLayout, false, false);

		}

		// menu opened: hide the alert text
		if (activity.tempUnitCelcius) {
			// This runs after the reset, so whenever tempUnitCelcius is set, the alert text ends
			// hidden and the helper's last call is (true, true), whatever the earlier steps chose;
			// the same flag shows commErrorText at the top.
			tyreLayout = (LinearLayout) activity.findViewById(R.id.view_rear_left_tyre);
			TextView view2 = (TextView) tyreLayout.findViewById(R.id.textalert);
			view2.setVisibility(View.INVISIBLE);
			activity.updateTyreTileWithLog(tyreLayout, true, true);
		}

		// ************** update Rear Right Tyre 3**********//

		// check for any of the alert flags
		if (activity.pressureUnitPsi || activity.tempUnitFahrenheit || activity.spareTyreFitted || activity.spareTyreDeflated) {
			// one of the flags is ON, set text alert and change tyre icon.
			if (activity.pressureUnitPsi) {
				// The rear right tile repeats the rear left steps with its own flags:
				// pressureUnitPsi alone picks the alert icon, updatePending sets the temperature
				// colour, alertBlinkOn or alertBlinkPhase set the pressure colour, and
				// updateTyreTileFahrenheit is the helper.
				tyreLayout = (LinearLayout) activity.findViewById(R.id.view_rear_right_tyre);
				
				((ImageView) tyreLayout.findViewById(R.id.imageFortyre)).setVisibility(View.VISIBLE);
				((TextView) tyreLayout.findViewById(R.id.nullText)).setVisibility(View.GONE);
				((TextView) tyreLayout.findViewById(R.id.texdtForTyrePressure)).setVisibility(View.VISIBLE);
				((TextView) tyreLayout.findViewById(R.id.texdtForTyreTemp)).setVisibility(View.VISIBLE);
				((TextView) tyreLayout.findViewById(R.id.texdtForTyrePressure)).setTextColor(activity.getResources().getColor(R.color.red));

				((TextView) tyreLayout.findViewById(R.id.texdtForTyreTemp)).setTextColor(activity.getResources().getColor(R.color.red));
				((ImageView) tyreLayout.findViewById(R.id.imageFortyre)).setImageDrawable(activity.getResources().getDrawable(R.drawable.alert_status_icon));

				if (activity.updatePending) {
					((TextView) tyreLayout.findViewById(R.id.texdtForTyreTemp)).setTextColor(activity.getResources().getColor(R.color.red));
				} else {
					((TextView) tyreLayout.findViewById(R.id.texdtForTyreTemp)).setTextColor(activity.getResources().getColor(android.R.color.white));
				}

				// As on the rear left tile, this overwrites the red pressure colour set above.
				if (activity.alertBlinkOn || activity.alertBlinkPhase) {
					((TextView) tyreLayout.findViewById(R.id.texdtForTyrePressure)).setTextColor(activity.getResources().getColor(R.color.red));
				} else {
					((TextView) tyreLayout.findViewById(R.id.texdtForTyrePressure)).setTextColor(activity.getResources().getColor(android.R.color.white));
				}

			} else {
				tyreLayout = (LinearLayout) activity.findViewById(R.id.view_rear_right_tyre);
				((ImageView) tyreLayout.findViewById(R.id.imageFortyre)).setVisibility(View.VISIBLE);
				((TextView) tyreLayout.findViewById(R.id.nullText)).setVisibility(View.GONE);
				((TextView) tyreLayout.findViewById(R.id.texdtForTyrePressure)).setVisibility(View.VISIBLE);
				((TextView) tyreLayout.findViewById(R.id.texdtForTyreTemp)).setVisibility(View.VISIBLE);
				((TextView) tyreLayout.findViewById(R.id.texdtForTyrePressure)).setTextColor(activity.getResources().getColor(android.R.color.white));
				((TextView) tyreLayout.findViewById(R.id.texdtForTyreTemp)).setTextColor(activity.getResources().getColor(android.R.color.white));
				((ImageView) tyreLayout.findViewById(R.id.imageFortyre)).setImageDrawable(activity.getResources().getDrawable(R.drawable.green_status_icon));
			}

			// Label order is tempUnitFahrenheit → errorLabel, spareTyreFitted → faultLabel,
			// spareTyreDeflated → idNotLearntLabel; when several of these flags are set, the last
			// one's label stays.
			if (activity.tempUnitFahrenheit) {
				tyreLayout = (LinearLayout) activity.findViewById(R.id.view_rear_right_tyre);
				TextView view2 = (TextView) tyreLayout.findViewById(R.id.textalert);
				view2.setVisibility(View.VISIBLE);
				view2.setTextColor(activity.getResources().getColor(android.R.color.white));
				view2.setText(activity.errorLabel);
				activity.updateTyreTileFahrenheit(tyreLayout, true, true);
			}

			if (activity.spareTyreFitted) {
				tyreLayout = (LinearLayout) activity.findViewById(R.id.view_rear_right_tyre);
				TextView view2 = (TextView) tyreLayout.findViewById(R.id.textalert);
				view2.setVisibility(View.VISIBLE);
				view2.setTextColor(activity.getResources().getColor(android.R.color.white));
				view2.setText(activity.faultLabel);
				activity.updateTyreTileFahrenheit(tyreLayout, true, true);
			}

			if (activity.spareTyreDeflated) {
				tyreLayout = (LinearLayout) activity.findViewById(R.id.view_rear_right_tyre);
				TextView view2 = (TextView) tyreLayout.findViewById(R.id.textalert);
				view2.setVisibility(View.VISIBLE);
				view2.setText(activity.idNotLearntLabel);
				view2.setTextColor(activity.getResources().getColor(android.R.color.white));
				activity.updateTyreTileFahrenheit(tyreLayout, true, true);
			}

		} else if (activity.pressureUnitKpa) {
			// pressureUnitKpa counts only when none of the four opening flags is set; it gives red
			// airLeakageLabel text and the helper (false, true).
			tyreLayout = (LinearLayout) activity.findViewById(R.id.view_rear_right_tyre);
			TextView view2 = (TextView) tyreLayout.findViewById(R.id.textalert);
			view2.setVisibility(View.VISIBLE);
			view2.setTextColor(activity.getResources().getColor(R.color.red));
			view2.setText(activity.airLeakageLabel);
			activity.updateTyreTileFahrenheit(tyreLayout, false, true);
		}

		// if neither of the flags are ON, update the tyre to normal icon and 0
		// alert.
		if (!activity.updatePending && !activity.alertBlinkOn && !activity.alertBlinkPhase && !activity.tempUnitFahrenheit && !activity.spareTyreFitted && !activity.spareTyreDeflated && !activity.pressureUnitKpa) {
			// Like the rear left reset, this condition lacks the icon flag pressureUnitPsi and
			// includes the colour flags updatePending, alertBlinkOn and alertBlinkPhase, so with
			// only pressureUnitPsi set this step still runs last before the tempUnitCelcius step.
			tyreLayout = (LinearLayout) activity.findViewById(R.id.view_rear_right_tyre);
			TextView view2 = (TextView) tyreLayout.findViewById(R.id.textalert);
			view2.setVisibility(View.INVISIBLE);
			// call function to update the tyres icon..
			activity.updateTyreTileFahrenheit(tyreLayout, false, false);
		}

		// menu opened: hide the alert text
		if (activity.tempUnitCelcius) {
			// tempUnitCelcius again overrides every earlier step for this tile and ends with
			// updateTyreTileFahrenheit(true, true).
			tyreLayout = (LinearLayout) activity.findViewById(R.id.view_rear_right_tyre);
			TextView view2 = (TextView) tyreLayout.findViewById(R.id.textalert);
			view2.setVisibility(View.INVISIBLE);

			activity.updateTyreTileFahrenheit(tyreLayout, true, true);
		}
		// ************************ update Front Right Tyre 2
		// ************* //
		if (activity.frontLeftHighTemp || activity.rearLeftHighTemp || activity.rearRightHighTemp || activity.frontLeftLeak) {

			if (activity.frontLeftHighTemp) {

				// The view_front_right_tyre tile is driven by frontLeftHighTemp for the alert
				// icon, rearRightLeak for the temperature colour and frontRightLeak or
				// rearLeftLeak for the pressure colour, with updateTyreTileCelsius as the helper;
				// map flags to this tile by the code here.
				tyreLayout = (LinearLayout) activity.findViewById(R.id.view_front_right_tyre);
				((ImageView) tyreLayout.findViewById(R.id.imageFortyre)).setVisibility(View.VISIBLE);
				((TextView) tyreLayout.findViewById(R.id.nullText)).setVisibility(View.GONE);
				((TextView) tyreLayout.findViewById(R.id.texdtForTyrePressure)).setVisibility(View.VISIBLE);
				((TextView) tyreLayout.findViewById(R.id.texdtForTyreTemp)).setVisibility(View.VISIBLE);
				((TextView) tyreLayout.findViewById(R.id.texdtForTyrePressure)).setTextColor(activity.getResources().getColor(R.color.red));

				((TextView) tyreLayout.findViewById(R.id.texdtForTyreTemp)).setTextColor(activity.getResources().getColor(R.color.red));
				((ImageView) tyreLayout.findViewById(R.id.imageFortyre)).setImageDrawable(activity.getResources().getDrawable(R.drawable.alert_status_icon));

				if (activity.rearRightLeak) {
					((TextView) tyreLayout.findViewById(R.id.texdtForTyreTemp)).setTextColor(activity.getResources().getColor(R.color.red));
				} else {
					((TextView) tyreLayout.findViewById(R.id.texdtForTyreTemp)).setTextColor(activity.getResources().getColor(android.R.color.white));
				}

				// As on the other tiles, these two colour checks replace the red set just above.
				if (activity.frontRightLeak || activity.rearLeftLeak) {
					((TextView) tyreLayout.findViewById(R.id.texdtForTyrePressure)).setTextColor(activity.getResources().getColor(R.color.red));
				} else {
					((TextView) tyreLayout.findViewById(R.id.texdtForTyrePressure)).setTextColor(activity.getResources().getColor(android.R.color.white));
				}

			} else {
				tyreLayout = (LinearLayout) activity.findViewById(R.id.view_front_right_tyre);
				((ImageView) tyreLayout.findViewById(R.id.imageFortyre)).setVisibility(View.VISIBLE);
				((TextView) tyreLayout.findViewById(R.id.nullText)).setVisibility(View.GONE);
				((TextView) tyreLayout.findViewById(R.id.texdtForTyrePressure)).setVisibility(View.VISIBLE);
				((TextView) tyreLayout.findViewById(R.id.texdtForTyreTemp)).setVisibility(View.VISIBLE);
				((TextView) tyreLayout.findViewById(R.id.texdtForTyrePressure)).setTextColor(activity.getResources().getColor(android.R.color.white));
				((TextView) tyreLayout.findViewById(R.id.texdtForTyreTemp)).setTextColor(activity.getResources().getColor(android.R.color.white));
				((ImageView) tyreLayout.findViewById(R.id.imageFortyre)).setImageDrawable(activity.getResources().getDrawable(R.drawable.green_status_icon));
			}

			// rearLeftHighTemp writes errorLabel, rearRightHighTemp faultLabel and frontLeftLeak
			// idNotLearntLabel; each step overwrites the last, so when several flags are set, the
			// last flag's label remains.
			if (activity.rearLeftHighTemp) {
				tyreLayout = (LinearLayout) activity.findViewById(R.id.view_front_right_tyre);
				TextView view2 = (TextView) tyreLayout.findViewById(R.id.textalert);
				view2.setVisibility(View.VISIBLE);
				view2.setTextColor(activity.getResources().getColor(android.R.color.white));
				view2.setText(activity.errorLabel);
				activity.updateTyreTileCelsius(tyreLayout, true, true);
			}

			if (activity.rearRightHighTemp) {
				tyreLayout = (LinearLayout) activity.findViewById(R.id.view_front_right_tyre);
				TextView view2 = (TextView) tyreLayout.findViewById(R.id.textalert);
				view2.setVisibility(View.VISIBLE);
				view2.setTextColor(activity.getResources().getColor(android.R.color.white));
				view2.setText(activity.faultLabel);
				activity.updateTyreTileCelsius(tyreLayout, true, true);
			}

			if (activity.frontLeftLeak) {
				tyreLayout = (LinearLayout) activity.findViewById(R.id.view_front_right_tyre);
				TextView view2 = (TextView) tyreLayout.findViewById(R.id.textalert);
				view2.setVisibility(View.VISIBLE);
				view2.setText(activity.idNotLearntLabel);
				view2.setTextColor(activity.getResources().getColor(android.R.color.white));
				activity.updateTyreTileCelsius(tyreLayout, true, true);
			}

		} else if (activity.frontRightHighTemp) {
			// frontRightHighTemp is checked only when none of the four opening flags is set; it
			// gives red airLeakageLabel text and updateTyreTileCelsius(false, true).
			tyreLayout = (LinearLayout) activity.findViewById(R.id.view_front_right_tyre);
			TextView view2 = (TextView) tyreLayout.findViewById(R.id.textalert);
			view2.setVisibility(View.VISIBLE);
			view2.setTextColor(activity.getResources().getColor(R.color.red));
			view2.setText(activity.airLeakageLabel);
			activity.updateTyreTileCelsius(tyreLayout, false, true);
		}

		// The reset lacks frontLeftHighTemp. Example: with only frontLeftHighTemp set and
		// rearRightLeak, frontRightLeak and rearLeftLeak clear, the alert icon is drawn, then this
		// step hides the alert text and calls updateTyreTileCelsius(false, false).
		if (!activity.rearRightLeak && !activity.frontRightLeak && !activity.rearLeftLeak && !activity.rearLeftHighTemp && !activity.rearRightHighTemp && !activity.frontLeftLeak && !activity.frontRightHighTemp) {
	
			tyreLayout = (LinearLayout) activity.findViewById(R.id.view_front_right_tyre);
			TextView view2 = (TextView) tyreLayout.findViewById(R.id.textalert);
			view2.setVisibility(View.INVISIBLE);
			// call function to update the tyre icon
			activity.updateTyreTileCelsius(tyreLayout, false, false);
		}

		// This is the last step for this tile: with tempUnitCelcius set, the alert text is hidden
		// and updateTyreTileCelsius(true, true) is the final call.
		if (activity.tempUnitCelcius) {
			tyreLayout = (LinearLayout) activity.findViewById(R.id.view_front_right_tyre);
			TextView view2 = (TextView) tyreLayout.findViewById(R.id.textalert);
			view2.setVisibility(View.INVISIBLE);
			activity.updateTyreTileCelsius(tyreLayout, true, true);
		}

		// ***************** update Front Left Tyre 1 ****************************************//

		if (activity.lowPressureWarning || activity.sparePressureWarning || activity.leakWarning || activity.frontLeftLowPressure) {
			// Unlike the other three tiles, this branch sets no red before the colour checks.
			// lowPressureWarning picks the alert icon, frontRightLowPressure sets the temperature
			// colour, rearLeftLowPressure or rearRightLowPressure set the pressure colour, and
			// updateTyreTile is the helper.
			if (activity.lowPressureWarning) {
				tyreLayout = (LinearLayout) activity.findViewById(R.id.view_front_left_tyre);
				((ImageView) tyreLayout.findViewById(R.id.imageFortyre)).setVisibility(View.VISIBLE);
				((TextView) tyreLayout.findViewById(R.id.nullText)).setVisibility(View.GONE);
				((TextView) tyreLayout.findViewById(R.id.texdtForTyrePressure)).setVisibility(View.VISIBLE);
				((TextView) tyreLayout.findViewById(R.id.texdtForTyreTemp)).setVisibility(View.VISIBLE);

				((ImageView) tyreLayout.findViewById(R.id.imageFortyre)).setImageDrawable(activity.getResources().getDrawable(R.drawable.alert_status_icon));

				if (activity.frontRightLowPressure) {
					((TextView) tyreLayout.findViewById(R.id.texdtForTyreTemp)).setTextColor(activity.getResources().getColor(R.color.red));
				} else {
					((TextView) tyreLayout.findViewById(R.id.texdtForTyreTemp)).setTextColor(activity.getResources().getColor(android.R.color.white));
				}

				if (activity.rearLeftLowPressure || activity.rearRightLowPressure) {
					((TextView) tyreLayout.findViewById(R.id.texdtForTyrePressure)).setTextColor(activity.getResources().getColor(R.color.red));
				} else {
					((TextView) tyreLayout.findViewById(R.id.texdtForTyrePressure)).setTextColor(activity.getResources().getColor(android.R.color.white));
				}

			} else {
				tyreLayout = (LinearLayout) activity.findViewById(R.id.view_front_left_tyre);
				((ImageView) tyreLayout.findViewById(R.id.imageFortyre)).setVisibility(View.VISIBLE);
				((TextView) tyreLayout.findViewById(R.id.nullText)).setVisibility(View.GONE);
				((TextView) tyreLayout.findViewById(R.id.texdtForTyrePressure)).setVisibility(View.VISIBLE);
				((TextView) tyreLayout.findViewById(R.id.texdtForTyreTemp)).setVisibility(View.VISIBLE);
				((TextView) tyreLayout.findViewById(R.id.texdtForTyrePressure)).setTextColor(activity.getResources().getColor(android.R.color.white));
				((TextView) tyreLayout.findViewById(R.id.texdtForTyreTemp)).setTextColor(activity.getResources().getColor(android.R.color.white));
				((ImageView) tyreLayout.findViewById(R.id.imageFortyre)).setImageDrawable(activity.getResources().getDrawable(R.drawable.green_status_icon));
			}

			// sparePressureWarning → errorLabel, leakWarning → faultLabel, frontLeftLowPressure →
			// idNotLearntLabel; later steps overwrite earlier ones, so the last flag set wins.
			if (activity.sparePressureWarning) {
				tyreLayout = (LinearLayout) activity.findViewById(R.id.view_front_left_tyre);
				TextView view2 = (TextView) tyreLayout.findViewById(R.id.textalert);
				view2.setVisibility(View.VISIBLE);
				view2.setTextColor(activity.getResources().getColor(android.R.color.white));
				view2.setText(activity.errorLabel);
				activity.updateTyreTile(tyreLayout, true, true);
			}

			if (activity.leakWarning) {
				tyreLayout = (LinearLayout) activity.findViewById(R.id.view_front_left_tyre);
				TextView view2 = (TextView) tyreLayout.findViewById(R.id.textalert);
				view2.setVisibility(View.VISIBLE);
				view2.setTextColor(activity.getResources().getColor(android.R.color.white));
				view2.setText(activity.faultLabel);
				activity.updateTyreTile(tyreLayout, true, true);
			}

			if (activity.frontLeftLowPressure) {
				tyreLayout = (LinearLayout) activity.findViewById(R.id.view_front_left_tyre);
				TextView view2 = (TextView) tyreLayout.findViewById(R.id.textalert);
				view2.setVisibility(View.VISIBLE);
				view2.setText(activity.idNotLearntLabel);
				view2.setTextColor(activity.getResources().getColor(android.R.color.white));
				activity.updateTyreTile(tyreLayout, true, true);
			}

		} else if (activity.highTempWarning) {
			// highTempWarning counts only when none of the four opening flags is set; it gives red
			// airLeakageLabel text and updateTyreTile(false, true).
			tyreLayout = (LinearLayout) activity.findViewById(R.id.view_front_left_tyre);
			TextView view2 = (TextView) tyreLayout.findViewById(R.id.textalert);
			view2.setVisibility(View.VISIBLE);
			view2.setTextColor(activity.getResources().getColor(R.color.red));
			view2.setText(activity.airLeakageLabel);
			activity.updateTyreTile(tyreLayout, false, true);
		}

		// The reset lacks lowPressureWarning and includes the three colour flags, so with only
		// lowPressureWarning set, the tile is drawn with the alert icon and then this step calls
		// updateTyreTile(false, false).
		if (!activity.frontRightLowPressure && !activity.rearLeftLowPressure && !activity.rearRightLowPressure 
				&& !activity.sparePressureWarning && !activity.leakWarning && !activity.frontLeftLowPressure && !activity.highTempWarning) {
			tyreLayout = (LinearLayout) activity.findViewById(R.id.view_front_left_tyre);
			TextView view2 = (TextView) tyreLayout
					.findViewById(R.id.textalert);
			view2.setVisibility(View.INVISIBLE);
			// call function to update the tyre icon.
			activity.updateTyreTile(tyreLayout, false, false);
		}

		// tempUnitCelcius overrides this tile's earlier steps, as it does for the other tiles.
		if (activity.tempUnitCelcius) {
			tyreLayout = (LinearLayout) activity.findViewById(R.id.view_front_left_tyre);
			TextView view2 = (TextView) tyreLayout.findViewById(R.id.textalert);
			view2.setVisibility(View.INVISIBLE);
			activity.updateTyreTile(tyreLayout, true, true);
		}

		// update Spare Tyre
		if (activity.sparePresent || activity.tyreMonitorReady || activity.optionsLoaded || activity.rearFlagAlert) {
			// The spare indicator uses views held directly by the activity (iv_sparetyre,
			// nullText_spare, spareErrorText) rather than a tile layout; sparePresent alone picks
			// the alert icon, and no text colours are set here.
			if (activity.sparePresent) {
				((ImageView) activity.findViewById(R.id.iv_sparetyre)).setVisibility(View.VISIBLE);
				((TextView) activity.findViewById(R.id.nullText_spare)).setVisibility(View.GONE);
				((ImageView) activity.findViewById(R.id.iv_sparetyre)).setImageDrawable(activity.getResources().getDrawable(R.drawable.alert_status_icon));
			} else {
				((ImageView) activity.findViewById(R.id.iv_sparetyre)).setVisibility(View.VISIBLE);
				((TextView) activity.findViewById(R.id.nullText_spare)).setVisibility(View.GONE);
				((ImageView) activity.findViewById(R.id.iv_sparetyre)).setImageDrawable(activity.getResources().getDrawable(R.drawable.green_status_icon));
			}

			// tyreMonitorReady → errorLabel, optionsLoaded → faultLabel, rearFlagAlert →
			// idNotLearntLabel in spareErrorText; later steps overwrite earlier ones, and each
			// step calls updateSpareTyre(true).
			if (activity.tyreMonitorReady) {
				activity.spareErrorText.setVisibility(View.VISIBLE);
				activity.spareErrorText.setTextColor(activity.getResources().getColor(android.R.color.white));
				activity.spareErrorText.setText(activity.errorLabel);
				activity.updateSpareTyre(true);
			}

			if (activity.optionsLoaded) {
				activity.spareErrorText.setVisibility(View.VISIBLE);
				activity.spareErrorText.setTextColor(activity.getResources().getColor(android.R.color.white));
				activity.spareErrorText.setText(activity.faultLabel);
				activity.updateSpareTyre(true);
			}

			if (activity.rearFlagAlert) {
				activity.spareErrorText.setVisibility(View.VISIBLE);
				activity.spareErrorText.setText(activity.idNotLearntLabel);
				activity.spareErrorText.setTextColor(activity.getResources().getColor(android.R.color.white));
				activity.updateSpareTyre(true);
			}

		} else if (activity.sensorOnline) {
			// sensorOnline is checked only when none of the four opening flags is set; it gives
			// red airLeakageLabel text, and updateSpareTyre gets true here just as in the label
			// steps.
			activity.spareErrorText.setVisibility(View.VISIBLE);
			activity.spareErrorText.setTextColor(activity.getResources().getColor(R.color.red));
			activity.spareErrorText.setText(activity.airLeakageLabel);
			activity.updateSpareTyre(true);

		}
		// Unlike the tile resets, this check uses exactly the flags tested above, so it runs only
		// when the two blocks before it drew nothing; it is the only place where updateSpareTyre
		// gets false.
		if (!activity.sparePresent && !activity.tyreMonitorReady && !activity.optionsLoaded && !activity.rearFlagAlert &&  !activity.sensorOnline) {
			activity.spareErrorText.setVisibility(View.INVISIBLE);
			activity.updateSpareTyre(false);


		}

		// This is the last step of the run: with tempUnitCelcius set, the spare error text ends
		// hidden and updateSpareTyre(true) is the final call, matching the commErrorText shown at
		// the start.
		if (activity.tempUnitCelcius) {
			activity.spareErrorText.setVisibility(View.INVISIBLE);
			activity.updateSpareTyre(true);

		}

	}
}
