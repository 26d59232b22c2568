/*
 * Maps SqlCollection objects to rows of the SQL_COLLECTION table through greenDAO's AbstractDao,
 * with a Long id as the key. The ordinals in Properties tie the whole layout together. createTable
 * lays out the columns in ordinal order, both bindValues overloads bind field N at statement
 * parameter N+1, and both readEntity methods read field N from cursor column offset+N. After an
 * insert, updateKeyAfterInsert copies the generated row id back into the entity, and getKey and
 * hasKey report it. Adding, removing or reordering a column means editing all of these places
 * together, or values land in the wrong columns.
 */
package com.s.poetry.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.s.poetry.sqlbean.SqlCollection;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SQL_COLLECTION".
 */
public class SqlCollectionDao extends AbstractDao<SqlCollection, Long> {

    /**
     * Same table name as the quoted one in the DDL of createTable and dropTable.
     */
    public static final String TABLENAME = "SQL_COLLECTION";

    /**
     * Properties of entity SqlCollection.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, which is used as the cursor offset and, plus one, as
         * the bind index. The true flag marks Id as the primary key, stored in column "_id". The
         * int-typed properties below match INTEGER NOT NULL columns, and the String ones match
         * nullable TEXT columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CollectionId = new Property(1, int.class, "collectionId", false, "COLLECTION_ID");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        /**
         * DESC, like ORDER at ordinal 12, is an SQL keyword, so the DDL double-quotes it, and any
         * hand-written SQL naming these columns has to quote them as well.
         */
        public final static Property Desc = new Property(3, String.class, "desc", false, "DESC");
        public final static Property ChildOrder = new Property(4, int.class, "childOrder", false, "CHILD_ORDER");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property StartDate = new Property(6, String.class, "startDate", false, "START_DATE");
        public final static Property Cover = new Property(7, String.class, "cover", false, "COVER");
        public final static Property KindId = new Property(8, int.class, "kindId", false, "KIND_ID");
        public final static Property WeappOrder = new Property(9, int.class, "weappOrder", false, "WEAPP_ORDER");
        public final static Property EndDate = new Property(10, String.class, "endDate", false, "END_DATE");
        public final static Property ShortDesc = new Property(11, String.class, "shortDesc", false, "SHORT_DESC");
        public final static Property Order = new Property(12, int.class, "order", false, "ORDER");
        public final static Property ObjectId = new Property(13, String.class, "objectId", false, "OBJECT_ID");
        public final static Property CreatedAt = new Property(14, String.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(15, String.class, "updatedAt", false, "UPDATED_AT");
        public final static Property __type = new Property(16, String.class, "__type", false, "__TYPE");
        public final static Property ClassName = new Property(17, String.class, "className", false, "CLASS_NAME");
    }


