/*
 * Stores and reads LocalKey records in the table that DBHelper defines, matching rows by the mac
 * column. One writable database handle is opened in the constructor and shared by every method.
 * Writes copy each LocalKey getter into ContentValues under the DBHelper column names, and reads
 * copy each column back through the matching setter. The write and read lists must therefore be
 * changed together when a column is added. Lookups and deletes by MAC remove colons from the
 * argument first.
 */
package com.brarolia.library.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brarolia.library.module.LocalKey;

import java.util.ArrayList;
import java.util.List;

public class DoorKeyImpl implements DBUtils {
    private SQLiteDatabase db;
    private DBHelper mDBHelper;
    private Context mContext;

    public DoorKeyImpl(Context context) {
        this.mContext = context;
        mDBHelper = new DBHelper(context);
        // getWritableDatabase may create or upgrade the file through DBHelper, so constructing
        // this object can run the schema code and do disk work.
        db = mDBHelper.getWritableDatabase();
    }

    @Override
    public long insert(LocalKey key) {
        ContentValues values = new ContentValues();
        // The key's id goes into key_id, and SQLite assigns the id column itself.
        values.put(DBHelper.KEY_ID, key.getId());
        values.put(DBHelper.MAC, key.getMac());
        values.put(DBHelper.CIPHER_ID, key.getCipherId());
        values.put(DBHelper.AESKEY, key.getAeskey());
        values.put(DBHelper.RSSI, key.getRssi());
        values.put(DBHelper.NAME, key.getName());
        values.put(DBHelper.CREATED_AT, key.getCreatedAt());
        values.put(DBHelper.VALID_BEGIN, key.getValidBegin());
        values.put(DBHelper.VALID_END, key.getValidEnd());
        values.put(DBHelper.MODEL, key.getModel());
        values.put(DBHelper.DEVICE_TYPE, key.getDeviceType());
        // Returns the new row id, or -1 if the insert fails. An existing row with the same MAC is
        // not removed, so repeated inserts add duplicate rows.
        return db.insert(DBHelper.TABLE_NAME, null, values);
    }

    @Override
    public int delete(String mac) {
        String where = DBHelper.MAC + " = ? ";
        // Colons are removed before matching, so "AA:BB:CC" deletes rows whose mac is "AABBCC".
        // Returns the number of rows removed. mac must not be null.
        String[] args = {String.valueOf(mac.replaceAll(":", ""))};
        return db.delete(DBHelper.TABLE_NAME, where, args);
    }

    @Override
    public int clear() {
        return db.delete(DBHelper.TABLE_NAME, null, null);
    }

    @Override
    public int updateLocalKey(LocalKey key) {
        ContentValues values = new ContentValues();
        values.put(DBHelper.KEY_ID, key.getId());
        values.put(DBHelper.MAC, key.getMac());
        values.put(DBHelper.CIPHER_ID, key.getCipherId());
        values.put(DBHelper.AESKEY, key.getAeskey());
        values.put(DBHelper.RSSI, key.getRssi());
        values.put(DBHelper.NAME, key.getName());
        values.put(DBHelper.CREATED_AT, key.getCreatedAt());
        values.put(DBHelper.VALID_BEGIN, key.getValidBegin());
        values.put(DBHelper.VALID_END, key.getValidEnd());
        values.put(DBHelper.MODEL, key.getModel());
        values.put(DBHelper.DEVICE_TYPE, key.getDeviceType());
        String where = DBHelper.MAC + " = ? ";
        // The MAC is matched as given, without removing colons. Returns the number of rows
        // changed, which is 0 when none match, and in that case nothing is inserted.
        String[] args = {String.valueOf(key.getMac())};
        return db.update(DBHelper.TABLE_NAME, values, where, args);
    }

    @Override
    public void updateAll(List<LocalKey> localKeys) {
        // A null list is ignored. Each element goes through replace, so each MAC ends up with one
        // fresh row, and when two elements share a MAC the later one wins.
        if (localKeys == null) {
            return;
        }
        for (LocalKey key : localKeys) {
            replace(key);
        }
    }

