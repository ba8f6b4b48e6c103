/*
 * Decodes framed byte messages from the unit on the other end of a connection and builds fixed
 * 12-byte request, ack and nak frames for it. dispatchMessage routes each incoming frame by the
 * command id at byte 4, and data frames (33) go to handleReceivedData. handleReceivedData then
 * branches on the message type at byte 5 and the subtype at byte 6. Parsers fill shared singletons
 * (AudioState, VehicleStatus, VehicleInfo, SpeedConverter, ControlState, DisplayState) and static
 * AppState fields, then notify Observers with the record, a string event or an integer code. Most
 * parsers store the two bytes from BluetoothIconHelper.computeChecksum in a singleton, compare
 * them with the bytes after the payload, and answer with an ack or a nak.
 */
package com.nortalix.accessory;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.nortalix.data.AudioState;
import com.nortalix.data.ControlState;
import com.nortalix.data.DisplayState;
import com.nortalix.data.SpeedConverter;
import com.nortalix.data.VehicleStatus;
import com.nortalix.data.VehicleInfo;
import com.nortalix.data.XuvDatabaseHelper;
import com.nortalix.util.AppState;
import com.nortalix.util.BluetoothIconHelper;
import com.nortalix.util.ConnectionManager;
import com.nortalix.util.CrashHandler;
import com.nortalix.util.ScreenUtils;

import java.util.Arrays;
import java.util.Observable;

/**
 * The Class AhuProtocol.
 */
public class AhuProtocol extends Observable {

    /**
     * The Constant HEX_DIGITS.
     */
    protected static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * The audio thread.
     */
    Thread audioVolumeThread = null;

    /**
     * The vehicle info thread.
     */
    Thread vehicleInfoThread = null;

    /**
     * The nak received.
     */
    boolean nakReceived = false;

    /**
     * The context.
     */
    public Context context;

    /**
     * Instantiates a new AhuProtocol.
     *
     * @param context the context
     */
    public AhuProtocol(Context context) {
        this.context = context;
        // Installs the handler as the process-wide default for uncaught exceptions on every
        // thread, so each new instance replaces the handler set by the one before.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context));
    }

