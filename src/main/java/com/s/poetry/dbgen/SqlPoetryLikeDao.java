/*
 * Maps SqlPoetryLike objects to rows of a three-column table (id, uid, pid) for greenDAO's
 * AbstractDao, which runs the queries and writes. Each Properties ordinal is both the cursor
 * column read at offset + ordinal and the statement parameter bound at ordinal + 1. That means the
 * createTable column order, both bindValues overloads and both readEntity methods must change
 * together. After an insert, the new row id is written back into the entity, and getKey and hasKey
 * then read it from there.
 */
package com.s.poetry.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.s.poetry.sqlbean.SqlPoetryLike;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SQL_POETRY_LIKE".
 */
public class SqlPoetryLikeDao extends AbstractDao<SqlPoetryLike, Long> {

    public static final String TABLENAME = "SQL_POETRY_LIKE";

    /**
     * Properties of entity SqlPoetryLike.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes id the entity key, stored in the lower-case
         * _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Pid = new Property(2, String.class, "pid", false, "PID");
    }


    public SqlPoetryLikeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UID and PID are NOT NULL, so an entity with either field null cannot be inserted:
        // bindValues skips the bind and that parameter stays NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SQL_POETRY_LIKE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT NOT NULL ," + // 1: uid
                "\"PID\" TEXT NOT NULL );"); // 2: pid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SQL_POETRY_LIKE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SqlPoetryLike entity) {
        // Clearing first matters because bindings persist on a statement: a skipped null field
        // would otherwise keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite picks the next row id on insert.
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(3, pid);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SqlPoetryLike entity) {
        // Same bindings as the DatabaseStatement overload above, for a raw Android statement; keep
        // the two identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(3, pid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so the key sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SqlPoetryLike readEntity(Cursor cursor, int offset) {
        SqlPoetryLike entity = new SqlPoetryLike( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // pid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SqlPoetryLike entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    public final Long updateKeyAfterInsert(SqlPoetryLike entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, SQLite's row id is the id itself, so storing
        // rowId gives the entity its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SqlPoetryLike entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SqlPoetryLike entity) {
        // Unlike getKey, entity must be non-null here; a null id reads as no key.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
