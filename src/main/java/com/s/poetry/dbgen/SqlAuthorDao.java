/*
 * Maps SqlAuthor objects to the 23-column SQL_AUTHOR table, where strings are nullable TEXT and
 * the boolean and integer counters are NOT NULL INTEGER. The greenDAO base class calls bindValues
 * to write an entity's getters into a statement by 1-based index, readEntity to build or refresh
 * an entity from a cursor starting at a column offset, and updateKeyAfterInsert to store the new
 * row id. Those indexes and offsets, the Properties ordinals and the CREATE TABLE column order all
 * describe one layout, so moving a column means changing every one of them together.
 */
package com.s.poetry.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.s.poetry.sqlbean.SqlAuthor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SQL_AUTHOR".
 */
public class SqlAuthorDao extends AbstractDao<SqlAuthor, Long> {

    /**
     * This must match the literal table name in createTable and dropTable.
     */
    public static final String TABLENAME = "SQL_AUTHOR";

    /**
     * Properties of entity SqlAuthor.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is spelled _id in lowercase here and in createTable; the two spellings
         * must stay the same.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * HasProcessedWorks is a primitive boolean stored in an INTEGER column as 1 or 0.
         */
        public final static Property HasProcessedWorks = new Property(1, boolean.class, "hasProcessedWorks", false, "HAS_PROCESSED_WORKS");
        public final static Property BaiduWiki = new Property(2, String.class, "baiduWiki", false, "BAIDU_WIKI");
        public final static Property NameTr = new Property(3, String.class, "nameTr", false, "NAME_TR");
        /**
         * The counter properties are primitive ints, so they are never null and map to NOT NULL
         * columns.
         */
        public final static Property LikersCount = new Property(4, int.class, "likersCount", false, "LIKERS_COUNT");
        public final static Property AuthorId = new Property(5, int.class, "authorId", false, "AUTHOR_ID");
        /**
         * DESC is an SQL keyword, so this column works only because its name is double-quoted, and
         * any raw SQL that names it needs the quotes too.
         */
        public final static Property Desc = new Property(6, String.class, "desc", false, "DESC");
        public final static Property ViewsCount = new Property(7, int.class, "viewsCount", false, "VIEWS_COUNT");
        public final static Property Dynasty = new Property(8, String.class, "dynasty", false, "DYNASTY");
        public final static Property WorksCount = new Property(9, int.class, "worksCount", false, "WORKS_COUNT");
        public final static Property Name = new Property(10, String.class, "name", false, "NAME");
        public final static Property WorksQuCount = new Property(11, int.class, "worksQuCount", false, "WORKS_QU_COUNT");
        public final static Property DynastyTr = new Property(12, String.class, "dynastyTr", false, "DYNASTY_TR");
        public final static Property WorksShiCount = new Property(13, int.class, "worksShiCount", false, "WORKS_SHI_COUNT");
        public final static Property BirthYear = new Property(14, String.class, "birthYear", false, "BIRTH_YEAR");
        public final static Property DescTr = new Property(15, String.class, "descTr", false, "DESC_TR");
        public final static Property DeathYear = new Property(16, String.class, "deathYear", false, "DEATH_YEAR");
        public final static Property WorksFuCount = new Property(17, int.class, "worksFuCount", false, "WORKS_FU_COUNT");
        public final static Property WorksWenCount = new Property(18, int.class, "worksWenCount", false, "WORKS_WEN_COUNT");
        public final static Property WorksCiCount = new Property(19, int.class, "worksCiCount", false, "WORKS_CI_COUNT");
        /**
         * ObjectId, CreatedAt and UpdatedAt are stored as plain strings, and nothing here parses
         * the timestamps.
         */
        public final static Property ObjectId = new Property(20, String.class, "objectId", false, "OBJECT_ID");
        public final static Property CreatedAt = new Property(21, String.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(22, String.class, "updatedAt", false, "UPDATED_AT");
    }


