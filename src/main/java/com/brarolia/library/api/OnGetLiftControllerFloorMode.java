/*
 * Listener receiving a state, its message text and an int floor mode.
 */
package com.brarolia.library.api;

public interface OnGetLiftControllerFloorMode {
    void onGetLiftControllerFloorMode(int state, String stateMsg, int floorMode);

}
