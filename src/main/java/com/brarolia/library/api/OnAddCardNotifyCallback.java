/*
 * Delivers a card-addition notice: status code, message and the card id.
 */
package com.brarolia.library.api;

public interface OnAddCardNotifyCallback {
    void onAddCardNotifyCallback(int status, String msg, int id);
}