    @Override
    public ArrayList<LocalKey> getAllLocalKeys() {
        ArrayList<LocalKey> list = new ArrayList<>();
        Cursor cursor = db.query(DBHelper.TABLE_NAME, null, null, null, null, null, null);
        if (cursor == null) {
            return list;
        }
        // An empty result closes the cursor here because this early return comes before the try,
        // so the finally block below does not run.
        if (cursor.getCount() <= 0) {
            cursor.close();
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                LocalKey key = new LocalKey();
                key.setId(cursor.getString(cursor.getColumnIndex(DBHelper.KEY_ID)));
                key.setMac(cursor.getString(cursor.getColumnIndex(DBHelper.MAC)));
                key.setCipherId(cursor.getString(cursor.getColumnIndex(DBHelper.CIPHER_ID)));
                key.setAeskey(cursor.getString(cursor.getColumnIndex(DBHelper.AESKEY)));
                key.setRssi(cursor.getInt(cursor.getColumnIndex(DBHelper.RSSI)));
                key.setName(cursor.getString(cursor.getColumnIndex(DBHelper.NAME)));
                key.setCreatedAt(cursor.getLong(cursor.getColumnIndex(DBHelper.CREATED_AT)));
                key.setValidBegin(cursor.getLong(cursor.getColumnIndex(DBHelper.VALID_BEGIN)));
                key.setValidEnd(cursor.getLong(cursor.getColumnIndex(DBHelper.VALID_END)));
                key.setModel(cursor.getString(cursor.getColumnIndex(DBHelper.MODEL)));
                key.setDeviceType(cursor.getString(cursor.getColumnIndex(DBHelper.DEVICE_TYPE)));
                list.add(key);
            }
        } catch (Exception e) {
            // Keep the keys read before the failure.
            return list;
        } finally {
            // This also runs after the catch's return, so the cursor is closed on every path that
            // enters the try.
            cursor.close();
        }
        return list;
    }

    @Override
    public LocalKey getLocalKeyByMac(String mac) {
        LocalKey key = null;
        // Colons are removed as in delete. Only the first matching row is read, and null is
        // returned when no row matches or when reading a column fails.
        String[] args = {String.valueOf(mac.replaceAll(":", ""))};
        Cursor cursor = db.query(DBHelper.TABLE_NAME, null, DBHelper.MAC + " = ? ", args, null, null,
                null);
        try {
            if (cursor.moveToFirst()) {
                key = new LocalKey();
                key.setId(cursor.getString(cursor.getColumnIndex(DBHelper.KEY_ID)));
                key.setMac(cursor.getString(cursor.getColumnIndex(DBHelper.MAC)));
                key.setCipherId(cursor.getString(cursor.getColumnIndex(DBHelper.CIPHER_ID)));
                key.setAeskey(cursor.getString(cursor.getColumnIndex(DBHelper.AESKEY)));
                key.setRssi(cursor.getInt(cursor.getColumnIndex(DBHelper.RSSI)));
                key.setName(cursor.getString(cursor.getColumnIndex(DBHelper.NAME)));
                key.setCreatedAt(cursor.getLong(cursor.getColumnIndex(DBHelper.CREATED_AT)));
                key.setValidBegin(cursor.getLong(cursor.getColumnIndex(DBHelper.VALID_BEGIN)));
                key.setValidEnd(cursor.getLong(cursor.getColumnIndex(DBHelper.VALID_END)));
                key.setModel(cursor.getString(cursor.getColumnIndex(DBHelper.MODEL)));
                key.setDeviceType(cursor.getString(cursor.getColumnIndex(DBHelper.DEVICE_TYPE)));
            }
        } catch (Exception e) {
            return null;
        } finally {
            cursor.close();
        }
        return key;
    }

    @Override
    public boolean isContainByMac(String mac) {
        boolean flag = false;
        String[] args = {mac.replaceAll(":", "")};
        // The id-descending order does not change the answer, since the method only checks whether
        // a first row exists.
        Cursor cursor = db.query(DBHelper.TABLE_NAME, null, DBHelper.MAC + " = ? ", args, null, null,
                DBHelper.ID + " desc");
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                flag = true;
            }
            cursor.close();
        }
        return flag;
    }

    @Override
    public void deleteAll() {
        db.execSQL("DELETE FROM " + DBHelper.TABLE_NAME);
    }

    @Override
    public long replace(LocalKey key) {
        ContentValues cv = new ContentValues();
        cv.put(DBHelper.KEY_ID, key.getId());
        cv.put(DBHelper.MAC, key.getMac());
        cv.put(DBHelper.CIPHER_ID, key.getCipherId());
        cv.put(DBHelper.AESKEY, key.getAeskey());
        // An rssi of 0 is stored as -55. Any other value, such as -70, is stored unchanged.
        if (key.getRssi() == 0) {
            cv.put(DBHelper.RSSI, -55);
        } else {
            cv.put(DBHelper.RSSI, key.getRssi());
        }
        cv.put(DBHelper.NAME, key.getName());
        cv.put(DBHelper.CREATED_AT, key.getCreatedAt());
        cv.put(DBHelper.VALID_BEGIN, key.getValidBegin());
        cv.put(DBHelper.VALID_END, key.getValidEnd());
        cv.put(DBHelper.MODEL, key.getModel());
        cv.put(DBHelper.DEVICE_TYPE, key.getDeviceType());
        // Deleting every row with this MAC and then inserting leaves exactly one row for it, with
        // a newly assigned id; for example, two old rows for "AABB" become one. The MAC is used as
        // given, without removing colons. Returns the new row id, or -1 on failure.
        db.delete(DBHelper.TABLE_NAME, DBHelper.MAC + " = ? ", new String[]{String.valueOf(key.getMac())});
        return db.replace(DBHelper.TABLE_NAME, null, cv);
    }
}
