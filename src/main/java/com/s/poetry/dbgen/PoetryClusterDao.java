/*
 * Maps PoetryCluster objects to rows of the ten-column POETRY_CLUSTER table, with the greenDAO
 * base class calling these methods when it inserts, updates, loads or deletes. On a write, entity
 * getters feed bindValues, which fills a statement by 1-based index. On a read, cursor columns
 * feed readEntity, which either builds a new entity or refreshes an existing one. After an insert,
 * updateKeyAfterInsert stores the new row id. The Properties ordinals, the CREATE TABLE column
 * order, the bind indexes and the cursor offsets all describe one layout, so moving or adding a
 * column means changing every one of them together.
 */
package com.s.poetry.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.s.poetry.poetrycluster.PoetryCluster;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "POETRY_CLUSTER".
 */
public class PoetryClusterDao extends AbstractDao<PoetryCluster, Long> {

    /**
     * This must equal the quoted literal in createTable and dropTable, because those methods spell
     * the name out and do not read this constant.
     */
    public static final String TABLENAME = "POETRY_CLUSTER";

    /**
     * Properties of entity PoetryCluster.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. The ordinal is the cursor offset used in readEntity and one less than the
         * bind index; for example, Tag has ordinal 2, is bound at index 3 and is read at offset +
         * 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_ID");
        public final static Property ClusterId = new Property(1, String.class, "clusterId", false, "CLUSTER_ID");
        public final static Property Tag = new Property(2, String.class, "tag", false, "TAG");
        public final static Property ClusterName = new Property(3, String.class, "clusterName", false, "CLUSTER_NAME");
        public final static Property Uid = new Property(4, String.class, "uid", false, "UID");
        public final static Property Avatar = new Property(5, String.class, "avatar", false, "AVATAR");
        public final static Property Description = new Property(6, String.class, "description", false, "DESCRIPTION");
        /**
         * Time, ThumbsUpCount and Count use primitive types, so they have no null state:
         * bindValues binds them without a null check and readEntity reads them without an isNull
         * test.
         */
        public final static Property Time = new Property(7, long.class, "time", false, "TIME");
        public final static Property ThumbsUpCount = new Property(8, int.class, "thumbsUpCount", false, "THUMBS_UP_COUNT");
        public final static Property Count = new Property(9, int.class, "count", false, "COUNT");
    }


    public PoetryClusterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement reads CREATE TABLE IF NOT EXISTS
        // "POETRY_CLUSTER" (...), so calling it on a database that already has the table does
        // nothing instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CLUSTER_ID is the only column marked NOT NULL. Because _ID is INTEGER PRIMARY KEY
        // AUTOINCREMENT, SQLite assigns a fresh row id whenever it is inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"POETRY_CLUSTER\" (" + //
                "\"_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CLUSTER_ID\" TEXT NOT NULL ," + // 1: clusterId
                "\"TAG\" TEXT," + // 2: tag
                "\"CLUSTER_NAME\" TEXT," + // 3: clusterName
                "\"UID\" TEXT," + // 4: uid
                "\"AVATAR\" TEXT," + // 5: avatar
                "\"DESCRIPTION\" TEXT," + // 6: description
                "\"TIME\" INTEGER ," + // 7: time
                "\"THUMBS_UP_COUNT\" INTEGER ," + // 8: thumbsUpCount
                "\"COUNT\" INTEGER );"); // 9: count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping a table that is absent raises an SQL error; when it is
        // true, the call is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POETRY_CLUSTER\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, PoetryCluster entity) {
        // Clearing first means a field skipped below because it is null reaches SQLite as NULL,
        // not as a value left bound by an earlier use of the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so the insert stores NULL in _ID and SQLite picks the
            // key, which updateKeyAfterInsert then copies back into the entity.
            stmt.bindLong(1, id);
        }
 
        String clusterId = entity.getClusterId();
        if (clusterId != null) {
            // clusterId must be set before an insert: leaving index 2 unbound stores NULL, and the
            // NOT NULL column rejects it.
            stmt.bindString(2, clusterId);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(3, tag);
        }
 
        String clusterName = entity.getClusterName();
        if (clusterName != null) {
            stmt.bindString(4, clusterName);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(5, uid);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }
        // Primitive getters cannot return null, so indexes 8 to 10 are always bound, including
        // when the value is zero.
        stmt.bindLong(8, entity.getTime());
        stmt.bindLong(9, entity.getThumbsUpCount());
        stmt.bindLong(10, entity.getCount());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, PoetryCluster entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String clusterId = entity.getClusterId();
        if (clusterId != null) {
            stmt.bindString(2, clusterId);
        }
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(3, tag);
        }
 
        String clusterName = entity.getClusterName();
        if (clusterName != null) {
            stmt.bindString(4, clusterName);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(5, uid);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(6, avatar);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(7, description);
        }
        stmt.bindLong(8, entity.getTime());
        stmt.bindLong(9, entity.getThumbsUpCount());
        stmt.bindLong(10, entity.getCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, turning a NULL into null, so the base
        // class can get an id without building the whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PoetryCluster readEntity(Cursor cursor, int offset) {
        // The offset lets this entity's columns start partway through a wider cursor; column n of
        // this table is read at offset + n, in the order the constructor expects.
        PoetryCluster entity = new PoetryCluster( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // clusterId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tag
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // clusterName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // uid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatar
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // description
            cursor.getLong(offset + 7), // time
            cursor.getInt(offset + 8), // thumbsUpCount
            cursor.getInt(offset + 9) // count
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PoetryCluster entity, int offset) {
        // Overwrites every field of an existing instance using the same mapping as the constructor
        // form above, so the two methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClusterId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTag(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClusterName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatar(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDescription(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTime(cursor.getLong(offset + 7));
        entity.setThumbsUpCount(cursor.getInt(offset + 8));
        entity.setCount(cursor.getInt(offset + 9));
     }
    
    @Override
    public final Long updateKeyAfterInsert(PoetryCluster entity, long rowId) {
        // rowId is the value SQLite assigned to _ID. Storing it makes hasKey return true, so later
        // updates and deletes target this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PoetryCluster entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PoetryCluster entity) {
        // Returns true once the entity has an id, whether the caller set it or
        // updateKeyAfterInsert copied it in.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true marks the entity as changeable through its setters, which
        // updateKeyAfterInsert and the in-place readEntity both rely on.
        return true;
    }
    
}
