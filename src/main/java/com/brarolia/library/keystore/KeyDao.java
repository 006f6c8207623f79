/*
 * Storage contract for downloaded keys: save a list, read all keys or one by lock MAC, and clear
 * them.
 */
package com.brarolia.library.keystore;

import com.brarolia.library.module.LocalKey;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloaded door keys, looked up by lock MAC.
 */
public interface KeyDao {
    LocalKey findByMac(String mac);

    ArrayList<LocalKey> getAll();

    void saveAll(List<LocalKey> keys);

    void deleteAll();
}