    /**
     * Hands the generated config and the owning session to AbstractDao; this DAO keeps no other
     * state.
     */
    public SqlCollectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement gains IF NOT EXISTS, so running it against a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every identifier is double-quoted, which is what lets the keywords DESC and ORDER serve
        // as column names. Because _id is INTEGER PRIMARY KEY AUTOINCREMENT, a row inserted with a
        // NULL id gets a fresh id from SQLite that is never reused.
        db.execSQL("CREATE TABLE " + constraint + "\"SQL_COLLECTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COLLECTION_ID\" INTEGER NOT NULL ," + // 1: collectionId
                "\"DATE\" TEXT," + // 2: date
                "\"DESC\" TEXT," + // 3: desc
                "\"CHILD_ORDER\" INTEGER NOT NULL ," + // 4: childOrder
                "\"NAME\" TEXT," + // 5: name
                "\"START_DATE\" TEXT," + // 6: startDate
                "\"COVER\" TEXT," + // 7: cover
                "\"KIND_ID\" INTEGER NOT NULL ," + // 8: kindId
                "\"WEAPP_ORDER\" INTEGER NOT NULL ," + // 9: weappOrder
                "\"END_DATE\" TEXT," + // 10: endDate
                "\"SHORT_DESC\" TEXT," + // 11: shortDesc
                "\"ORDER\" INTEGER NOT NULL ," + // 12: order
                "\"OBJECT_ID\" TEXT," + // 13: objectId
                "\"CREATED_AT\" TEXT," + // 14: createdAt
                "\"UPDATED_AT\" TEXT," + // 15: updatedAt
                "\"__TYPE\" TEXT," + // 16: __type
                "\"CLASS_NAME\" TEXT);"); // 17: className
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SQL_COLLECTION\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement whose parameters follow column order, so parameter k
     * holds property ordinal k-1; for example cover, ordinal 7, goes to parameter 8.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, SqlCollection entity) {
        // Clearing first matters because a null String field is skipped below. Only cleared
        // bindings make that parameter NULL instead of leaving the value from the statement's
        // previous use.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the key; an id that is already set
        // is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive int fields cannot be null and are bound unconditionally, which satisfies the
        // NOT NULL columns at parameters 2, 5, 9, 10 and 13.
        stmt.bindLong(2, entity.getCollectionId());
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }
        stmt.bindLong(5, entity.getChildOrder());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(7, startDate);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(8, cover);
        }
        stmt.bindLong(9, entity.getKindId());
        stmt.bindLong(10, entity.getWeappOrder());
 
        String endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindString(11, endDate);
        }
 
        String shortDesc = entity.getShortDesc();
        if (shortDesc != null) {
            stmt.bindString(12, shortDesc);
        }
        stmt.bindLong(13, entity.getOrder());
 
        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(14, objectId);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(15, createdAt);
        }
 
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(16, updatedAt);
        }
 
        String __type = entity.get__type();
        if (__type != null) {
            stmt.bindString(17, __type);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(18, className);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but against Android's SQLiteStatement. The
     * two overloads must bind identically, field for field and index for index.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, SqlCollection entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCollectionId());
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(4, desc);
        }
        stmt.bindLong(5, entity.getChildOrder());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(7, startDate);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(8, cover);
        }
        stmt.bindLong(9, entity.getKindId());
        stmt.bindLong(10, entity.getWeappOrder());
 
        String endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindString(11, endDate);
        }
 
        String shortDesc = entity.getShortDesc();
        if (shortDesc != null) {
            stmt.bindString(12, shortDesc);
        }
        stmt.bindLong(13, entity.getOrder());
 
        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(14, objectId);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(15, createdAt);
        }
 
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(16, updatedAt);
        }
 
        String __type = entity.get__type();
        if (__type != null) {
            stmt.bindString(17, __type);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(18, className);
        }
    }

    /**
     * Reads only the key column at offset. The isNull check is what makes a NULL key come back as
     * null rather than a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from the 18 columns starting at offset, so the row may carry other
     * columns before them; with offset 3, id comes from column 3 and className from column 20. Int
     * fields are read without a null check because their columns are NOT NULL. Each TEXT column is
     * checked, so a NULL becomes a Java null.
     */
    @Override
    public SqlCollection readEntity(Cursor cursor, int offset) {
        SqlCollection entity = new SqlCollection( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // collectionId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // desc
            cursor.getInt(offset + 4), // childOrder
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // startDate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // cover
            cursor.getInt(offset + 8), // kindId
            cursor.getInt(offset + 9), // weappOrder
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // endDate
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // shortDesc
            cursor.getInt(offset + 12), // order
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // objectId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // createdAt
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // updatedAt
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // __type
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // className
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, using the same column order as
     * the constructor form, so a held instance can be refreshed in place. Any new field must be
     * added to both readEntity methods.
     */
    @Override
    public void readEntity(Cursor cursor, SqlCollection entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCollectionId(cursor.getInt(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChildOrder(cursor.getInt(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStartDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCover(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setKindId(cursor.getInt(offset + 8));
        entity.setWeappOrder(cursor.getInt(offset + 9));
        entity.setEndDate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setShortDesc(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOrder(cursor.getInt(offset + 12));
        entity.setObjectId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCreatedAt(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setUpdatedAt(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.set__type(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setClassName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /**
     * Receives the row id SQLite produced for the insert, stores it as the entity's id and returns
     * it boxed. For example, after an insert with a null id where the largest id ever used was 41,
     * the entity's id becomes 42.
     */
    @Override
    public final Long updateKeyAfterInsert(SqlCollection entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Tolerates a null entity by returning null, whereas hasKey below dereferences its argument
     * and so needs a non-null entity.
     */
    @Override
    public Long getKey(SqlCollection entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True once an id is set, either by the caller or by updateKeyAfterInsert after an insert.
     */
    @Override
    public boolean hasKey(SqlCollection entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets greenDAO change and refresh entities of this type in place, which the
     * three-argument readEntity depends on.
     */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
