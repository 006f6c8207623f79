/*
 * Listener receiving a status, a data string, a separate count and a KeyInfo list.
 */
package com.brarolia.library.core;

import com.brarolia.library.module.KeyInfo;

import java.util.List;

public interface KeyListCallback {
    void onKeyList(int status, String data, int count, List<KeyInfo> infos);
}
