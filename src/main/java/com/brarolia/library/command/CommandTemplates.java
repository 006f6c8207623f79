/*
 * Holds the leading bytes of fixed commands; seal copies each into a 15-byte block, leaving the
 * rest zero.
 */
package com.brarolia.library.command;

/**
 * Fixed commands (the rest of the 15 bytes are 0); the replies repeat their first two bytes.
 */
class CommandTemplates {
    /**
     * Two command bytes, the same as SunConstant.COMMAND_ADD_ADMIN, despite the name.
     */
    static final byte[] EMPTY_KEY = {0x02, 0x01};
    static final byte[] EMPTY_KEY_RESEND = {0x01, 0x01};
    static final byte[] BATTERY = {0x01, 0x04};
    static final byte[] GATEWAY_ID = {0x07, 0x04, 10};
    /**
     * (byte) 240 is stored as -16 and sent as 0xF0.
     */
    static final byte[] POWER_SAVE_TEST = {0x07, 0x04, (byte) 240};
    static final byte[] SCAN_MIRROR = {0x08, 0x02};
    static final byte[] MODE = {0x08, 0x06};
    static final byte[] RESET_RECORDS = {0x07, 0x0B};
    static final byte[] SMS_NUMBER = {(byte) 0xF5, 0x01};
    static final byte[] SMS_KEY = {(byte) 0xF5, 0x02};
    static final byte[] ALARM_STATE = {(byte) 0xF5, 0x0B};
    static final byte[] DEVICE_INFO = {0x05, 0x01};
    static final byte[] DEVICE_DETAILS = {0x05, 0x02};
}
