/*
 * Adapts DoorKeyImpl to KeyDao by forwarding each method to the inherited table call. deleteAll
 * has no override here, so the DoorKeyImpl method of that name fulfils the interface.
 */
package com.brarolia.library.keystore;

import android.content.Context;

import com.brarolia.library.module.LocalKey;
import com.brarolia.library.utils.DoorKeyImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * KeyDao on the SQLite keys table of DoorKeyImpl/DBHelper.
 */
public class LocalKeyDao extends DoorKeyImpl implements KeyDao {

    public LocalKeyDao(Context context) {
        super(context);
    }

    @Override
    public LocalKey findByMac(String mac) {
        return getLocalKeyByMac(mac);
    }

    @Override
    public ArrayList<LocalKey> getAll() {
        return getAllLocalKeys();
    }

    @Override
    public void saveAll(List<LocalKey> keys) {
        // Forwards to updateAll, which decides what happens to rows not in the list.
        updateAll(keys);
    }
}
