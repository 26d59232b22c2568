/*
 * Maps SqlArtWorkLike objects to SQL_ART_WORK_LIKE, a table whose rows link a required uid string
 * to a required awid string under an auto-assigned _ID. bindValues copies an entity into an insert
 * or update statement, readEntity copies a cursor row back into a new or existing entity, and
 * updateKeyAfterInsert records the id SQLite chose. Nothing in the schema prevents the same uid
 * and awid pair from being stored more than once.
 */
package com.s.poetry.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.s.poetry.sqlbean.SqlArtWorkLike;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SQL_ART_WORK_LIKE".
 */
public class SqlArtWorkLikeDao extends AbstractDao<SqlArtWorkLike, Long> {

    /**
     * This must match the quoted name hard-coded in createTable and dropTable.
     */
    public static final String TABLENAME = "SQL_ART_WORK_LIKE";

    /**
     * Properties of entity SqlArtWorkLike.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 2 double as cursor offsets, and each bind index is one higher; Awid is
         * offset 2 and index 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_ID");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Awid = new Property(2, String.class, "awid", false, "AWID");
    }


    public SqlArtWorkLikeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UID and AWID are NOT NULL, so an entity missing either cannot be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"SQL_ART_WORK_LIKE\" (" + //
                "\"_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT NOT NULL ," + // 1: uid
                "\"AWID\" TEXT NOT NULL );"); // 2: awid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SQL_ART_WORK_LIKE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SqlArtWorkLike entity) {
        // Without this call, a null field skipped below would keep whatever value an earlier
        // entity bound at that index.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null, _ID is inserted as NULL and SQLite generates the key.
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String awid = entity.getAwid();
        if (awid != null) {
            // A null awid leaves index 3 unbound, so SQLite sees NULL and rejects the row under
            // the NOT NULL constraint.
            stmt.bindString(3, awid);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SqlArtWorkLike entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String awid = entity.getAwid();
        if (awid != null) {
            stmt.bindString(3, awid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column is returned as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SqlArtWorkLike readEntity(Cursor cursor, int offset) {
        // Columns are taken from offset onward, so a cursor carrying other columns first still
        // maps correctly.
        SqlArtWorkLike entity = new SqlArtWorkLike( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // awid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SqlArtWorkLike entity, int offset) {
        // Refreshes an existing object field by field with the same offsets as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAwid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    public final Long updateKeyAfterInsert(SqlArtWorkLike entity, long rowId) {
        // Writes the assigned row id back so the entity can be updated or deleted by key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SqlArtWorkLike entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SqlArtWorkLike entity) {
        // Returns true once an id has been set or assigned by an insert.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets the base class set the key on existing entities after insert.
        return true;
    }
    
}
