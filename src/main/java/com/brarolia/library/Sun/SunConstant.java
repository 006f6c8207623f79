/*
 * Names the GATT descriptor and the leading bytes of each fixed lock command for SunLock; seal
 * copies each array into a 15-byte block with zeros after it. Most byte patterns here match
 * CommandTemplates under other names.
 */
package com.brarolia.library.Sun;

import com.brarolia.library.command.CommandConstants;

import java.util.UUID;

/**
 * Fixed commands of the lock protocol (the rest of the 15 bytes are 0) and the GATT descriptor.
 */
class SunConstant {
    /**
     * Standard Bluetooth Client Characteristic Configuration descriptor, which GATT clients write
     * to turn on notifications.
     */
    static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * The factory key, the same instance the command package uses.
     */
    static final byte[] BIND_DEVICE_PSD = CommandConstants.EMPTY_KEY;
    static final byte[] COMMAND_UNLOCK_LOCK = {0x01, 0x01};
    static final byte[] COMMAND_BATTERY = {0x01, 0x04};
    static final byte[] COMMAND_ADD_ADMIN = {0x02, 0x01};
    static final byte[] COMMAND_SEQ1 = {0x05, 0x01};
    static final byte[] COMMAND_SEQ2 = {0x05, 0x02};
    /**
     * The third byte carries a value: 10 fits a byte unchanged, while (byte) 240 wraps to -16 in
     * Java and is sent as 0xF0.
     */
    static final byte[] COMMAND_TIME_10S = {0x07, 0x04, 10};
    static final byte[] COMMAND_TIME_240S = {0x07, 0x04, (byte) 240};
    static final byte[] COMMAND_DEVICE_RESET = {0x07, 0x0B};
    static final byte[] COMMAND_REQUEST_ENTER_CARD_READER_MODE = {0x08, 0x02};
    static final byte[] COMMAND_CLEAR_CARD = {0x08, 0x06};
    static final byte[] COMMAND_CLEAR_CARD_V2 = {0x08, 0x0B};
    static final byte[] COMMAND_GET_LOCK_INFO = {(byte) 0xF5, 0x01};
    static final byte[] COMMAND_GET_LOCK_STATE = {(byte) 0xF5, 0x02};
    static final byte[] COMMAND_GET_KEY_COUNT = {(byte) 0xF5, 0x0B};
    static final byte[] COMMAND_UP_PARK = {0x01, 0x02};
    static final byte[] COMMAND_DOWN_PARK = {0x01, 0x03};
}
