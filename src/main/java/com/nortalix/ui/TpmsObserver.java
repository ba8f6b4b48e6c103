/*
 * Turns observed updates into the TPMS screen's state. The "Online", "Offline" and "SWITCH TO ACC
 * MODE" strings post icon or navigation runnables to the main thread. A VehicleStatus, or
 * "conversion_sync" with the VehicleStatus singleton, is unpacked into boolean flags on the
 * activity through the applyTyre* methods and into per-tyre temperature and pressure readings.
 * Each reading either gets a "--" placeholder at once or is posted through postTyreUpdate, and
 * refreshTask follows last.
 */
package com.nortalix.ui;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.data.VehicleStatus;
import com.nortalix.util.AppState;
import com.nortalix.util.ScreenUtils;

import java.util.Observable;
import java.util.Observer;

class TpmsObserver implements Observer {
	/**
	 * Layout of the tyre most recently posted. Each real reading in update overwrites it before
	 * passing it to postTyreUpdate, and placeholder readings leave it unchanged.
	 */
	LinearLayout lastTyreLayout;
	final TPMSActivity activity;

	public TpmsObserver(final TPMSActivity activity) {
		this.activity = activity;
	}

	/**
	 * Posts a TyreReadingUpdater to the activity's main looper, so the view change runs on the UI
	 * thread whatever thread calls update. position is 1 front left, 2 front right, 3 rear left
	 * and 4 rear right; isTemperature is false for pressure views.
	 */
	void postTyreUpdate(final float value, final TextView valueView, final boolean isTemperature,
			final LinearLayout alertLayout,final int position) {
		new Handler(this.activity.getMainLooper()).post(new TyreReadingUpdater(this.activity, value, valueView,
				isTemperature, alertLayout, position));
	}

	/**
	 * The applyTyre* methods set activity flags to true for the bits ScreenUtils.isBitSet reports
	 * and never set them to false. Their order in update therefore does not matter, and a flag
	 * stays raised until other code clears it. The (byte) cast keeps the low 8 bits, so flags
	 * 0x1F3 is tested as 0xF3. Bits 0 to 4 are read here.
	 */
	void applyTyreAlarmFlags(int flags) {
		if (ScreenUtils.isBitSet((byte) flags, 1)) {
			this.activity.frontRightHighTemp = true;
		}
		if (ScreenUtils.isBitSet((byte) flags, 2)) {
			this.activity.pressureUnitKpa = true;
		}
		if (ScreenUtils.isBitSet((byte) flags, 3)) {
			this.activity.spareHighTemp = true;
		}
		if (ScreenUtils.isBitSet((byte) flags, 0)) {
			this.activity.highTempWarning = true;
		}
		if (ScreenUtils.isBitSet((byte) flags, 4)) {
			this.activity.sensorOnline = true;
		}
	}

	/**
	 * Called with the getDoorRear, getWindowFront and getWindowRear values. A bit in any of those
	 * bytes sets the flag here on top of the flags the same byte sets through
	 * applyTyreStatusFlagsC, E or D.
	 */
	void applyTyreWarningFlags(int flags) {
		if (ScreenUtils.isBitSet((byte) flags, 1)) {
			this.activity.frontLeftHighTemp = true;
		}
		if (ScreenUtils.isBitSet((byte) flags, 2)) {
			this.activity.pressureUnitPsi = true;
		}
		if (ScreenUtils.isBitSet((byte) flags, 3)) {
			this.activity.spareLowPressure = true;
		}
		if (ScreenUtils.isBitSet((byte) flags, 0)) {
			this.activity.lowPressureWarning = true;
		}
		if (ScreenUtils.isBitSet((byte) flags, 4)) {
			this.activity.sparePresent = true;
		}
	}

	/**
	 * Fed getHood, this is the only method that also reads bit 5, which sets tempUnitCelcius.
	 */
	void applyTyreStatusFlagsA(int flags) {
		if (ScreenUtils.isBitSet((byte) flags, 1)) {
			this.activity.rearLeftHighTemp = true;
		}
		if (ScreenUtils.isBitSet((byte) flags, 2)) {
			this.activity.tempUnitFahrenheit = true;
		}
		if (ScreenUtils.isBitSet((byte) flags, 3)) {
			this.activity.spareLeak = true;
		}
		if (ScreenUtils.isBitSet((byte) flags, 0)) {
			this.activity.sparePressureWarning = true;
		}
		if (ScreenUtils.isBitSet((byte) flags, 4)) {
			this.activity.tyreMonitorReady = true;
		}
		if (ScreenUtils.isBitSet((byte) flags, 5)) {
			this.activity.tempUnitCelcius = true;
		}
	}

