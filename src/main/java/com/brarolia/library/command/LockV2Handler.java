/*
 * Extends the inherited lock controller with two barrier commands and shares its session state:
 * busy, the session key emptyKeyA, commandState and expectedResponse. send writes the command
 * straight under the session key, or first an identity check of type 2. writeCharacteristic then
 * takes replies on the fff2 characteristic: a granted check triggers the pending command, and the
 * command's reply goes to the stored FloorCallback. Every other case goes to the superclass.
 */
package com.brarolia.library.command;

import android.bluetooth.BluetoothGattCharacteristic;

import com.brarolia.library.core.FloorCallback;
import com.brarolia.library.keystore.ErrorMessages;

/**
 * Handler of lock version "2", the parking lock: the door lock's commands plus raising and
 * lowering the barrier. Like the other commands, the first one of a session goes out after the
 * identity check.
 */
public class LockV2Handler extends BleLockController {

    private static final byte[] DOWN_PARK = {0x01, 0x03};
    private static final byte[] UP_PARK = {0x01, 0x02};

    /**
     * Only the latest caller's callback is kept; a second send before the reply replaces it.
     */
    private FloorCallback floorCallback;

    /**
     * Lowers the barrier (unlocks the parking space).
     */
    public void sendFloorData(byte[] key, FloorCallback callback) {
        send(key, callback, DOWN_PARK, 13);
    }

    /**
     * Raises the barrier.
     */
    public void sendFloorDataAlt(byte[] key, FloorCallback callback) {
        send(key, callback, UP_PARK, 14);
    }

    private void send(byte[] key, FloorCallback callback, byte[] command, int state) {
        floorCallback = callback;
        if (busy) {
            // When busy, the session key from an earlier check is reused and the command goes out
            // directly.
            enqueueWrite(codec.encrypt(command, emptyKeyA), characteristic);
            commandState = state;
        } else {
            enqueueWrite(codec.wrap(key, (byte) 2), characteristic);
            // State 10 marks an identity check in flight; the command to follow is recorded in
            // expectedResponse.
            commandState = 10;
        }
        // 98 + state encodes the command: 13 gives 111 for lowering and 14 gives 112 for raising;
        // a granted check subtracts 98 to recover it.
        expectedResponse = 98 + state;
    }

    @Override
    public void writeCharacteristic(BluetoothGattCharacteristic gattCharacteristic, byte[] data) {
        boolean reply = "0000fff2-0000-1000-8000-00805f9b34fb".equals(gattCharacteristic.getUuid().toString());
        // Anything other than a barrier reply, including identity answers for other commands, is
        // left to the superclass.
        if (!reply || (commandState != 13 && commandState != 14 && !(commandState == 10 && (expectedResponse == 111 || expectedResponse == 112)))) {
            super.writeCharacteristic(gattCharacteristic, data);
            return;
        }
        if (commandState == 10) {
            int code = codec.parseCode(data);
            if (code == 0) {
                busy = true;
                emptyKeyA = codec.readKey(data);
                // expectedResponse 111 restores state 13 and 112 restores state 14.
                commandState = expectedResponse - 98;
                enqueueWrite(codec.encrypt(commandState == 13 ? DOWN_PARK : UP_PARK, emptyKeyA), characteristic);
            } else if (floorCallback != null) {
                // A refused check reports its code with -1 in place of a value.
                floorCallback.onFloor(code, ErrorMessages.getMessage(code), -1);
            }
            return;
        }
        byte[] decrypted = codec.decode(data, emptyKeyA);
        byte[] command = commandState == 13 ? DOWN_PARK : UP_PARK;
        // Replies that fail the check byte or echo another command are dropped without a callback.
        if (codec.verify(data, decrypted) && decrypted[0] == command[0] && decrypted[1] == command[1] && floorCallback != null) {
            if (decrypted[2] == 0) {
                // Success passes reply byte 3 as an unsigned value, 0..255.
                floorCallback.onFloor(0, ErrorMessages.getMessage(0), decrypted[3] & 0xFF);
            } else {
                int code = convertCode(decrypted[2]);
                floorCallback.onFloor(code, ErrorMessages.getMessage(code), -1);
            }
        }
    }
}
