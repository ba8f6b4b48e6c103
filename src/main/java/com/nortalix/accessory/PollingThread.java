/*
 * Sends two requests through BluetoothIconHelper, five seconds apart, after a five-second wait and
 * before a final one, so a run blocks its thread about fifteen seconds.
 */
package com.nortalix.accessory;

import com.nortalix.util.BluetoothIconHelper;

final class PollingThread implements Runnable {
    
    final AhuProtocol owner;

    PollingThread(AhuProtocol protocol) {
        owner = protocol;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
        	e.printStackTrace();
        }
        BluetoothIconHelper.sendRequest(1, 5, null);
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
        	e.printStackTrace();
        }
        BluetoothIconHelper.sendRequest(1, 2, null);
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
        	e.printStackTrace();
        }
    }
}
