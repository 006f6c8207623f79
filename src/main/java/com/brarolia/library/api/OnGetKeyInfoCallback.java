/*
 * Delivers one batch of KeyInfo entries plus nextStartId for the following request.
 */
package com.brarolia.library.api;

import com.brarolia.library.module.KeyInfo;

import java.util.List;

public interface OnGetKeyInfoCallback {
    void onGetKeyInfoCallback(int status, String msg, int nextStartId, List<KeyInfo> keyInfoList);
}
