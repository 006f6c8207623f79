/*
 * Defines the SQLite schema for a single table of key records, and creates or upgrades it when the
 * database is opened. The column names are public constants, so the data access code builds its
 * queries from the same strings that onCreate uses.
 */
package com.brarolia.library.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "lekai_open.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, with the old and new versions,
     * the next time an existing database is opened.
     */
    public static final int VERSION = 2;
    public static final String TABLE_NAME = "keys";

    public static final String ID = "id";
    public static final String KEY_ID = "key_id";
    public static final String MAC = "mac";
    public static final String CIPHER_ID = "cipher_id";
    public static final String AESKEY = "aeskey";
    public static final String RSSI = "rssi";

    public static final String NAME = "name";
    public static final String CREATED_AT = "created_at";
    public static final String VALID_BEGIN = "valid_begin";
    public static final String VALID_END = "valid_end";
    public static final String MODEL = "model";
    public static final String DEVICE_TYPE = "device_type";

    public DBHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ").append(TABLE_NAME).append("(");
        // The auto-increment id is the row key and key_id is a separate text column. Nothing here
        // makes mac unique, so several rows may share one MAC.
        sql.append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
        sql.append(KEY_ID).append(" TEXT,");
        sql.append(MAC).append(" TEXT,");
        sql.append(CIPHER_ID).append(" TEXT,");
        sql.append(AESKEY).append(" TEXT,");
        sql.append(RSSI).append(" INTEGER,");
        sql.append(NAME).append(" TEXT,");
        // Rows inserted without a value for these three columns get 0.
        sql.append(CREATED_AT).append(" LONG DEFAULT 0,");
        sql.append(VALID_BEGIN).append(" LONG DEFAULT 0,");
        sql.append(VALID_END).append(" LONG DEFAULT 0,");
        sql.append(MODEL).append(" TEXT,");
        sql.append(DEVICE_TYPE).append(" TEXT");//添加类型
        sql.append(")");
        db.execSQL(sql.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a move to version 2 does anything. The statements add the six columns that follow
        // rssi in onCreate, which gives an older table the same columns as a newly created one.
        if (newVersion == 2) {
            db.execSQL("ALTER TABLE keys ADD name TEXT");
            db.execSQL("ALTER TABLE keys ADD created_at LONG DEFAULT 0");
            db.execSQL("ALTER TABLE keys ADD valid_begin LONG DEFAULT 0");
            db.execSQL("ALTER TABLE keys ADD valid_end LONG DEFAULT 0");
            db.execSQL("ALTER TABLE keys ADD model TEXT");
            db.execSQL("ALTER TABLE keys ADD device_type TEXT");
        }
    }
}
