/*
 * Shows a short "Accessory Mode" toast with the owner protocol's context; as a Runnable it can be
 * posted to a looper thread.
 */
package com.nortalix.accessory;

import android.widget.Toast;

final class AccessoryModeToast implements Runnable {
    
    final AhuProtocol owner;

    AccessoryModeToast(AhuProtocol protocol) {
        owner = protocol;
    }

    @Override
    public void run() {
        Toast.makeText(owner.context, "Accessory Mode", Toast.LENGTH_SHORT).show();
    }
}
