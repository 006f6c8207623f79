/*
 * Callback interface that receives an error code, a message, a separate integer list size and a
 * list of KeyInfo entries.
 */
package com.brarolia.library.middle;

import com.brarolia.library.module.KeyInfo;

import java.util.List;

//获取所有key回调
public interface InnerGetKeyInfoCallback {
    void getKeyInfoCallback(int errorCode, String errorMsg, int listSize, List<KeyInfo> list);
}
