/*
 * Encrypts or decrypts whole AES blocks with a raw key. Both public methods build a fresh Cipher
 * per call, so calls share no state.
 */
package com.brarolia.library.lock;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 (ECB, no padding) of whole 16-byte blocks, as the locks use it.
 */
public class PayloadCipher {

    public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
        return run(Cipher.ENCRYPT_MODE, data, key);
    }

    public static byte[] decrypt(byte[] data, byte[] key) throws Exception {
        return run(Cipher.DECRYPT_MODE, data, key);
    }

    private static byte[] run(int mode, byte[] data, byte[] key) throws Exception {
        // With NoPadding, data length must be a multiple of 16, or doFinal throws
        // IllegalBlockSizeException.
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        // The key must be a valid AES length, 16 bytes for AES-128, or init throws
        // InvalidKeyException.
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }
}
