/*
 * Delivers card status, message, isShake and light ints, and raw sound/sleep bytes.
 */
package com.brarolia.library.api;

public interface OnCardStatusCallback {
    void onCardStatusCallback(int status, String msg, int isShake, int light, byte[] sound, byte[] sleep);
}
