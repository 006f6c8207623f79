/*
 * Opens the React Native storage database through ReactDatabaseSupplier, looks up one key and maps
 * its JSON value to User with Gson.
 */
package com.cylato.sqlites;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cylato.MainApplication;
import com.cylato.db.entity.User;
import com.facebook.react.modules.storage.ReactDatabaseSupplier;
import com.google.gson.Gson;

/**
 * Reads what the React Native side keeps in its AsyncStorage (the "catalystLocalStorage" table of
 * the RKStorage database): the signed-in user, stored as JSON under the key "user".
 */
public class CatalystLocalDao {
    private static final String TABLE = "catalystLocalStorage";
    public static final String USER_KEY = "user";

    /** The signed-in user, or null when the React Native side has stored none. */
    public User getUser() {
        SQLiteDatabase db = ReactDatabaseSupplier.getInstance(MainApplication.getContext()).get();
        // Selects only the value column of rows whose key is USER_KEY, and only the first match is
        // read.
        Cursor cursor = db.query(TABLE, new String[]{"value"}, "key = ?", new String[]{USER_KEY}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                return new Gson().fromJson(cursor.getString(0), User.class);
            }
            return null;
        } finally {
            // Closed in finally, so the cursor is released whether a row was found, none was, or
            // Gson throws on a malformed value.
            cursor.close();
        }
    }
}
