/*
 * After a one-second wait, builds a 12-byte frame with markers at both ends and a two-byte
 * checksum before the end marker. It sends the frame if a ConnectionManager exists, then sets the
 * owner's nakReceived flag.
 */
package com.nortalix.accessory;

import com.nortalix.util.BluetoothIconHelper;
import com.nortalix.util.ConnectionManager;

final class VehicleInfoThread implements Runnable {
    
    final AhuProtocol owner;

    VehicleInfoThread(AhuProtocol protocol) {
        owner = protocol;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            byte _payload[] = new byte[12];
            _payload[0] = -19;            // 0xED
            _payload[1] = 1;
            _payload[2] = 1;
            _payload[3] = 1;
            _payload[4] = 32;
            _payload[5] = 2;
            _payload[6] = 1;
            _payload[7] = 1;
            _payload[8] = 1;
            // The checksum is computed while slots 9 to 11 still hold 0.
            byte chksum[] = BluetoothIconHelper.computeChecksum(_payload);
            _payload[9] = chksum[0];
            _payload[10] = chksum[1];
            _payload[11] = -18;           // 0xEE
            if(ConnectionManager.getInstance() != null) {
            	ConnectionManager.getInstance().send(_payload);
            }
            System.out.println("vehicle info thread started...");
            // Set even when nothing was sent; an interrupted sleep skips both the send and this
            // flag.
            owner.nakReceived = true;
        } catch (InterruptedException e) {
        	e.printStackTrace();
        }
    }
}