    public SqlAuthorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, an existing SQL_AUTHOR table is left alone instead of causing
        // an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The ten NOT NULL columns are all backed by primitive fields that bindValues always
        // binds, so they are always filled; the twelve TEXT columns and the key accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SQL_AUTHOR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"HAS_PROCESSED_WORKS\" INTEGER NOT NULL ," + // 1: hasProcessedWorks
                "\"BAIDU_WIKI\" TEXT," + // 2: baiduWiki
                "\"NAME_TR\" TEXT," + // 3: nameTr
                "\"LIKERS_COUNT\" INTEGER NOT NULL ," + // 4: likersCount
                "\"AUTHOR_ID\" INTEGER NOT NULL ," + // 5: authorId
                "\"DESC\" TEXT," + // 6: desc
                "\"VIEWS_COUNT\" INTEGER NOT NULL ," + // 7: viewsCount
                "\"DYNASTY\" TEXT," + // 8: dynasty
                "\"WORKS_COUNT\" INTEGER NOT NULL ," + // 9: worksCount
                "\"NAME\" TEXT," + // 10: name
                "\"WORKS_QU_COUNT\" INTEGER NOT NULL ," + // 11: worksQuCount
                "\"DYNASTY_TR\" TEXT," + // 12: dynastyTr
                "\"WORKS_SHI_COUNT\" INTEGER NOT NULL ," + // 13: worksShiCount
                "\"BIRTH_YEAR\" TEXT," + // 14: birthYear
                "\"DESC_TR\" TEXT," + // 15: descTr
                "\"DEATH_YEAR\" TEXT," + // 16: deathYear
                "\"WORKS_FU_COUNT\" INTEGER NOT NULL ," + // 17: worksFuCount
                "\"WORKS_WEN_COUNT\" INTEGER NOT NULL ," + // 18: worksWenCount
                "\"WORKS_CI_COUNT\" INTEGER NOT NULL ," + // 19: worksCiCount
                "\"OBJECT_ID\" TEXT," + // 20: objectId
                "\"CREATED_AT\" TEXT," + // 21: createdAt
                "\"UPDATED_AT\" TEXT);"); // 22: updatedAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is false, dropping an absent table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SQL_AUTHOR\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SqlAuthor entity) {
        // Clearing ensures that each nullable string skipped below is stored as NULL rather than
        // as a value left from the previous entity bound to this statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound, so SQLite assigns the next row id.
            stmt.bindLong(1, id);
        }
        // SQLite has no boolean type, so true becomes 1L and false 0L; readEntity turns any
        // nonzero value back into true.
        stmt.bindLong(2, entity.getHasProcessedWorks() ? 1L: 0L);
 
        String baiduWiki = entity.getBaiduWiki();
        if (baiduWiki != null) {
            stmt.bindString(3, baiduWiki);
        }
 
        String nameTr = entity.getNameTr();
        if (nameTr != null) {
            stmt.bindString(4, nameTr);
        }
        // likersCount and authorId are ints widened to long for bindLong, and they are bound even
        // when zero.
        stmt.bindLong(5, entity.getLikersCount());
        stmt.bindLong(6, entity.getAuthorId());
 
        // DESC, the quoted keyword column, is bound at index 7 like any other nullable string.
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(7, desc);
        }
        stmt.bindLong(8, entity.getViewsCount());
 
        String dynasty = entity.getDynasty();
        if (dynasty != null) {
            stmt.bindString(9, dynasty);
        }
        stmt.bindLong(10, entity.getWorksCount());
 
        // A null name is stored as NULL, since the NAME column allows it.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(11, name);
        }
        stmt.bindLong(12, entity.getWorksQuCount());
 
        String dynastyTr = entity.getDynastyTr();
        if (dynastyTr != null) {
            stmt.bindString(13, dynastyTr);
        }
        stmt.bindLong(14, entity.getWorksShiCount());
 
        String birthYear = entity.getBirthYear();
        if (birthYear != null) {
            stmt.bindString(15, birthYear);
        }
 
        String descTr = entity.getDescTr();
        if (descTr != null) {
            stmt.bindString(16, descTr);
        }
 
        String deathYear = entity.getDeathYear();
        if (deathYear != null) {
            stmt.bindString(17, deathYear);
        }
        // Indexes 18 to 20 take the three work counters in the order of Properties ordinals 17 to
        // 19.
        stmt.bindLong(18, entity.getWorksFuCount());
        stmt.bindLong(19, entity.getWorksWenCount());
        stmt.bindLong(20, entity.getWorksCiCount());
 
        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(21, objectId);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(22, createdAt);
        }
 
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            // updatedAt has ordinal 22 and therefore the highest bind index, 23.
            stmt.bindString(23, updatedAt);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SqlAuthor entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getHasProcessedWorks() ? 1L: 0L);
 
        String baiduWiki = entity.getBaiduWiki();
        if (baiduWiki != null) {
            stmt.bindString(3, baiduWiki);
        }
 
        String nameTr = entity.getNameTr();
        if (nameTr != null) {
            stmt.bindString(4, nameTr);
        }
        stmt.bindLong(5, entity.getLikersCount());
        stmt.bindLong(6, entity.getAuthorId());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(7, desc);
        }
        stmt.bindLong(8, entity.getViewsCount());
 
        String dynasty = entity.getDynasty();
        if (dynasty != null) {
            stmt.bindString(9, dynasty);
        }
        stmt.bindLong(10, entity.getWorksCount());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(11, name);
        }
        stmt.bindLong(12, entity.getWorksQuCount());
 
        String dynastyTr = entity.getDynastyTr();
        if (dynastyTr != null) {
            stmt.bindString(13, dynastyTr);
        }
        stmt.bindLong(14, entity.getWorksShiCount());
 
        String birthYear = entity.getBirthYear();
        if (birthYear != null) {
            stmt.bindString(15, birthYear);
        }
 
        String descTr = entity.getDescTr();
        if (descTr != null) {
            stmt.bindString(16, descTr);
        }
 
        String deathYear = entity.getDeathYear();
        if (deathYear != null) {
            stmt.bindString(17, deathYear);
        }
        stmt.bindLong(18, entity.getWorksFuCount());
        stmt.bindLong(19, entity.getWorksWenCount());
        stmt.bindLong(20, entity.getWorksCiCount());
 
        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(21, objectId);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(22, createdAt);
        }
 
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(23, updatedAt);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key at offset is read; a NULL becomes null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SqlAuthor readEntity(Cursor cursor, int offset) {
        // Strings go through isNull so a NULL column becomes null, while ints and the boolean are
        // read directly because their columns are NOT NULL.
        SqlAuthor entity = new SqlAuthor( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // hasProcessedWorks
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // baiduWiki
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nameTr
            cursor.getInt(offset + 4), // likersCount
            cursor.getInt(offset + 5), // authorId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // desc
            cursor.getInt(offset + 7), // viewsCount
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // dynasty
            cursor.getInt(offset + 9), // worksCount
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // name
            cursor.getInt(offset + 11), // worksQuCount
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // dynastyTr
            cursor.getInt(offset + 13), // worksShiCount
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // birthYear
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // descTr
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // deathYear
            cursor.getInt(offset + 17), // worksFuCount
            cursor.getInt(offset + 18), // worksWenCount
            cursor.getInt(offset + 19), // worksCiCount
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // objectId
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // createdAt
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22) // updatedAt
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SqlAuthor entity, int offset) {
        // Refreshes an existing instance using the same offsets as the constructor form, so both
        // must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // getShort(offset + 1) != 0 turns a stored 1 into true and 0 into false.
        entity.setHasProcessedWorks(cursor.getShort(offset + 1) != 0);
        entity.setBaiduWiki(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNameTr(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLikersCount(cursor.getInt(offset + 4));
        entity.setAuthorId(cursor.getInt(offset + 5));
        entity.setDesc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setViewsCount(cursor.getInt(offset + 7));
        entity.setDynasty(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setWorksCount(cursor.getInt(offset + 9));
        entity.setName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setWorksQuCount(cursor.getInt(offset + 11));
        entity.setDynastyTr(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWorksShiCount(cursor.getInt(offset + 13));
        entity.setBirthYear(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDescTr(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDeathYear(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setWorksFuCount(cursor.getInt(offset + 17));
        entity.setWorksWenCount(cursor.getInt(offset + 18));
        entity.setWorksCiCount(cursor.getInt(offset + 19));
        entity.setObjectId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCreatedAt(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setUpdatedAt(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
     }
    
    @Override
    public final Long updateKeyAfterInsert(SqlAuthor entity, long rowId) {
        // Stores the row id SQLite gave _id, so hasKey returns true and later updates target this
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SqlAuthor entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SqlAuthor entity) {
        // Returns true once the entity carries an id, whether it was set by hand or copied in
        // after an insert.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true marks SqlAuthor as changeable through its setters, which
        // updateKeyAfterInsert and the in-place readEntity depend on.
        return true;
    }
    
}
