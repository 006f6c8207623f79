/*
 * Callback interface that receives an error code, a message and one integer named parameters.
 */
package com.brarolia.library.middle;

public interface InnerChangeAddFingerprintManagementCallback {

    void changeAddFingerprintManagementCallback(int errorCode, String errorMsg, int parameters);
}
