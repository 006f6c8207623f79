/*
 * Maps User objects to the USER table for greenDAO. Columns 0-3 are id, name, authentication token
 * and owner. The same order drives statement binding (1-based) and cursor reading (offset-based).
 * bindValues fills insert and update statements, readEntity and readKey turn cursor rows back into
 * Users, and updateKeyAfterInsert writes SQLite's row id into the entity so later updates and
 * deletes find the row.
 */
package com.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.cylato.db.entity.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER" (the greenDAO generator's form for {@link User}).
 */
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks this column as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Authentication_token = new Property(2, String.class, "authentication_token", false, "AUTHENTICATION_TOKEN");
        /**
         * owner is a primitive int, so its column is NOT NULL and it is always bound.
         */
        public final static Property Owner = new Property(3, int.class, "owner", false, "OWNER");
    }

    public UserDao(DaoConfig config) {
        super(config);
    }

    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, an alias of SQLite's rowid, so inserting with a null id lets
        // SQLite assign the next id.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"AUTHENTICATION_TOKEN\" TEXT," + // 2: authentication_token
                "\"OWNER\" INTEGER NOT NULL );"); // 3: owner
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Clearing first matters because statements are reused: a null field skips its bind and
        // must read as NULL, not as the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // Bind positions are 1-based, one above the Properties ordinals: id 1, name 2, token 3,
        // owner 4.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String authentication_token = entity.getAuthentication_token();
        if (authentication_token != null) {
            stmt.bindString(3, authentication_token);
        }
        stmt.bindLong(4, entity.getOwner());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Same binding as above, for the platform SQLiteStatement type.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String authentication_token = entity.getAuthentication_token();
        if (authentication_token != null) {
            stmt.bindString(3, authentication_token);
        }
        stmt.bindLong(4, entity.getOwner());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the row start at any column, as when it is read alongside other tables;
        // the id sits at offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull, so a NULL comes back as null rather than 0. owner is
        // NOT NULL, so it is read directly.
        return new User(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // authentication_token
                cursor.getInt(offset + 3) // owner
        );
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Fills an existing object by reading into a new User and copying each field across.
        User read = readEntity(cursor, offset);
        entity.setId(read.getId());
        entity.setName(read.getName());
        entity.setAuthentication_token(read.getAuthentication_token());
        entity.setOwner(read.getOwner());
    }

    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // The row id returned by SQLite becomes the entity's id, since _id aliases the rowid.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        // A null entity has no key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(User entity) {
        // Unlike getKey, this throws on a null entity; a User with a null id counts as having no
        // key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
