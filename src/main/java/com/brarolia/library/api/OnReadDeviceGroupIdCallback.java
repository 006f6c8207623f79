/*
 * Listener receiving a status, an error message, a group id and an operator id.
 */
package com.brarolia.library.api;

public interface OnReadDeviceGroupIdCallback {
    void readDeviceGroupId(int status, String errorMsg, int groupID, int operatorID);
}
