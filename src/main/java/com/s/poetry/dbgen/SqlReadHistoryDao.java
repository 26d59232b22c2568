/*
 * Maps SqlReadHistory objects, holding an objectId and an optional time, to a three-column table
 * for greenDAO's AbstractDao. Properties ordinals give both cursor positions (offset + ordinal)
 * and statement parameters (ordinal + 1). So the schema string, the two bindValues overloads and
 * the two readEntity methods must keep the same column order. After an insert, the entity's id is
 * filled in from SQLite's row id.
 */
package com.s.poetry.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.s.poetry.sqlbean.SqlReadHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SQL_READ_HISTORY".
 */
public class SqlReadHistoryDao extends AbstractDao<SqlReadHistory, Long> {

    public static final String TABLENAME = "SQL_READ_HISTORY";

    /**
     * Properties of entity SqlReadHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column here is spelled _ID; SQLite matches column names without regard to case.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_ID");
        public final static Property ObjectId = new Property(1, String.class, "objectId", false, "OBJECT_ID");
        public final static Property Time = new Property(2, Long.class, "time", false, "TIME");
    }


    public SqlReadHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // OBJECT_ID is NOT NULL but has no uniqueness rule, so one objectId may appear in many
        // rows; TIME may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SQL_READ_HISTORY\" (" + //
                "\"_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OBJECT_ID\" TEXT NOT NULL ," + // 1: objectId
                "\"TIME\" INTEGER );"); // 2: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SQL_READ_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SqlReadHistory entity) {
        // Bindings persist on a statement, so clearing keeps a skipped null field from carrying
        // over the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(2, objectId);
        }
 
        Long time = entity.getTime();
        // time is a boxed Long, so a null time is stored as NULL rather than 0.
        if (time != null) {
            stmt.bindLong(3, time);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SqlReadHistory entity) {
        // Same bindings as the DatabaseStatement overload above; keep the two in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(2, objectId);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is this entity's first cursor column, so the key is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SqlReadHistory readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a NULL TIME comes back as a null Long
        // instead of 0.
        SqlReadHistory entity = new SqlReadHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // objectId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SqlReadHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setObjectId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    @Override
    public final Long updateKeyAfterInsert(SqlReadHistory entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the row id is the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SqlReadHistory entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SqlReadHistory entity) {
        // entity must be non-null here; a null id reads as no key.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