	void applyTyreStatusFlagsB(int flags) {
		if (ScreenUtils.isBitSet((byte) flags, 1)) {
			this.activity.rearRightHighTemp = true;
		}
		if (ScreenUtils.isBitSet((byte) flags, 2)) {
			this.activity.spareTyreFitted = true;
		}
		if (ScreenUtils.isBitSet((byte) flags, 3)) {
			this.activity.tyreIdNotLearnt = true;
		}
		if (ScreenUtils.isBitSet((byte) flags, 0)) {
			this.activity.leakWarning = true;
		}
		if (ScreenUtils.isBitSet((byte) flags, 4)) {
			this.activity.optionsLoaded = true;
		}
	}

	/**
	 * Fed getDoorRear. Bit 4 sets sparePresent here as it does in D, E and the warning flags, so
	 * bit 4 of getDoorRear, getWindowFront or getWindowRear raises it.
	 */
	void applyTyreStatusFlagsC(int flags) {
		if (ScreenUtils.isBitSet((byte) flags, 1)) {
			this.activity.frontRightLeak = true;
		}
		if (ScreenUtils.isBitSet((byte) flags, 2)) {
			this.activity.alertBlinkOn = true;
		}
		if (ScreenUtils.isBitSet((byte) flags, 3)) {
			this.activity.sensorError = true;
		}
		if (ScreenUtils.isBitSet((byte) flags, 0)) {
			this.activity.frontRightLowPressure = true;
		}
		if (ScreenUtils.isBitSet((byte) flags, 4)) {
			this.activity.sparePresent = true;
		}
	}

	void applyTyreStatusFlagsD(int flags) {
		if (ScreenUtils.isBitSet((byte) flags, 1)) {
			this.activity.rearRightLeak = true;
		}
		if (ScreenUtils.isBitSet((byte) flags, 2)) {
			this.activity.updatePending = true;
		}
		if (ScreenUtils.isBitSet((byte) flags, 3)) {
			this.activity.tyreBlinkFlag = true;
		}
		if (ScreenUtils.isBitSet((byte) flags, 0)) {
			this.activity.rearRightLowPressure = true;
		}
		if (ScreenUtils.isBitSet((byte) flags, 4)) {
			this.activity.sparePresent = true;
		}
	}

	void applyTyreStatusFlagsE(int flags) {
		if (ScreenUtils.isBitSet((byte) flags, 1)) {
			this.activity.rearLeftLeak = true;
		}
		if (ScreenUtils.isBitSet((byte) flags, 2)) {
			this.activity.alertBlinkPhase = true;
		}
		if (ScreenUtils.isBitSet((byte) flags, 3)) {
			this.activity.commError = true;
		}
		if (ScreenUtils.isBitSet((byte) flags, 0)) {
			this.activity.rearLeftLowPressure = true;
		}
		if (ScreenUtils.isBitSet((byte) flags, 4)) {
			this.activity.sparePresent = true;
		}
	}

	void applyTyreStatusFlagsF(int flags) {
		if (ScreenUtils.isBitSet((byte) flags, 1)) {
			this.activity.frontLeftLeak = true;
		}
		if (ScreenUtils.isBitSet((byte) flags, 2)) {
			this.activity.spareTyreDeflated = true;
		}
		if (ScreenUtils.isBitSet((byte) flags, 3)) {
			this.activity.sensorFault = true;
		}
		if (ScreenUtils.isBitSet((byte) flags, 0)) {
			this.activity.frontLeftLowPressure = true;
		}
		if (ScreenUtils.isBitSet((byte) flags, 4)) {
			this.activity.rearFlagAlert = true;
		}
	}

