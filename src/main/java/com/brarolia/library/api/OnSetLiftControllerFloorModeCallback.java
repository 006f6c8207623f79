/*
 * Listener receiving only a state code and its message text.
 */
package com.brarolia.library.api;

public interface OnSetLiftControllerFloorModeCallback {
    void onSetLiftControllerFloorModeCallback(int state, String stateMsg);

}
