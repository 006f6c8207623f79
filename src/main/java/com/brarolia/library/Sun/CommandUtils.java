/*
 * Renames Encryptor's frame methods for SunLock, each forwarding its arguments unchanged. Because
 * they share Encryptor's identityKey, checkPermission must run before isAccessConfirm and
 * parseAesKey on the same instance. The session key parseAesKey returns is then passed to
 * createCommandData and parseCommandData.
 */
package com.brarolia.library.Sun;

import com.brarolia.library.command.Encryptor;

/**
 * The frames of the lock protocol under the names SunLock uses; the work is Encryptor's.
 */
class CommandUtils extends Encryptor {

    byte[] checkPermission(byte[] key, byte type) {
        return wrap(key, type);
    }

    int isAccessConfirm(byte[] frame) {
        return parseCode(frame);
    }

    byte[] parseAesKey(byte[] frame) {
        return readKey(frame);
    }

    byte[] createCommandData(byte[] content, byte[] sessionKey) {
        return encrypt(content, sessionKey);
    }

    byte[] parseCommandData(byte[] frame, byte[] sessionKey) {
        return decode(frame, sessionKey);
    }

    boolean checkData(byte[] frame, byte[] decoded) {
        return verify(frame, decoded);
    }

    byte[] getAesKey(byte[] frame, byte[] decoded) {
        return extract(frame, decoded);
    }

    byte[] getParseData(byte[] frame, byte[] decoded) {
        return extractKeyInfo(frame, decoded);
    }

    /**
     * Joins a then b; Encryptor.decrypt concatenates rather than decrypts.
     */
    byte[] concat(byte[] a, byte[] b) {
        return decrypt(a, b);
    }
}
