package com.brarolia.library;

import com.brarolia.library.c.BleCommands;
import com.brarolia.library.command.BleLockController;
import com.brarolia.library.command.LockV2Handler;
import com.brarolia.library.module.Device;

public class LockHandlerFactory {

    // Lock version "2" uses its own command handler; all others use the default one
    public static BleCommands create(Device device) {
        // Any version other than exactly "2", including null, gets BleLockController; equals is
        // called on the literal so a null version does not throw, though a null device still
        // would.
        BleCommands bleCommands = null;
        if ("2".equals(device.getLockVersion())) {
            bleCommands = new LockV2Handler();
        } else {
            bleCommands = new BleLockController();
        }
        return bleCommands;
    }
}
