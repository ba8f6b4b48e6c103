/*
 * Same frame layout and checksum order as VehicleInfoThread, but after four seconds and with bytes
 * 5 and 6 set to 4 and 2; it sends the frame, then sets the owner's nakReceived flag.
 */
package com.nortalix.accessory;

import com.nortalix.util.BluetoothIconHelper;
import com.nortalix.util.ConnectionManager;

final class VolumeThread implements Runnable {
    
    final AhuProtocol owner;

    VolumeThread(AhuProtocol protocol) {
        owner = protocol;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(4000);
            byte _payload[] = new byte[12];
            _payload[0] = -19;            // 0xED
            _payload[1] = 1;
            _payload[2] = 1;
            _payload[3] = 1;
            _payload[4] = 32;
            _payload[5] = 4;
            _payload[6] = 2;
            _payload[7] = 1;
            _payload[8] = 1;
            byte chksum[] = BluetoothIconHelper.computeChecksum(_payload);
            _payload[9] = chksum[0];
            _payload[10] = chksum[1];
            _payload[11] = -18;           // 0xEE
            if(ConnectionManager.getInstance() != null) {
            	ConnectionManager.getInstance().send(_payload);
            }
            System.out.println("volume thread started...");
            owner.nakReceived = true;
        } catch (Exception e) {
        	e.printStackTrace();
        }
    }
}
