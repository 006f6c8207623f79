/*
 * Delivers the status code and message of a delete-key request.
 */
package com.brarolia.library.api;

public interface OnDeleteKeyCallback {
    void onDeleteKeyCallback(int status, String msg);
}
