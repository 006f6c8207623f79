/*
 * Delivers the status code and message of a card initialisation request.
 */
package com.brarolia.library.api;

public interface OnInitCardCallback {
    void onInitCardCallback(int status, String msg);
}
