/*
 * Builds and reads the lock's frames: seal pads a command to 15 bytes, adds a check byte summed
 * over the block and the plain tail, encrypts the block with PayloadCipher and appends the tail,
 * and decode and verify reverse this. The only state is identityKey, set by wrap and read by
 * parseCode and readKey, so an identity answer can be read only by the instance that sent the
 * check, after sending it. Session commands take their key as an argument instead.
 */
package com.brarolia.library.command;

import com.brarolia.library.lock.PayloadCipher;

import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Frames of the lock protocol. Every frame is 20 bytes: an AES-128 block (a 15-byte command or
 * reply plus a check byte) followed by 4 plain bytes. The identity check (wrap) is encrypted with
 * the user's key and answered with the session key; every later frame uses the session key.
 */
public class Encryptor {

    public static final int FRAME_LENGTH = 20;

    /**
     * Key of the last identity check, used to read its answer.
     */
    private byte[] identityKey = new byte[0];

    /**
     * The AES key inside a user key: 16 bytes as they are, bytes 16..31 of a longer key, else a
     * digest of the key.
     */
    public static byte[] cipherKey(byte[] key) {
        // A 16-byte key comes back as the same array, not a copy; a null key throws
        // NullPointerException here.
        if (key.length == 16) {
            return key;
        }
        // A 48-byte key also yields bytes 16..31 only, ignoring bytes 32..47.
        if (key.length >= 32) {
            return Arrays.copyOfRange(key, 16, 32);
        }
        try {
            // Lengths 0..15 and 17..31 fall through to MD5, whose 16-byte digest fits AES-128.
            return MessageDigest.getInstance("MD5").digest(key);
        } catch (Exception e) {
            // A missing MD5 provider becomes an unchecked exception, so callers need no throws
            // clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Check byte of a block: the sum of its 15 bytes and the frame's plain tail.
     */
    public static byte check(byte[] block, byte[] tail) {
        int sum = 0;
        for (int i = 0; i < 15; i++) {
            sum += block[i] & 0xFF;
        }
        for (byte b : tail) {
            sum += b & 0xFF;
        }
        // The cast keeps the low 8 bits: bytes 0xFF and 0x02 sum to 257, giving check byte 0x01.
        return (byte) sum;
    }

    /**
     * A frame of content (at most 15 bytes) and tail (4 bytes) under the 16-byte key; empty
     * without a session key.
     */
    public static byte[] seal(byte[] content, byte[] tail, byte[] key) {
        // A null or wrong-length key gives an empty frame instead of an exception.
        if (key == null || key.length != 16) {
            return new byte[0];
        }
        byte[] block = new byte[16];
        // Longer content is cut at 15 bytes; a 2-byte command fills bytes 0..1 and bytes 2..14
        // stay 0.
        System.arraycopy(content, 0, block, 0, Math.min(content.length, 15));
        // The check covers plaintext, so verify can test it only after decryption.
        block[15] = check(block, tail);
        try {
            // copyOf sizes the result to 20 bytes; the tail then overwrites positions 16..19.
            byte[] frame = Arrays.copyOf(PayloadCipher.encrypt(block, key), FRAME_LENGTH);
            System.arraycopy(tail, 0, frame, 16, 4);
            return frame;
        } catch (Exception e) {
            // Any encryption failure, or a tail shorter than 4 bytes, yields an empty frame.
            return new byte[0];
        }
    }

    /**
     * A command frame under the session key.
     */
    public byte[] encrypt(byte[] content, byte[] sessionKey) {
        // Command frames carry a zero tail, so their check byte depends on the block alone.
        return seal(content, new byte[4], sessionKey);
    }

    /**
     * The identity check: permission type (1 admin, 2 user, 3 binding with the factory key) and
     * the time, under the key's AES part; the tail names the key by its first 4 bytes.
     */
    public byte[] wrap(byte[] key, byte type) {
        // Each call replaces the remembered key, so only the latest check's answer can be read.
        identityKey = cipherKey(key);
        byte[] content = new byte[15];
        // Bytes 0 and 1 are the header parseCode expects repeated in the answer.
        content[0] = 0x04;
        content[1] = 0x01;
        content[2] = type;
        // Seconds since the epoch, written big-endian into bytes 3..6: 0x5F000000 gives 5F 00 00
        // 00; only the low 32 bits are kept.
        long now = System.currentTimeMillis() / 1000;
        for (int i = 0; i < 4; i++) {
            content[3 + i] = (byte) (now >> (24 - 8 * i));
        }
        byte[] tail = new byte[4];
        // The tail takes the raw key's first bytes, not cipherKey's; a key shorter than 4 bytes
        // leaves zeros.
        System.arraycopy(key, 0, tail, 0, Math.min(4, key.length));
        return seal(content, tail, identityKey);
    }

    /**
     * The identity check, under the name the later request methods use.
     */
    public byte[] encrypt(byte[] key, byte type) {
        // Java picks this overload when the second argument is a byte, and the session overload
        // when it is a byte array.
        return wrap(key, type);
    }

    /**
     * The 16 bytes of the AES block; empty when the frame or key does not fit.
     */
    public byte[] decode(byte[] frame, byte[] key) {
        // Only a 20-byte frame and a 16-byte key are decrypted; any failure yields an empty array,
        // which verify rejects.
        if (frame == null || frame.length != FRAME_LENGTH || key == null || key.length != 16) {
            return new byte[0];
        }
        try {
            return PayloadCipher.decrypt(Arrays.copyOf(frame, 16), key);
        } catch (Exception e) {
            return new byte[0];
        }
    }

    public boolean verify(byte[] frame, byte[] decoded) {
        // The && stops before the tail is read when decoding failed; the tail counts in the sum
        // exactly as in seal.
        return decoded.length == 16 && decoded[15] == check(decoded, Arrays.copyOfRange(frame, 16, FRAME_LENGTH));
    }

    /**
     * The 16 data bytes of a reply: bytes 3..14 of the block and the 4 plain bytes.
     */
    public byte[] extract(byte[] frame, byte[] decoded) {
        byte[] data = new byte[16];
        // Skips header and status bytes 0..2 and check byte 15, then appends the tail: 12 + 4 = 16
        // bytes.
        System.arraycopy(decoded, 3, data, 0, 12);
        System.arraycopy(frame, 16, data, 12, 4);
        return data;
    }

    /**
     * The key list of a getKeyInfo reply has the same layout as any other reply data.
     */
    public byte[] extractKeyInfo(byte[] frame, byte[] decoded) {
        return extract(frame, decoded);
    }

    /**
     * a followed by b (two halves of one value, or a block and its plain tail).
     */
    public byte[] decrypt(byte[] a, byte[] b) {
        // A 16-byte block and a 4-byte tail give a 20-byte array; neither input is changed.
        byte[] joined = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, joined, a.length, b.length);
        return joined;
    }

    /**
     * Result of the identity check: 0 when granted, the lock's refusal as a result code, -11 when
     * the answer does not check out.
     */
    public int parseCode(byte[] frame) {
        byte[] decoded = decode(frame, identityKey);
        // The answer must decode under identityKey, pass the check byte and repeat the 04 01
        // header; otherwise the result is -11.
        if (!verify(frame, decoded) || decoded[0] != 0x04 || decoded[1] != 0x01) {
            return -11;
        }
        // & 0xFF keeps high bytes positive before negating: refusal byte 2 gives -12 and 0xFF
        // gives -265.
        return decoded[2] == 0 ? 0 : -(decoded[2] & 0xFF) - 10;
    }

    /**
     * The session key an identity answer carries.
     */
    public byte[] readKey(byte[] frame) {
        // Decrypts again under identityKey; callers check parseCode first, as LockV2Handler does,
        // so extract gets a 16-byte block.
        return extract(frame, decode(frame, identityKey));
    }
}
