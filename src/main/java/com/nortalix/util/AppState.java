package com.nortalix.util;

import com.nortalix.accessory.AhuProtocol;

/**
 * Holder of the app's shared state: the one protocol observable and the flags that the
 * service, the protocol and the screens read and write.
 */
public class AppState {

	/** The one AhuProtocol: observers register on it, frames are dispatched to it. */
	public static AhuProtocol protocol;

	/** The screen in front, in getClass().toString() form. */
	public static String currentActivity = "";
	public static int screenState;

	/** Head unit's variant byte (5/2): 1 with TPMS, 0 accessory mode. */
	public static int vehicleVariant;
	/** Feature byte (5/2): 0 none, 1..3 which fuel features. */
	public static int featureStatus;
	public static int dteStatus;
	public static boolean headUnitBonded;

	/**
	 * Set once the head unit answers; the icon shows online only with this and state 3. Cleared
	 * when the link drops.
	 */
	public static boolean ahuOnline;
	public static boolean dataRead;
	public static boolean isConnected;
	/**
	 * Set by ConnectionManager.disconnect().
	 */
	public static boolean connectStopped;
	public static boolean serviceDestroyed;
	public static boolean serviceStopped;
	/**
	 * Start empty rather than null, so string calls on them need no null check.
	 */
	public static String sppState = "";
	public static String deviceName = "";

	public static boolean alertShown;
	public static boolean parkLampAlertShown;
	public static int dteAlertShown;
	public static int alertState;
	public static boolean alertTimerRunning;
	public static boolean continuousData;

	public static boolean isInMenu;
	public static boolean screenOpened;
	public static boolean vehicleInfoStarted;
	public static boolean isBackwardLongPress;
	public static boolean isForwardLongPress;

	public static int distanceLimit;
	public static int speedLimit;
	public static int sourceMode;
	public static int activeMode;
	public static int vehicleDataState;
}
