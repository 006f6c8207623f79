/*
 * Declares the storage operations for LocalKey records, most of them keyed by MAC address: insert,
 * update, replace, delete, and reading one key or all keys.
 */
package com.brarolia.library.utils;

import com.brarolia.library.module.LocalKey;

import java.util.ArrayList;
import java.util.List;

public interface DBUtils {

    long insert(LocalKey localKey);

    int delete(String mac);

    int clear();

    int updateLocalKey(LocalKey localKey);

    void updateAll(List<LocalKey> localKeys);

    ArrayList<LocalKey> getAllLocalKeys();

    LocalKey getLocalKeyByMac(String mac);

    boolean isContainByMac(String mac);

    void deleteAll();

    long replace(LocalKey localKey);
}