	/**
	 * Runs on whichever thread calls notifyObservers, so every hand-off is posted to the main
	 * looper. The string checks and the unpack are separate ifs, so "conversion_sync" passes the
	 * first block and enters the second.
	 */
	public void update(Observable observable, Object arg) {
		VehicleStatus status = null;
		Handler myHandler = new Handler(Looper.getMainLooper());
		if (arg instanceof String) {
			if (((String) arg).equals("Online")) {
				myHandler.post(new TpmsOnlineIconRunnable(this));
			}
			if (((String) arg).equals("Offline")) {
				myHandler.post(new TpmsOfflineIconRunnable(this));
			}
			if (((String) arg).equals("SWITCH TO ACC MODE")) {
				Log.v("", "AHU IS IN ACC MODE");
				myHandler.post(new TpmsReturnHomeRunnable(this));
			}
		}
		if ((arg instanceof VehicleStatus) || ((arg instanceof String) && ((String) arg).equals("conversion_sync"))) {
			Log.v("", "TPMS observer variant--" + AppState.vehicleVariant);
			// Runs before any apply method, since those only raise flags. setConnected(false) then
			// applies to the singleton for both kinds of argument.
			this.activity.resetFlags();
			try {
				VehicleStatus.getInstance().setConnected(false);
				if (arg instanceof String) {
					status = VehicleStatus.getInstance();
					// Posted before the flags below are applied, it executes later on the main
					// thread, after update returns if update itself runs there.
					myHandler.post(new TirePressureUpdater(this));
				} else {
					status = (VehicleStatus) arg;
				}
				// Bytes map to methods as follows: hood to A, sunroof to B, trunk to F, front door
				// to the alarm flags, rear door to C, front window to E and rear window to D. The
				// last three also feed the warning flags.
				applyTyreStatusFlagsA(status.getHood());
				applyTyreStatusFlagsB(status.getSunroof());
				applyTyreStatusFlagsF(status.getTrunk());
				applyTyreAlarmFlags(status.getDoorFront());
				applyTyreStatusFlagsC(status.getDoorRear());
				applyTyreStatusFlagsE(status.getWindowFront());
				applyTyreStatusFlagsD(status.getWindowRear());
				applyTyreWarningFlags(status.getDoorRear());
				applyTyreWarningFlags(status.getWindowFront());
				applyTyreWarningFlags(status.getWindowRear());
				// 9999 marks a reading that is not available
				if (status.getOilLife() == 9999) {
					((TextView) ((LinearLayout) this.activity
							.findViewById(R.id.view_rear_right_tyre))
							.findViewById(R.id.texdtForTyreTemp))
							.setText("T --");
				} else {
					// Only a real value updates lastTyreLayout and is posted; the placeholder
					// branch sets "T --" on the calling thread. Temperatures come from getOilLife,
					// getFuelRange, getTirePressure and getBatteryVoltage for positions 4, 3, 2
					// and 1.
					this.lastTyreLayout = (LinearLayout) this.activity
							.findViewById(R.id.view_rear_right_tyre);
					postTyreUpdate(status.getOilLife(),
							(TextView) ((LinearLayout) this.activity
									.findViewById(R.id.view_rear_right_tyre))
									.findViewById(R.id.texdtForTyreTemp),
							true, this.lastTyreLayout,  4);
				}
				if (status.getFuelRange() == 9999) {
					((TextView) ((LinearLayout) this.activity
							.findViewById(R.id.view_rear_left_tyre))
							.findViewById(R.id.texdtForTyreTemp))
							.setText("T --");
				} else {
					this.lastTyreLayout = (LinearLayout) this.activity
							.findViewById(R.id.view_rear_left_tyre);
					postTyreUpdate(status.getFuelRange(),
							(TextView) ((LinearLayout) this.activity
									.findViewById(R.id.view_rear_left_tyre))
									.findViewById(R.id.texdtForTyreTemp),
							true, this.lastTyreLayout, 3);
				}
				if (status.getTirePressure() == 9999) {
					((TextView) ((LinearLayout) this.activity
							.findViewById(R.id.view_front_right_tyre))
							.findViewById(R.id.texdtForTyreTemp))
							.setText("T --");
				} else {
					this.lastTyreLayout = (LinearLayout) this.activity
							.findViewById(R.id.view_front_right_tyre);
					postTyreUpdate(status.getTirePressure(),
							(TextView) ((LinearLayout) this.activity
									.findViewById(R.id.view_front_right_tyre))
									.findViewById(R.id.texdtForTyreTemp),
							true, this.lastTyreLayout,  2);
				}
				if (status.getBatteryVoltage() == 9999) {
					((TextView) ((LinearLayout) this.activity
							.findViewById(R.id.view_front_left_tyre))
							.findViewById(R.id.texdtForTyreTemp))
							.setText("T --");
				} else {
					this.lastTyreLayout = (LinearLayout) this.activity
							.findViewById(R.id.view_front_left_tyre);
					postTyreUpdate(status.getBatteryVoltage(),
							(TextView) ((LinearLayout) this.activity
									.findViewById(R.id.view_front_left_tyre))
									.findViewById(R.id.texdtForTyreTemp),
							true, this.lastTyreLayout,  1);
				}
				// Pressures follow the same pattern with isTemperature false and "P --", taken
				// from getSteerAngle, getBrakeForce, getThrottle and getRpm for positions 4 to 1.
				// For example, getSteerAngle 9999 shows "P --" on the rear right tyre and leaves
				// lastTyreLayout as the temperature pass left it.
				if (status.getSteerAngle() == 9999) {
					((TextView) ((LinearLayout) this.activity
							.findViewById(R.id.view_rear_right_tyre))
							.findViewById(R.id.texdtForTyrePressure))
							.setText("P --");
				} else {
					this.lastTyreLayout = (LinearLayout) this.activity
							.findViewById(R.id.view_rear_right_tyre);
					postTyreUpdate(status.getSteerAngle(),
							(TextView) ((LinearLayout) this.activity
									.findViewById(R.id.view_rear_right_tyre))
									.findViewById(R.id.texdtForTyrePressure),
							false, this.lastTyreLayout, 4);
				}
				if (status.getBrakeForce() == 9999) {
					((TextView) ((LinearLayout) this.activity
							.findViewById(R.id.view_rear_left_tyre))
							.findViewById(R.id.texdtForTyrePressure))
							.setText("P --");
				} else {
					this.lastTyreLayout = (LinearLayout) this.activity
							.findViewById(R.id.view_rear_left_tyre);
					postTyreUpdate(status.getBrakeForce(),
							(TextView) ((LinearLayout) this.activity
									.findViewById(R.id.view_rear_left_tyre))
									.findViewById(R.id.texdtForTyrePressure),
							false, this.lastTyreLayout,  3);
				}
				if (status.getThrottle() == 9999) {
					((TextView) ((LinearLayout) this.activity
							.findViewById(R.id.view_front_right_tyre))
							.findViewById(R.id.texdtForTyrePressure))
							.setText("P --");
				} else {
					this.lastTyreLayout = (LinearLayout) this.activity
							.findViewById(R.id.view_front_right_tyre);
					postTyreUpdate(status.getThrottle(),
							(TextView) ((LinearLayout) this.activity
									.findViewById(R.id.view_front_right_tyre))
									.findViewById(R.id.texdtForTyrePressure),
							false, this.lastTyreLayout, 2);
				}
				if (status.getRpm() == 9999) {
					((TextView) ((LinearLayout) this.activity
							.findViewById(R.id.view_front_left_tyre))
							.findViewById(R.id.texdtForTyrePressure))
							.setText("P --");
				} else {
					this.lastTyreLayout = (LinearLayout) this.activity
							.findViewById(R.id.view_front_left_tyre);
					postTyreUpdate(status.getRpm(),
							(TextView) ((LinearLayout) this.activity
									.findViewById(R.id.view_front_left_tyre))
									.findViewById(R.id.texdtForTyrePressure),
							false, this.lastTyreLayout, 1);
				}
				// Posted only when the getRpm reading was real and only after all readings, so on
				// the main queue it runs after those TyreReadingUpdater posts.
				if (status.getRpm() != 9999) {
					myHandler.post(this.activity.refreshTask);
				}
			} catch (Exception e) {
				// Any exception, such as a failed view cast or a null view, is printed and stops
				// the unpack, while flags and posts already made remain.
				e.printStackTrace();
			}
		}
	}
}
