/*
 * Delivers the status code and message that end an add-admin request.
 */
package com.brarolia.library.api;

public interface OnAddAdminCallback {
    void onAddAdminCallback(int status, String msg);
}
