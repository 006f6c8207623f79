/*
 * Callback interface that receives an error code, a message and an integer operate state.
 */
package com.brarolia.library.middle;

public interface InnerUserOperateParkLockCallback {

    void userOperateParkUnlock(int errorCode, String errorMsg, int operateState);
}
