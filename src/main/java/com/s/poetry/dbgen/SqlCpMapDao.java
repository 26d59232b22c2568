/*
 * Maps SqlCpMap objects, each an id plus two optional strings, to the SQL_CP_MAP table through
 * greenDAO's AbstractDao. The ordinals in Properties fix the layout everywhere. When binding, id,
 * cid and objectId sit at parameters 1 to 3; when reading, they come from cursor columns offset to
 * offset+2. A row inserted with a null id gets its key from SQLite, and updateKeyAfterInsert then
 * stores that key on the entity.
 */
package com.s.poetry.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.s.poetry.sqlbean.SqlCpMap;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SQL_CP_MAP".
 */
public class SqlCpMapDao extends AbstractDao<SqlCpMap, Long> {

    public static final String TABLENAME = "SQL_CP_MAP";

    /**
     * Properties of entity SqlCpMap.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, in column "_id". The cid and objectId columns are plain
         * nullable TEXT with no uniqueness rule, so duplicate pairs can be stored.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Cid = new Property(1, String.class, "cid", false, "CID");
        public final static Property ObjectId = new Property(2, String.class, "objectId", false, "OBJECT_ID");
    }


    public SqlCpMapDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Neither text column is NOT NULL, so an entity with both strings null still inserts.
        db.execSQL("CREATE TABLE " + constraint + "\"SQL_CP_MAP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CID\" TEXT," + // 1: cid
                "\"OBJECT_ID\" TEXT);"); // 2: objectId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SQL_CP_MAP\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SqlCpMap entity) {
        // Cleared so that a null field, which is skipped below, binds as NULL rather than keeping
        // the value from the previous use of the statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(2, cid);
        }
 
        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(3, objectId);
        }
    }

    /**
     * Must bind exactly as the DatabaseStatement overload above does; the two change together.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, SqlCpMap entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(2, cid);
        }
 
        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(3, objectId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check returns null for a NULL key rather than a numeric value.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SqlCpMap readEntity(Cursor cursor, int offset) {
        // Column offset+1 becomes cid and offset+2 becomes objectId; a NULL in either yields a
        // Java null.
        SqlCpMap entity = new SqlCpMap( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // objectId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SqlCpMap entity, int offset) {
        // Refreshes an existing instance in place, using the same column order as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setObjectId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    public final Long updateKeyAfterInsert(SqlCpMap entity, long rowId) {
        // Stores the id SQLite generated for the insert, so later updates and deletes through this
        // DAO can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SqlCpMap entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SqlCpMap entity) {
        // Dereferences entity, so a null argument throws, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
