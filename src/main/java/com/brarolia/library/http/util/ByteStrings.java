/*
 * Static facade of byte and text conversions for the lock protocol. Most methods forward to
 * ToolsUtils or ByteUtils, and several pairs are aliases of the same call. decode validates its
 * input itself, toLong and toVersion do their own arithmetic, and no method keeps any state.
 */
package com.brarolia.library.http.util;

import com.brarolia.library.http.utils.ToolsUtils;
import com.brarolia.library.keystore.ByteUtils;

/**
 * Byte/text conversions of the lock protocol; most of the work is ToolsUtils'.
 */
public class ByteStrings {

    /**
     * A key as the server sends it (hex) to bytes; null when it is not hex.
     */
    public static byte[] decode(String hex) {
        // Rejects null, empty, odd-length and non-hex input before conversion; for example, "0a1"
        // fails on length and "zz" fails the pattern.
        if (hex == null || hex.length() == 0 || hex.length() % 2 != 0 || !hex.matches("[0-9a-fA-F]+")) {
            return null;
        }
        return ToolsUtils.hex2Bytes(hex);
    }

    /**
     * Bytes to lowercase hex, the form the server stores.
     */
    public static String encode(byte[] data) {
        return ToolsUtils.convertAesKeyBytesToHexDivider(data);
    }

    /**
     * Same call as encode; the two names give the same result.
     */
    public static String toHexString(byte[] data) {
        return ToolsUtils.convertAesKeyBytesToHexDivider(data);
    }

    /**
     * Uppercase hex, e.g. {0x0A, (byte) 0xFF} gives "0AFF".
     */
    public static String toHex(byte[] data) {
        return ToolsUtils.bytesToHex(data);
    }

    /**
     * Alias of toHex.
     */
    public static String bytesToHexString(byte[] data) {
        return ToolsUtils.bytesToHex(data);
    }

    /**
     * BCD digits as text, e.g. {0x12, 0x03} gives "1203".
     */
    public static String toDigits(byte[] data) {
        return ToolsUtils.bytesToHex(data);
    }

    /**
     * Unlike decode, this passes the text straight through without any length or character checks.
     */
    public static byte[] hexToBytes(String hex) {
        return ToolsUtils.StringtoHexBytes(hex);
    }

    /**
     * Flags as a string of 0/1 digits in argument order.
     */
    public static String toBinaryString(int a, int b, int c) {
        return ToolsUtils.testStringBuffer(a, b, c);
    }

    public static byte binaryToByte(String bits) {
        return ToolsUtils.BitToByte(bits);
    }

    /**
     * Every bit of the bytes, high bit first.
     */
    public static String bytesToBinaryString(byte[] data) {
        // Appends each byte's bit text in array order, so an empty array gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(ToolsUtils.byteToBit(b));
        }
        return sb.toString();
    }

    /**
     * Big-endian, 1 to 4 bytes.
     */
    public static int toInt(byte[] data) {
        return ToolsUtils.byteToInt(data);
    }

    /**
     * Big-endian unsigned, up to 8 bytes.
     */
    public static long toLong(byte[] data) {
        // Shifts in one byte at a time, so {0x01, 0x02} gives 1 and then (1 << 8) | 2 = 258. An
        // empty array gives 0, and with more than 8 bytes the leading ones are shifted out.
        long value = 0;
        for (byte b : data) {
            // The & 0xFF keeps a byte such as 0xFF as 255; without it, the sign extension to -1
            // would set every higher bit through the OR.
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /**
     * Floors as the 8-byte bit map of the lift commands.
     */
    public static byte[] toBytes(int[] floors) {
        // Same bit map as ByteUtils.positionsToBytes, which shows a worked example.
        return ByteUtils.positionsToBytes(floors);
    }

    /**
     * A version of one number per byte, e.g. {1, 2, 0, 3} gives "1.2.0.3".
     */
    public static String toVersion(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                sb.append('.');
            }
            // The & 0xFF reads each byte unsigned, so 0xFF prints as 255 rather than -1.
            sb.append(data[i] & 0xFF);
        }
        return sb.toString();
    }
}
