/*
 * Static byte helpers for the lift-controller broadcast. They test whether one int array contains
 * another, pack floor numbers into an 8-byte bit map, and convert a long or a 16-byte block to and
 * from binary form. None of them keeps state.
 */
package com.brarolia.library.keystore;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * Byte helpers of the lift-controller broadcast.
 */
public class ByteUtils {

    /**
     * True when every target appears in values.
     */
    public static boolean containsAll(int[] values, int[] targets) {
        // A null array on either side gives false, while an empty targets array gives true because
        // the loop never rejects anything.
        if (values == null || targets == null) {
            return false;
        }
        // Checks each target with a linear scan of values, so the cost is targets times values;
        // duplicates in targets are simply checked again.
        for (int target : targets) {
            boolean found = false;
            for (int value : values) {
                if (value == target) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * Floors 1..64 as an 8-byte bit map, floor 1 in the high bit of byte 0 (the order the scan
     * response uses).
     */
    public static byte[] positionsToBytes(int[] positions) {
        byte[] bytes = new byte[8];
        if (positions != null) {
            for (int position : positions) {
                // Floors outside 1..64 are skipped silently, and a null array gives eight zero
                // bytes.
                if (position >= 1 && position <= 64) {
                    // Byte index is (floor-1)/8 and bit is 0x80 shifted right by (floor-1)%8; for
                    // example, floor 10 gives byte 1, 0x80 >> 1 = 0x40. Repeated floors OR the
                    // same bit.
                    bytes[(position - 1) / 8] |= (byte) (0x80 >> ((position - 1) % 8));
                }
            }
        }
        return bytes;
    }

    public static byte[] longToBytes(long value) {
        // Big-endian, so 1 becomes seven zero bytes followed by 0x01.
        return ByteBuffer.allocate(8).putLong(value).array();
    }

    public static UUID bytesToUuid(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        // The first 8 bytes form the most significant half. Fewer than 16 bytes throws
        // BufferUnderflowException, and bytes past 16 are ignored.
        return new UUID(buffer.getLong(), buffer.getLong());
    }
}