    /**
     * To hex string.
     *
     * @param bytes the bytes
     * @return the string
     */
    public static String toHexString(byte[] bytes) {
        // Gives two lowercase hex digits per byte, with negative bytes formatted as unsigned; for
        // example {(byte) 237, 1} becomes "ed01". Callers upper-case the result before searching
        // it.
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            String st = String.format("%02x", b);
            sb.append(st);
        }
        return sb.toString();
    }

    /**
     * Parse feature code byte.
     *
     * @param data    the data
     * @param handler the handler
     */
    private void parseFeatureCodeByte(byte[] data, Handler handler) {
        // Bit 0 of data[9] gates everything: when it is clear, both statuses become 0. Otherwise
        // bits 1 and 2 pick featureStatus (both set gives 3, only bit 1 gives 2, only bit 2 gives
        // 1, neither gives 0). dteStatus is 1 only when bits 4 and 0 are both set. Example: 0x13
        // sets bits 0, 1 and 4, giving featureStatus 2 and dteStatus 1.
        if ((data[9] & 0x1) == 0) {
            AppState.featureStatus = 0;
            AppState.dteStatus = 0;
        } else {
            if ((data[9] & (0x1 << 1)) == (0x1 << 1)
                    && (data[9] & (0x1 << 2)) == (0x1 << 2)) {
                AppState.featureStatus = 3;
            } else if ((data[9] & (0x1 << 1)) == (0x1 << 1)
                    && (data[9] & (0x1 << 2)) == 0) {
                AppState.featureStatus = 2;
            } else if ((data[9] & (0x1 << 1)) == 0
                    && (data[9] & (0x1 << 2)) == (0x1 << 2)) {
                AppState.featureStatus = 1;
            } else {
                AppState.featureStatus = 0;
            }
            if ((data[9] & (0x1 << 4)) == (0x1 << 4)
                    && (data[9] & (0x1 << 0)) == (0x1 << 0)) {
                AppState.dteStatus = 1;
            } else {
                AppState.dteStatus = 0;
            }

            Log.v("AFE_DTE_STATUS",
                    "featureCodeByte Set 0==>" + (data[9] & (0x1 << 0)));
            Log.v("AFE_DTE_STATUS",
                    "featureCodeByte Set 1==>" + (data[9] & (0x1 << 1)));
            Log.v("AFE_DTE_STATUS",
                    "featureCodeByte Set 2==>" + (data[9] & (0x1 << 2)));
            Log.v("AFE_DTE_STATUS",
                    "featureCodeByte Set 3==>" + (data[9] & (0x1 << 3)));
            Log.v("AFE_DTE_STATUS",
                    "featureCodeByte Set 4==>" + (data[9] & (0x1 << 4)));
            Log.v("AFE_DTE_STATUS",
                    "featureCodeByte Set 5==>" + (data[9] & (0x1 << 5)));
            Log.v("AFE_DTE_STATUS",
                    "featureCodeByte Set 6==>" + (data[9] & (0x1 << 0)));
            Log.v("AFE_DTE_STATUS",
                    "featureCodeByte Set 7==>" + (data[9] & (0x1 << 0)));
        }
    }

    /**
     * Mark changed on observable.
     */
    public void markChanged() {
        // Observable.setChanged is protected, so this lets other objects, such as startSession
        // through AppState.protocol, raise the changed flag. Without it, notifyObservers on this
        // instance would deliver nothing.
        this.setChanged();
    }

    /**
     * Compares the two checksum bytes that follow the payload of a frame.
     *
     * @param data   the data
     * @param first  the expected first checksum byte
     * @param second the expected second checksum byte
     * @return true if the frame holds both bytes and they match
     */
    private static boolean checksumMatches(byte[] data, int first, int second) {
        // data[7] is the payload length, so the checksum sits at 8 + length and 9 + length. With
        // length 1 that is indices 9 and 10, as in the 12-byte frames built below. Because data[7]
        // is signed, a length of -10 gives pos -2, and the bounds test returns false instead of
        // indexing.
        int pos = data[7] + 7 + 1;
        return pos >= 0 && pos + 1 < data.length
                && data[pos] == first && data[pos + 1] == second;
    }

    /**
     * Handle received data.
     *
     * @param data    the data
     * @param handler the handler
     */
    void handleReceivedData(byte[] data, Handler handler) {
        // The blocks below are separate ifs, not else-ifs. Type 2 is tested twice, at subtype 4
        // and then at subtypes 1 and 3, and the else further down sets dataRead false for every
        // type 2 frame that is not subtype 3, including units and vehicle info frames.
        Log.v("DoActionFor_AHU_Notify_and_Response",
                "parsereceived data read flag--" + AppState.dataRead);
        // A new helper is created on each call, and the unit, limit and overspeed values are read
        // fresh from it for every frame.
        final XuvDatabaseHelper dbHelper = new XuvDatabaseHelper(context);
        System.out.println("Vehicle variant before--" + AppState.vehicleVariant);
        if (5 == mapMessageType(data, 5)) {
            System.out.println("Vehicle general--");
            // Type 5, subtype 2 carries the vehicle variant in data[8] and the feature code byte
            // in data[9].
            if (2 == mapSubType(data, 6)) {
                Log.v("",
                        "tiretronis present value==>" + data[8]);
                // The switch event and toast fire only when the byte is 0 and the stored variant
                // was not already 0, so a repeated 0 frame does not repeat them.
                if (data[8] == 0 && data[8] != AppState.vehicleVariant) {
                    setChanged();
                    notifyObservers("SWITCH TO ACC MODE");
                    handler.post(new AccessoryModeToast(this));
                }
                AppState.vehicleVariant = data[8];
                // A byte of 0xFF (-1) is stored as variant 1. The switch test above ran before
                // this remap, against the raw value.
                if (data[8] == -1) {
                    AppState.vehicleVariant = 1;
                }
                System.out.println("AHU STATUS-->" + data[8]);
                setChanged();
                notifyObservers("AHU STATUS CHANGE");

                // Runs after the status event, so observers of "AHU STATUS CHANGE" still see the
                // feature and DTE statuses from the previous frame.
                parseFeatureCodeByte(data, handler);

            }
        }
        if (2 == mapMessageType(data, 5)) {
            if (4 == mapSubType(data, 6)) {
                // Byte 0 selects "US". When the stored unit was "UK", the limits are rewritten
                // first: Math.round gives 62 for the speed limit and 16 for the DTE limit. Byte 1
                // selects "UK" and, coming from "US", resets the limits to 100 and 25. Any other
                // byte changes nothing but still sends conversion_sync.
                if (data[8] == 0) {
                    if (dbHelper.getUnitStatus().equalsIgnoreCase("UK")) {
                        dbHelper.setSpeedLimit((int) Math.round(62.1118012));
                        dbHelper.setDteLimit((int) Math.round(15.5279503));
                    }
                    dbHelper.setUnitStatus("US");
                } else if (data[8] == 1) {
                    if (dbHelper.getUnitStatus().equalsIgnoreCase("US")) {
                        dbHelper.setDteLimit(25);
                        dbHelper.setSpeedLimit(100);
                    }
                    dbHelper.setUnitStatus("UK");
                }
                setChanged();
                notifyObservers("conversion_sync");

                Log.v(AhuProtocol.class.getSimpleName(),
                        "US/UK byte received from AHU==>"
                                + Arrays.toString(data));
            }
        }
        // The door, vehicle info and speed paths below call DisplayState.getInstance() without
        // their own null check, so the instance is created here first.
        if (DisplayState.getInstance() == null) {
            DisplayState.initialize();
        }
        if (1 == mapMessageType(data, 5)) {
            if (2 == mapSubType(data, 6)) {
                Log.v("", "in door open data alert...");
                String doorStr = toHexString(data).toUpperCase();
                // parseDoorFrames only logs the frames it finds in the hex text. parseDoorData
                // stores the tone byte, answers with an ack or nak, and notifies with the
                // ControlState.
                parseDoorFrames(doorStr, handler);
                parseDoorData(data, 8, handler);
                // A tone of 0 sends code 424 and clears the door warning. Any other tone, or a
                // missing ControlState, sends 423 and sets the warning.
                if (ControlState.getInstance() != null
                        && ControlState.getInstance().getTone() == 0) {
                    setChanged();
                    notifyObservers(Integer.valueOf(424));
                    DisplayState.getInstance().setDoorOpenWarning(0);

                } else {
                    setChanged();
                    notifyObservers(Integer.valueOf(423));
                    DisplayState.getInstance().setDoorOpenWarning(1);

                }
            }
            // Type 1, subtype 5 fills VehicleStatus. When the frame is too short, parseTpms
            // returns the record untouched after a nak, but the record is still marked connected
            // and sent to observers.
            if (5 == mapSubType(data, 6)) {
                VehicleStatus.initialize();
                VehicleStatus currentStatus = VehicleStatus.getInstance();
                currentStatus = parseTpms(currentStatus, data, 8);
                VehicleStatus.getInstance().setConnected(true);

                setChanged();
                notifyObservers(currentStatus);
                System.out.println("Vehicle variant TPMSAlert   data recived--");
            }

        }
        if (2 == mapMessageType(data, 5)) {
            if (1 == mapSubType(data, 6)) {

                NotificationManager notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                VehicleInfo.createInstance();
                // Interrupting only asks the earlier thread to stop. The new thread is started
                // regardless of whether the old one has finished.
                if (vehicleInfoThread != null
                        && vehicleInfoThread.isAlive()) {
                    vehicleInfoThread.interrupt();
                    System.out.println("volume thread stopped...");
                }
                System.out.println("volume thread datafromnak..." + nakReceived);
                vehicleInfoThread = new Thread(new VehicleInfoThread(this));
                vehicleInfoThread.start();

                VehicleInfo record = VehicleInfo.getInstance();

                // VehicleInfo is created just above, so getInstance() is not null here.
                // parseVehicleInfo compares the checksum through that singleton.
                record = parseVehicleInfo(record, data, 8);

                VehicleInfo.getInstance().setFlag(true);
                setChanged();
                notifyObservers(record);
                // A park lamp status of 1 and anything else are the only two cases. Every other value
                // takes the off path and cancels notification 1006.
                if (record.getParkLampStatus() == 1) {

                    setChanged();
                    System.out.println("park lamp on");
                    notifyObservers(Integer.valueOf(431));
                    DisplayState.getInstance().setParkLampWarning(1);

                } else {

                    setChanged();
                    notifyObservers(Integer.valueOf(432));
                    System.out.println("park lamp off");
                    notificationManager
                            .cancel(1006);
                    DisplayState.getInstance().setParkLampWarning(0);
                }
                // The DTE warning (429) needs dteLow at or below the stored limit and a
                // featureStatus of 1 or 3. Example: featureStatus 3, dteLow 10, limit 25 gives
                // 429. Any other case sends 430 and cancels notification 1005.
                if ((record.getDteLow() <= dbHelper.getDteLimitUk())
                        && (AppState.featureStatus != 2)
                        && (AppState.featureStatus != 0)) {

                    setChanged();
                    notifyObservers(Integer.valueOf(429));
                    DisplayState.getInstance().setDteWarning(1);

                } else {

                    setChanged();
                    notifyObservers(Integer.valueOf(430));
                    notificationManager
                            .cancel(1005);
                    DisplayState.getInstance().setDteWarning(0);
                }

                System.out.println("--VehicleInfo   data recived--");
            }
            if (3 == mapSubType(data, 6)) {
                // dataRead becomes true only here, for type 2 subtype 3. The else branch below
                // clears it for every other type 2 subtype.
                AppState.dataRead = true;

                SpeedConverter currSpeed = SpeedConverter.getInstance();

                currSpeed = parseSpeed(currSpeed, data, 8);

                NotificationManager notificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);

                // A speed frame may arrive before any vehicle info frame, so the VehicleInfo
                // singleton is created here when missing before its flag is set.
                if (VehicleInfo.getInstance() == null) {
                    VehicleInfo.createInstance();
                }
                VehicleInfo.getInstance().setFlag(true);

                // At or above the overspeed limit, the tick count rises only when getLastValue()
                // is 0, and ready is set. Below the limit, the count is reset, ready is cleared
                // and notification 1007 is cancelled. The integer code is sent before the
                // SpeedConverter itself.
                if (currSpeed.getSpeed() >= dbHelper.getOverspeedUk()) {
                    if (currSpeed.getLastValue() == 0) {
                        currSpeed.incrementTickCount();
                    }
                    currSpeed.setReady(true);

                    setChanged();
                    notifyObservers(Integer.valueOf(433));
                    DisplayState.getInstance().setOverspeedWarning(1);
                } else {

                    setChanged();
                    notifyObservers(Integer.valueOf(434));
                    currSpeed.resetTickCount();
                    currSpeed.setReady(false);
                    notificationManager
                            .cancel(1007);
                    DisplayState.getInstance().setOverspeedWarning(0);
                }

                setChanged();
                notifyObservers(currSpeed);

                System.out.println("speed db--" + dbHelper.getOverspeedUk());
                System.out.println("speed received--" + currSpeed.getSpeed());

                System.out.println("--Vehicle_Speed_and_RPM   data recived--");
            } else {
                AppState.dataRead = false;

                System.out
                        .println("--Vehicle_Speed_and_RPM   data not recived--");
            }
        }
        // Audio frames test data[6] directly instead of using mapSubType. For subtypes 1 to 3 the
        // result is the same.
        if (4 == mapMessageType(data, 5)) {
            Log.v("", "audio control data bit=>" + data[8]);
            if (1 == data[6]) {
                AudioState.initialize();
                AudioState currState = AudioState.getInstance();
                currState = parseAudioData(currState, data, 8);
                AudioState.getInstance().setMuted(true);

                setChanged();
                notifyObservers(currState);
            }
            if (2 == data[6]) {
                System.out.println("data bit for volume control--" + data[8]);
                AudioState.initialize();
                AudioState currState = AudioState.getInstance();
                if (audioVolumeThread != null && audioVolumeThread.isAlive()) {
                    audioVolumeThread.interrupt();
                    System.out.println("volume thread stopped...");
                }
                System.out.println("volume thread datafromnak..." + nakReceived);
                // Restarts the VolumeThread the same way the vehicle info path restarts its
                // thread: interrupt any live one, then start a fresh one.
                audioVolumeThread = new Thread(new VolumeThread(this));
                audioVolumeThread.start();
                // As for 4/3, parseVolume compares against the checksum stored here.
                byte[] chksum = BluetoothIconHelper.computeChecksum(data);
                currState.setMode(chksum[0]);
                currState.setSubMode(chksum[1]);
                currState.setVolumeLevel(parseVolume(data, 8));
                AudioState.getInstance().setMuted(true);

                setChanged();
                // Observers get the integer 2 instead of the AudioState, so they must read the new
                // volume level from the singleton.
                notifyObservers(Integer.valueOf(2));
            }
            if (3 == data[6]) {
                Log.v("", "data bit for song info=>" + data[8]);
                AudioState.initialize();
                AudioState currState = AudioState.getInstance();
                // Stores the checksum before parseSongName runs, because that method compares
                // against the values held in the AudioState singleton.
                byte[] chksum = BluetoothIconHelper.computeChecksum(data);
                currState.setMode(chksum[0]);
                currState.setSubMode(chksum[1]);
                AudioState.getInstance().setLabel(parseSongName(data, 8));
                AudioState.getInstance().setMuted(true);
                setChanged();
                notifyObservers(currState);
            }
        }

    }

    /**
     * Builds the ack frame.
     *
     * @param msg_id     the msg_id
     * @param sub_msg_id the sub_msg_id
     * @param data       the data
     * @return the byte[]
     */
    public byte[] buildAckFrame(byte msg_id, byte sub_msg_id, byte[] data) {
        // Frame layout shared by every builder: byte 0 is 0xED (237), byte 4 the command id (1
        // here for ack, matching case 1 in dispatchMessage), bytes 5 and 6 the message type and
        // subtype, byte 7 a payload length of 1, byte 8 the payload, bytes 9 and 10 the checksum,
        // and byte 11 0xEE (-18).
        byte[] ackArray = new byte[12];
        ackArray[0] = (byte) 237;
        ackArray[1] = 1;
        ackArray[2] = 1;
        ackArray[3] = 0;
        ackArray[4] = 1;
        ackArray[5] = msg_id;
        ackArray[6] = sub_msg_id;
        ackArray[7] = 1;
        ackArray[8] = 1;
        // The checksum is computed while bytes 9 to 11 are still zero, so whatever computeChecksum
        // reads there sees zeros.
        byte[] chk = BluetoothIconHelper.computeChecksum(ackArray);
        ackArray[9] = chk[0];
        ackArray[10] = chk[1];
        ackArray[11] = (byte) -18;

        return ackArray;
    }

    /**
     * Builds the audio request.
     *
     * @return the byte[]
     */
    public byte[] buildAudioRequest() {
        // Requests type 4, subtype 1, the full audio state that handleReceivedData passes to
        // parseAudioData.
        byte[] ackArray = new byte[12];
        ackArray[0] = (byte) 237;
        ackArray[1] = 1;
        ackArray[2] = 1;
        ackArray[3] = 1;
        ackArray[4] = 32;
        ackArray[5] = 4;
        ackArray[6] = 1;
        ackArray[7] = 1;
        ackArray[8] = 1;
        byte[] chk = BluetoothIconHelper.computeChecksum(ackArray);
        ackArray[9] = chk[0];
        ackArray[10] = chk[1];
        ackArray[11] = (byte) -18;

        return ackArray;
    }

    /**
     * Builds the nack frame.
     *
     * @param msg_id     the msg_id
     * @param sub_msg_id the sub_msg_id
     * @param data       the data
     * @return the byte[]
     */
    public byte[] buildNackFrame(byte msg_id, byte sub_msg_id, byte[] data) {
        // Identical to buildAckFrame except byte 4 is 2, the nak command id that dispatchMessage
        // sends to showErrorToast.
        byte[] ackArray = new byte[12];
        ackArray[0] = (byte) 237;
        ackArray[1] = 1;
        ackArray[2] = 1;
        ackArray[3] = 0;
        ackArray[4] = 2;
        ackArray[5] = msg_id;
        ackArray[6] = sub_msg_id;
        ackArray[7] = 1;
        ackArray[8] = 1;
        byte[] chk = BluetoothIconHelper.computeChecksum(ackArray);
        ackArray[9] = chk[0];
        ackArray[10] = chk[1];
        ackArray[11] = (byte) -18;

        return ackArray;
    }

    /**
     * Builds the song info request.
     *
     * @return the byte[]
     */
    public byte[] buildSongInfoRequest() {
        // Requests type 4, subtype 3, the song name frame read by parseSongName.
        byte[] ackArray = new byte[12];
        ackArray[0] = (byte) 237;
        ackArray[1] = 1;
        ackArray[2] = 1;
        ackArray[3] = 1;
        ackArray[4] = 32;
        ackArray[5] = 4;
        ackArray[6] = 3;
        ackArray[7] = 1;
        ackArray[8] = 1;
        byte[] chk = BluetoothIconHelper.computeChecksum(ackArray);
        ackArray[9] = chk[0];
        ackArray[10] = chk[1];
        ackArray[11] = (byte) -18;

        return ackArray;
    }

    /**
     * Builds the unit request.
     *
     * @param unit the unit
     * @return the byte[]
     */
    public byte[] buildUnitRequest(boolean unit) {
        // Uses command id 17 with type 5, subtype 1. The payload byte is 1 for true and 0 for
        // false. An ack echoing type 5 and subtype 1 is what dispatchMessage treats as the
        // connection coming online.
        byte[] ackArray = new byte[12];
        ackArray[0] = (byte) 237;
        ackArray[1] = 1;
        ackArray[2] = 1;
        ackArray[3] = 0;
        ackArray[4] = 17;
        ackArray[5] = 5;
        ackArray[6] = 1;
        ackArray[7] = 1;

        if (unit) {
            ackArray[8] = 1;
        } else {
            ackArray[8] = 0;
        }

        byte[] chk = BluetoothIconHelper.computeChecksum(ackArray);
        ackArray[9] = chk[0];
        ackArray[10] = chk[1];
        ackArray[11] = (byte) -18;

        return ackArray;
    }

    /**
     * Builds the vehicle info request.
     *
     * @return the byte[]
     */
    public byte[] buildVehicleInfoRequest() {
        // Requests type 2, subtype 1, the frame handled by parseVehicleInfo.
        byte[] ackArray = new byte[12];
        ackArray[0] = (byte) 237;
        ackArray[1] = 1;
        ackArray[2] = 1;
        ackArray[3] = 1;
        ackArray[4] = 32;
        ackArray[5] = 2;
        ackArray[6] = 1;
        ackArray[7] = 1;
        ackArray[8] = 1;
        byte[] chk = BluetoothIconHelper.computeChecksum(ackArray);
        ackArray[9] = chk[0];
        ackArray[10] = chk[1];
        ackArray[11] = (byte) -18;

        return ackArray;
    }

    /**
     * Builds the volume request.
     *
     * @return the byte[]
     */
    public byte[] buildVolumeRequest() {
        // Requests type 4, subtype 2, the volume frame handled by parseVolume.
        byte[] ackArray = new byte[12];
        ackArray[0] = (byte) 237;
        ackArray[1] = 1;
        ackArray[2] = 1;
        ackArray[3] = 1;
        ackArray[4] = 32;
        ackArray[5] = 4;
        ackArray[6] = 2;
        ackArray[7] = 1;
        ackArray[8] = 1;

        byte[] chk = BluetoothIconHelper.computeChecksum(ackArray);
        ackArray[9] = chk[0];
        ackArray[10] = chk[1];
        ackArray[11] = (byte) -18;

        return ackArray;
    }

    /**
     * Builds the tpms request.
     *
     * @return the byte[]
     */
    public byte[] buildTpmsRequest() {
        // Unlike the other requests, byte 3 is 0 here. The ids are type 5, subtype 2, the same
        // pair handleReceivedData reads as the vehicle variant frame.
        byte[] ackArray = new byte[12];
        ackArray[0] = (byte) 237;
        ackArray[1] = 1;
        ackArray[2] = 1;
        ackArray[3] = 0;
        ackArray[4] = 32;
        ackArray[5] = 5;
        ackArray[6] = 2;
        ackArray[7] = 1;
        ackArray[8] = 1;
        byte[] chk = BluetoothIconHelper.computeChecksum(ackArray);
        ackArray[9] = chk[0];
        ackArray[10] = chk[1];
        ackArray[11] = (byte) -18;

        return ackArray;
    }

    /**
     * Parses the audio data.
     *
     * @param record the record
     * @param data   the data
     * @param idx    the idx
     * @return the audio state
     */
    AudioState parseAudioData(AudioState record, byte[] data, int idx) {
        // A status byte of 0 gets a nak through BluetoothIconHelper and leaves the record
        // unchanged. Otherwise the fields are read relative to idx, with pairs combined big-endian
        // into 16 bits; for example 0x01, 0x2C gives 300.
        try {
            System.out.println("audio data bit=>" + data[8]);
            if (data[8] == 0) {
                BluetoothIconHelper.sendNack(data[5], data[6], data);
            } else {

                record.setSourceId(data[idx]);
                record.setGain(data[idx + 1]);
                record.setBrightness(data[idx + 2]);
                record.setSourceIndex((data[(idx + 3)] & 0xFF) << 8
                        | data[(idx + 4)] & 0xFF);
                Log.v("",
                        "audio control frequency==>" + record.getSourceIndex());
                record.setZone((data[(idx + 5)] & 0xFF) << 8
                        | data[(idx + 6)] & 0xFF);
                record.setBass((data[(idx + 7)] & 0xFF) << 8
                        | data[(idx + 8)] & 0xFF);
                record.setTreble((data[(idx + 9)] & 0xFF) << 8
                        | data[(idx + 10)] & 0xFF);
                record.setLoudness((data[(idx + 11)] & 0xFF) << 8
                        | data[(idx + 12)] & 0xFF);
                record.setFade((data[(idx + 13)] & 0xFF) << 8
                        | data[(idx + 14)] & 0xFF);
                record.setMid((data[(idx + 15)] & 0xFF) << 8
                        | data[(idx + 16)] & 0xFF);
                // Indices 40 and 41 are absolute, not relative to idx, so the frame needs at least
                // 42 bytes. A shorter frame throws inside the try, and the record comes back with
                // only the fields set before that point.
                record.setSubwoofer(data[40]);
                Log.v("", "Preset frequency index==>" + data[40]);
                record.setRearVolume(data[41]);
                byte[] return_chksum = BluetoothIconHelper.computeChecksum(data);
                record.setMode(return_chksum[0]);
                record.setSubMode(return_chksum[1]);
                // The record is compared through the AudioState singleton, which is the same
                // object when called from handleReceivedData, so the values stored just above are
                // the ones checked.
                if (checksumMatches(data, AudioState.getInstance().getMode(),
                        AudioState.getInstance().getSubMode())) {
                    BluetoothIconHelper.sendAck(data[5], data[6], data);
                } else {
                    byte[] ackArray = buildNackFrame(data[5], data[6], data);
                    ConnectionManager.getInstance().send(ackArray);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return record;
    }

    /**
     * Parses the song name.
     *
     * @param data the data
     * @param idx  the idx
     * @return the string
     */
    String parseSongName(byte[] data, int idx) {
        // Relies on the caller having stored this frame's checksum in AudioState first. Otherwise
        // the comparison uses the previous frame's values.
        if (checksumMatches(data, AudioState.getInstance().getMode(),
                AudioState.getInstance().getSubMode())) {
            BluetoothIconHelper.sendAck(data[5], data[6], data);

        } else {
            byte[] ackArray = buildNackFrame(data[5], data[6], data);
            ConnectionManager.getInstance().send(ackArray);
        }

        String songName = new String();
        // Reads bytes from index 9 up to index 31, or to the end of the frame, stopping at the
        // first zero byte. Each byte is widened to a char in 0 to 255.
        for (int i = 9; i < 32 && i < data.length; i++) {
            char c = (char) data[i];
            if (c == (char) 0x00) {
                break;
            }
            songName = songName.concat(Character.toString((char) (data[i] & 0xFF)));
            System.out.println("Str---   " + (char) (data[i] & 0xFF));
        }

        Log.v("", "songName--" + songName);

        // Removes characters above 0x7F, so bytes such as 0xE9 disappear. For example 'H', 'i', 0
        // gives "Hi".
        return songName.replaceAll("[^\\x00-\\x7F]", "");
    }

    /**
     * Parses the volume.
     *
     * @param data the data
     * @param idx  the idx
     * @return the int
     */
    int parseVolume(byte[] data, int idx) {
        if (checksumMatches(data, AudioState.getInstance().getMode(),
                AudioState.getInstance().getSubMode())) {
            BluetoothIconHelper.sendAck(data[5], data[6], data);
        } else {
            byte[] ackArray = buildNackFrame(data[5], data[6], data);
            ConnectionManager.getInstance().send(ackArray);
        }
        // The volume is the second payload byte, data[9] when idx is 8, returned as a signed byte
        // after the ack or nak has been sent.
        return data[idx + 1];
    }

    /**
     * Parses the door data.
     *
     * @param data    the data
     * @param idx     the idx
     * @param handler the handler
     */
    void parseDoorData(byte[] data, int idx, Handler handler) {
        ControlState.initialize();
        byte tone = data[idx];
        String doorStr = toHexString(data).toUpperCase();
        Log.v("doorStr frames--", "" + doorStr);

        // The tone byte and the checksum pair are stored in ControlState before the comparison.
        // That stored tone is what handleReceivedData reads right after this call to pick code 423
        // or 424.
        ControlState.getInstance().setTone(tone);
        byte[] return_chksum = BluetoothIconHelper.computeChecksum(data);
        ControlState.getInstance().setInputMode(return_chksum[0]);
        ControlState.getInstance().setOutputMode(return_chksum[1]);
        if (checksumMatches(data, ControlState.getInstance().getInputMode(),
                ControlState.getInstance().getOutputMode())) {
            BluetoothIconHelper.sendAck(data[5], data[6], data);
            Log.v("", "acknack in send ACK..");
        } else {
            byte[] ackArray = buildNackFrame(data[5], data[6], data);
            ConnectionManager.getInstance().send(ackArray);
            Log.v("", "acknack in send NACK..");
        }
        // Observers are notified on both the ack and the nak path, after enabled is set.
        setChanged();
        ControlState.getInstance().setEnabled(true);
        notifyObservers(ControlState.getInstance());
        Log.v("in door open", "notifying");

    }

    /**
     * Map message type.
     *
     * @param b     the b
     * @param index the index
     * @return the int
     */
    int mapMessageType(byte[] b, int index) {
        // Passes types 1 to 5 and 8 through unchanged and maps any other byte to 0. Because no
        // handler tests for 0, unknown types match none of the branches in handleReceivedData.
        switch (b[index]) {
            case 8:
                return 8;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                return 0;

        }
    }

    /**
     * Maps the sub types.
     *
     * @param b     the b
     * @param index the index
     * @return the int
     */
    int mapSubType(byte[] b, int index) {
        // Passes subtypes 1 to 6 through unchanged and maps anything else to 0, which no branch
        // tests for.
        switch (b[index]) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            default:
                return 0;

        }
    }

    /**
     * Map command id.
     *
     * @param b     the b
     * @param index the index
     * @return the int
     */
    int mapCommandId(byte[] b, int index) {
        // Passes command ids 1, 2, 16, 17 and 33 through unchanged, and anything else becomes 0,
        // which dispatchMessage ignores.
        switch (b[index]) {
            case 33:
                return 33;
            case 16:
                return 16;
            case 17:
                return 17;
            case 2:
                return 2;
            case 1:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Parses the speed.
     *
     * @param record the record
     * @param data   the data
     * @param idx    the idx
     * @return the speed converter
     */
    SpeedConverter parseSpeed(SpeedConverter record, byte[] data, int idx) {
        // The raw speed is a big-endian 16-bit value from idx and idx + 1; for example 0x00, 0x64
        // gives 100 before SpeedConverter.convert is applied.
        int high = (data[idx] & 0xFF) << 8;
        System.out.println("");
        record.convert(high | (data[idx + 1] & 0xFF));
        Log.i("",
                "spped received from CAN==>" + record.getSpeed());
        byte[] return_chksum = BluetoothIconHelper.computeChecksum(data);
        // The checksum pair is stored in the left and right levels of the record, then read back
        // through the singleton for the comparison.
        record.setLeftLevel(return_chksum[0]);
        record.setRightLevel(return_chksum[1]);
        if (checksumMatches(data, SpeedConverter.getInstance().getLeftLevel(),
                SpeedConverter.getInstance().getRightLevel())) {
            BluetoothIconHelper.sendAck(data[5], data[6], data);
        } else {
            byte[] ackArray = buildNackFrame(data[5], data[6], data);
            ConnectionManager.getInstance().send(ackArray);
        }

        return record;
    }

    /**
     * Parses the tpms.
     *
     * @param record the record
     * @param data   the data
     * @param idx    the idx
     * @return the vehicle status
     */
    VehicleStatus parseTpms(VehicleStatus record, byte[] data, int idx) {
        System.out.println("start");

        for (int i = 0; i < data.length; i++) {
            System.out.println("start tpms data--" + data[i]);
        }
        System.out.println("start end");

        // Needs at least idx + 17 bytes, 25 when idx is 8. Shorter frames get a nak and the record
        // is returned unchanged.
        if (data.length <= idx + 16) {
            byte[] ackArray = buildNackFrame(data[5], data[6], data);
            ConnectionManager.getInstance().send(ackArray);
            return record;
        }

        record.setSunroof(data[idx]);

        // Offsets are not stored in field order: hood is idx + 1, trunk idx + 2, front window idx
        // + 3, rear door idx + 4, rear window idx + 5, front door idx + 6.
        record.setTrunk((short) data[(idx + 2)]);
        record.setHood((short) data[(idx + 1)]);

        record.setWindowRear((short) data[(idx + 5)]);
        record.setWindowFront((short) data[(idx + 3)]);
        record.setDoorRear((short) data[(idx + 4)]);
        record.setDoorFront((short) data[(idx + 6)]);

        // These five values are masked to 0 to 255. The short casts that follow keep the sign,
        // giving -128 to 127.
        record.setBatteryVoltage(data[idx + 7] & 0xFF);
        record.setTirePressure(data[idx + 8] & 0xFF);
        record.setOilLife(data[idx + 9] & 0xFF);
        record.setFuelRange(data[idx + 10] & 0xFF);
        record.setCoolantTemp(data[idx + 11] & 0xFF);
        record.setRpm((short) data[idx + 12]);
        record.setThrottle((short) data[idx + 13]);
        record.setSteerAngle((short) data[idx + 14]);
        record.setBrakeForce((short) data[idx + 15]);
        record.setTorque((short) data[idx + 16]);
        byte[] return_chksum = BluetoothIconHelper.computeChecksum(data);
        // The checksum pair goes into the climate mode and fan speed fields so it can be compared
        // through the VehicleStatus singleton.
        record.setClimateMode(return_chksum[0]);
        record.setFanSpeed(return_chksum[1]);
        if (checksumMatches(data, VehicleStatus.getInstance().getClimateMode(),
                VehicleStatus.getInstance().getFanSpeed())) {
            BluetoothIconHelper.sendAck(data[5], data[6], data);
        } else {
            byte[] ackArray = buildNackFrame(data[5], data[6], data);
            ConnectionManager.getInstance().send(ackArray);
        }
        return record;
    }

    /**
     * Parses the vehicle info.
     *
     * @param record the record
     * @param data   the data
     * @param idx    the idx
     * @return the vehicle status2
     */
    VehicleInfo parseVehicleInfo(VehicleInfo record, byte[] data, int idx) {
        for (int i = 0; i < data.length; i++) {
            Log.i("",
                    "Frame for vehicle info received from CAN=>"
                            + data[i]);
        }
        // Needs at least idx + 5 bytes, 13 when idx is 8. A shorter frame gets a nak, and the
        // record keeps its previous park lamp and DTE values, which handleReceivedData then uses
        // for its warnings.
        if (data.length <= idx + 4) {
            byte[] ackArray = buildNackFrame(data[5], data[6], data);
            ConnectionManager.getInstance().send(ackArray);
            return record;
        }
        record.setParkLampStatus(data[idx]);
        Log.v("", "Status Park Lamp==>" + record.getParkLampStatus());
        // DTE and mileage are kept as separate high and low bytes. Only the low DTE byte is
        // compared against the limit in handleReceivedData.
        record.setDteHigh(data[(idx + 1)]);
        record.setDteLow(data[(idx + 2)]);
        Log.i("", "dte high=>" + data[idx + 1]);
        Log.i("", "dte low=>" + data[idx + 2]);
        Log.i("", "DET received from CAN=>" + data[idx + 1]);
        Log.i("", "DET received from CAN=>" + data[idx + 2]);
        record.setMileageHigh(data[(idx + 3)]);
        record.setMileageLow(data[(idx + 4)]);
        Log.i("", "Milege received from CAN=>" + data[idx + 3]);
        Log.i("", "Milege received from CAN=>" + data[idx + 4]);
        byte[] return_chksum = BluetoothIconHelper.computeChecksum(data);
        // The checksum pair is stored in the two status bytes so the comparison can read it from
        // the VehicleInfo singleton.
        record.setStatusByte1(return_chksum[0]);
        record.setStatusByte2(return_chksum[1]);
        if (checksumMatches(data, VehicleInfo.getInstance().getStatusByte1(),
                VehicleInfo.getInstance().getStatusByte2())) {
            BluetoothIconHelper.sendAck(data[5], data[6], data);
        } else {
            byte[] ackArray = buildNackFrame(data[5], data[6], data);
            ConnectionManager.getInstance().send(ackArray);
        }

        return record;
    }

    /**
     * Show error toast.
     *
     * @param mDataBytes the m data bytes
     * @param mHandler   the m handler
     */
    public void showErrorToast(byte[] mDataBytes, Handler mHandler) {
        String toastMsg = "";
        // Each of bits 0 to 4 of data[8] appends one phrase, each with a leading space. For
        // example 0x05 gives " CheckSum Failed Function Not Supported". With none of these bits
        // set, an empty string is sent.
        if (ScreenUtils.isBitSet(mDataBytes[8], 0)) {
            toastMsg = toastMsg.concat(" CheckSum Failed");
        }
        if (ScreenUtils.isBitSet(mDataBytes[8], 1)) {
            toastMsg = toastMsg.concat(" Feature Not Supported");
        }
        if (ScreenUtils.isBitSet(mDataBytes[8], 2)) {
            toastMsg = toastMsg.concat(" Function Not Supported");
        }
        if (ScreenUtils.isBitSet(mDataBytes[8], 3)) {
            toastMsg = toastMsg.concat(" App ID mismatch");
        }
        if (ScreenUtils.isBitSet(mDataBytes[8], 4)) {
            toastMsg = toastMsg.concat(" Network Issue");
        }
        // The text reaches the handler as message 7 with the string under the key "toast".
        Message m = mHandler.obtainMessage(7);
        Bundle b = new Bundle();
        b.putString("toast", toastMsg);
        m.setData(b);
        mHandler.sendMessage(m);

    }

    /**
     * Parses the door frames.
     *
     * @param frameStr the frame str
     * @param handler  the handler
     */
    public void parseDoorFrames(String frameStr, Handler handler) {

        // Searches the upper-case hex text for an "ED" start and the first "EE" end, with the end
        // moved past the two marker characters. If either marker is missing, the scan stops.
        int startIndex = frameStr.indexOf("ED");
        int endIndex = frameStr.indexOf("EE");
        if (endIndex != -1) {
            endIndex += 2;
        }
        if ((startIndex == -1) || (endIndex == -1))
            return;

        // Each recursive call gets a strictly shorter string, so the scan ends. Example: in
        // "01EE02ED21...EE", the end is 4 and the start is 6, so the scan resumes at "ED21...EE".
        if (startIndex < endIndex) {
            String substr = frameStr.substring(startIndex, endIndex);
            System.out.println("substr--" + substr);
            // "210102" is command 0x21 followed by type 1, subtype 2, the door alert frame.
            // Finding it only produces a log line.
            if (substr.contains("210102")) {
                Log.v("", "door open substr--" + substr);
            }

            if (endIndex < frameStr.length()) {
                parseDoorFrames(frameStr.substring(endIndex, frameStr.length()),
                        handler);
            }
        } else if (startIndex < frameStr.length()) {
            parseDoorFrames(frameStr.substring(startIndex, frameStr.length()),
                    handler);
        }
    }

    /**
     * Dispatches a received frame by its command id.
     *
     * @param data              the data
     * @param handler           the handler
     * @param connectionManager the connection manager
     */
    public void dispatchMessage(byte[] data, Handler handler,
                                ConnectionManager connectionManager) {
        // Frames shorter than 10 bytes are dropped before any index is read.
        if (data == null || data.length < 10) {
            return;
        }
        switch (mapCommandId(data, 4)) {
            case 1:
                // Only an ack for type 5, subtype 1 marks the connection online. It sends handler
                // message 4, sets ahuOnline and dataRead, notifies "Online", and starts a
                // StatusRefresher thread. Acks for other ids are only logged.
                if (data[5] == 5 && data[6] == 1 && data[6] == 1) {
                    Message m = handler.obtainMessage(4);
                    Bundle b = new Bundle();
                    b.putString("Infotainment System", "ACME DRIVELINK");
                    m.setData(b);
                    handler.sendMessage(m);
                    AppState.ahuOnline = true;
                    setChanged();
                    AppState.dataRead = true;
                    notifyObservers("Online");
                    BluetoothIconHelper.onConnected();
                    new Thread(new StatusRefresher(this)).start();
                }
                System.out.println("recived Acknowledge_ID ");
                break;
            case 2:
                showErrorToast(data, handler);
                System.out.println("recived Not_Acknowledge_ID ");
                // A nak for subtype 1 still sets ahuOnline, although the error toast has already
                // been queued.
                if (data[6] == 1) {
                    AppState.ahuOnline = true;
                }
                break;
            case 33:
                handleReceivedData(data, handler);

                break;
            default:
                break;

        }
    }

    /**
     * Start session.
     */
    public void startSession() {
        try {
            // Blocks the calling thread for one second before initialising. An exception here,
            // including an interrupt during the sleep, is printed and skips all remaining steps.
            Thread.sleep(1000);
            BluetoothIconHelper.initStatus();
            BluetoothIconHelper.initAudio();
            BluetoothIconHelper.initVehicle();
            BluetoothIconHelper.initSpeed();
            // The polling thread is started before DisplayState is checked, so it can run while
            // the instance is still being created here.
            new Thread(new PollingThread(this)).start();
            if (DisplayState.getInstance() == null) {
                DisplayState.initialize();
            }

            // This notifies through AppState.protocol, which need not be this instance.
            AppState.protocol.markChanged();
            AppState.protocol.notifyObservers(DisplayState.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
