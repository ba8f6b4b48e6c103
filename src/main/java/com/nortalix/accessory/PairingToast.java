/*
 * SppConnector posts this to the main looper when the head unit is not bonded. It tells the
 * protocol's observers to finish the connecting activity, then asks the user to pair.
 */
package com.nortalix.accessory;

import android.widget.Toast;

import com.nortalix.util.AppState;

final class PairingToast implements Runnable {
    
    final SppConnector connector;

    PairingToast(SppConnector connector) {
        this.connector = connector;
    }

    @Override
    public void run() {
    	if(AppState.protocol != null) {
    		AppState.protocol.markChanged();
    		AppState.protocol.notifyObservers("Finish_Connecting_Activity");
    	}
        Toast.makeText(connector.service, "Please pair with infotainment system", Toast.LENGTH_SHORT).show();
    }
}
