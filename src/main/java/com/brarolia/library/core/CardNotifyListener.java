/*
 * Receives card notices as a status code, data string and card id.
 */
package com.brarolia.library.core;

public interface CardNotifyListener {
    void onCardNotify(int status, String data, int id);
}
