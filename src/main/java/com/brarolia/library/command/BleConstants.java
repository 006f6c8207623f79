/*
 * Holds the notification descriptor UUID and leading command bytes used by the command package.
 */
package com.brarolia.library.command;

import java.util.UUID;

class BleConstants {
    static final UUID CLIENT_CONFIG_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * The same instance as CommandConstants.EMPTY_KEY, so the identity checks recognise it.
     */
    static final byte[] DEFAULT_COMMAND = CommandConstants.EMPTY_KEY;
    /**
     * Leading bytes only; seal pads them with zeros to 15.
     */
    static final byte[] REQUEST_COMMAND = {(byte) 0xF7, 0x00};
    static final byte[] SECOND_REQUEST_COMMAND = {0x06, 0x01};
}
