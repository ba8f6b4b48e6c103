/*
 * Holds vehicle readings in one shared instance. getInstance returns it only after createInstance
 * has run and returns null before that. DTE and mileage arrive as separate high and low bytes and
 * are combined into 16-bit values.
 */
package com.nortalix.data;

import android.util.Log;

public class VehicleInfo {

	private static VehicleInfo instance;
	private int speedSetting;

	private int parkLampStatus;
	private int dteLow;
	private int dteHigh;
	private int mileage;
	private int mileageLow;
	private int mileageHigh;
	private int rangeValue;
	private int autoWiperStatus;
	private int autoLampStatus;
	public boolean flag = false;
	byte statusByte1;
	byte statusByte2;

	private VehicleInfo() {

	}

	public static VehicleInfo getInstance() {

		return instance;
	}

	public static void createInstance() {

		if (instance == null) {
			instance = new VehicleInfo();
		}

	}

	/**
	 * Inverts the incoming code: 0 stores 1, and any other value stores 0.
	 */
	public void setParkLampStatus(int status) {
		if (status == 0) {
			this.parkLampStatus = 1;

		} else {
			this.parkLampStatus = 0;
		}

	}

	public int getParkLampStatus() {
		return parkLampStatus;
	}

	/**
	 * Must run before setDteLow, which ORs this shifted byte into the low one. Masking with 0xff
	 * maps a signed byte such as -1 to 255.
	 */
	public void setDteHigh(int value) {
		dteHigh = value & 0xff;
		dteHigh = dteHigh << 8;
		Log.v("dte High=>", "" + value);
		Log.v("DTE High=>", "" + dteHigh);
	}

	public void setDteLow(int value) {
		Log.v("dte Low got=>", "" + value);
		dteLow = value & 0xff;
		// Example: high byte 0x01 followed by low byte 0x2C gives 256 | 44 = 300, which getDteLow
		// then returns.
		dteLow = dteHigh | dteLow;
		Log.v("dte Low=>", "" + value);
		Log.v("DTE Low=>", "" + dteLow);

	}

	public void setMileageHigh(int value) {
		this.mileageHigh = value & 0xff;
		Log.v("", "Milege High 1==>" + mileageHigh);
		this.mileageHigh = mileageHigh << 8;

	}

	/**
	 * Combines the bytes the same way setDteLow does: setMileageHigh must run first, and
	 * getMileageLow returns the combined value.
	 */
	public void setMileageLow(int value) {
		mileageLow = value & 0xff;
		Log.v("", "Milege High 2==>" + mileageLow);
		mileageLow = mileageHigh | mileageLow;

		Log.v("", "Milege High 3==>" + mileageLow);
	}

	public void setStatusByte1(byte value) {
		statusByte1 = value;
	}

	public void setStatusByte2(byte value) {
		statusByte2 = value;
	}

	public byte getStatusByte1() {
		return statusByte1;
	}

	public byte getStatusByte2() {
		return statusByte2;
	}

	public void setFlag(boolean value) {
		flag = value;
	}

	public int getDteLow() {
		return dteLow;
	}

	public int getSpeedSetting() {
		return speedSetting;
	}

	public int getMileage() {
		return mileage;
	}

	public boolean isFlag() {
		return flag;
	}

	public int getRangeValue() {
		return rangeValue;
	}

	public int getMileageLow() {
		return mileageLow;
	}

	public int getAutoWiperStatus() {
		return autoWiperStatus;
	}

	public int getAutoLampStatus() {
		return autoLampStatus;
	}

}
