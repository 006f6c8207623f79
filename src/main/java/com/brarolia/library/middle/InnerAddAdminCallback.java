/*
 * Callback interface that receives an error code, a message, a user ID, a nickname, avatar bytes,
 * an access number and an admin type.
 */
package com.brarolia.library.middle;

public interface InnerAddAdminCallback {

    void addAdminCallback(int errorCode, String errorMsg, String userID, String nickName, byte[] avatar, String accessNum, int adminType);
}
