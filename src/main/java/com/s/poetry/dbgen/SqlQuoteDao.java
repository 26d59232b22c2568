/*
 * Maps SqlQuote objects to a fourteen-column table for greenDAO's AbstractDao. createTable defines
 * the columns, the bindValues pair writes an entity's fields as statement parameters, and readKey
 * and the readEntity pair turn cursor rows back into entities. Each Properties ordinal is both the
 * cursor column at offset + ordinal and the parameter at ordinal + 1. So adding or reordering a
 * field means changing the schema, both bind methods and both read methods in step. The row id
 * SQLite assigns on insert is written back and serves as the key.
 */
package com.s.poetry.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.s.poetry.sqlbean.SqlQuote;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SQL_QUOTE".
 */
public class SqlQuoteDao extends AbstractDao<SqlQuote, Long> {

    public static final String TABLENAME = "SQL_QUOTE";

    /**
     * Properties of entity SqlQuote.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * viewsCount, quoteId and likesCount use int.class because their fields are primitives:
         * they have no null state, so they are bound and read without null checks.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AuthorName = new Property(1, String.class, "authorName", false, "AUTHOR_NAME");
        public final static Property ViewsCount = new Property(2, int.class, "viewsCount", false, "VIEWS_COUNT");
        public final static Property Dynasty = new Property(3, String.class, "dynasty", false, "DYNASTY");
        public final static Property QuoteTr = new Property(4, String.class, "quoteTr", false, "QUOTE_TR");
        public final static Property WorkId = new Property(5, String.class, "workId", false, "WORK_ID");
        public final static Property QuoteId = new Property(6, int.class, "quoteId", false, "QUOTE_ID");
        public final static Property AuthorId = new Property(7, String.class, "authorId", false, "AUTHOR_ID");
        public final static Property LikesCount = new Property(8, int.class, "likesCount", false, "LIKES_COUNT");
        public final static Property Quote = new Property(9, String.class, "quote", false, "QUOTE");
        public final static Property Kind = new Property(10, String.class, "kind", false, "KIND");
        public final static Property ObjectId = new Property(11, String.class, "objectId", false, "OBJECT_ID");
        public final static Property CreatedAt = new Property(12, String.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(13, String.class, "updatedAt", false, "UPDATED_AT");
    }


    public SqlQuoteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the three integer columns are NOT NULL, matching their primitive fields, and every
        // text column accepts NULL. OBJECT_ID is UNIQUE, so inserting a second row with an
        // objectId already stored fails with a constraint error. Any number of rows may still
        // leave it NULL, since SQLite treats NULLs as distinct.
        db.execSQL("CREATE TABLE " + constraint + "\"SQL_QUOTE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AUTHOR_NAME\" TEXT," + // 1: authorName
                "\"VIEWS_COUNT\" INTEGER NOT NULL ," + // 2: viewsCount
                "\"DYNASTY\" TEXT," + // 3: dynasty
                "\"QUOTE_TR\" TEXT," + // 4: quoteTr
                "\"WORK_ID\" TEXT," + // 5: workId
                "\"QUOTE_ID\" INTEGER NOT NULL ," + // 6: quoteId
                "\"AUTHOR_ID\" TEXT," + // 7: authorId
                "\"LIKES_COUNT\" INTEGER NOT NULL ," + // 8: likesCount
                "\"QUOTE\" TEXT," + // 9: quote
                "\"KIND\" TEXT," + // 10: kind
                "\"OBJECT_ID\" TEXT UNIQUE ," + // 11: objectId
                "\"CREATED_AT\" TEXT," + // 12: createdAt
                "\"UPDATED_AT\" TEXT);"); // 13: updatedAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SQL_QUOTE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SqlQuote entity) {
        // Bindings persist on a statement, so without this clear a null field skipped below would
        // keep the value bound for the previous entity rather than being NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound and SQLite assigns the next row id; a set id is written as
            // given.
            stmt.bindLong(1, id);
        }
 
        String authorName = entity.getAuthorName();
        if (authorName != null) {
            stmt.bindString(2, authorName);
        }
        // Primitive counts are bound unconditionally, so an unset count is stored as 0 rather than
        // NULL.
        stmt.bindLong(3, entity.getViewsCount());
 
        String dynasty = entity.getDynasty();
        if (dynasty != null) {
            stmt.bindString(4, dynasty);
        }
 
        String quoteTr = entity.getQuoteTr();
        if (quoteTr != null) {
            stmt.bindString(5, quoteTr);
        }
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(6, workId);
        }
        // quoteId is written even when zero; unlike objectId it carries no uniqueness rule in the
        // schema.
        stmt.bindLong(7, entity.getQuoteId());
 
        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(8, authorId);
        }
        stmt.bindLong(9, entity.getLikesCount());
 
        String quote = entity.getQuote();
        if (quote != null) {
            stmt.bindString(10, quote);
        }
 
        String kind = entity.getKind();
        if (kind != null) {
            stmt.bindString(11, kind);
        }
 
        String objectId = entity.getObjectId();
        if (objectId != null) {
            // Parameter 12 is OBJECT_ID, so binding an objectId that another row already holds
            // makes the insert fail on the UNIQUE constraint.
            stmt.bindString(12, objectId);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(13, createdAt);
        }
 
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(14, updatedAt);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, SqlQuote entity) {
        // Mirrors the DatabaseStatement overload parameter for parameter; a change to one must go
        // into the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String authorName = entity.getAuthorName();
        if (authorName != null) {
            stmt.bindString(2, authorName);
        }
        stmt.bindLong(3, entity.getViewsCount());
 
        String dynasty = entity.getDynasty();
        if (dynasty != null) {
            stmt.bindString(4, dynasty);
        }
 
        String quoteTr = entity.getQuoteTr();
        if (quoteTr != null) {
            stmt.bindString(5, quoteTr);
        }
 
        String workId = entity.getWorkId();
        if (workId != null) {
            stmt.bindString(6, workId);
        }
        stmt.bindLong(7, entity.getQuoteId());
 
        String authorId = entity.getAuthorId();
        if (authorId != null) {
            stmt.bindString(8, authorId);
        }
        stmt.bindLong(9, entity.getLikesCount());
 
        String quote = entity.getQuote();
        if (quote != null) {
            stmt.bindString(10, quote);
        }
 
        String kind = entity.getKind();
        if (kind != null) {
            stmt.bindString(11, kind);
        }
 
        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(12, objectId);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(13, createdAt);
        }
 
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(14, updatedAt);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so the key is read from offset
        // + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SqlQuote readEntity(Cursor cursor, int offset) {
        // Builds the entity through its all-fields constructor, whose argument order must match
        // the column order. The integer columns go straight through getInt because their fields
        // cannot hold null.
        SqlQuote entity = new SqlQuote( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // authorName
            cursor.getInt(offset + 2), // viewsCount
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dynasty
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // quoteTr
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // workId
            cursor.getInt(offset + 6), // quoteId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // authorId
            cursor.getInt(offset + 8), // likesCount
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // quote
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // kind
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // objectId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // createdAt
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // updatedAt
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SqlQuote entity, int offset) {
        // Overwrites every field of an existing object from the row, using the same offsets as the
        // constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAuthorName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setViewsCount(cursor.getInt(offset + 2));
        entity.setDynasty(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setQuoteTr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setWorkId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setQuoteId(cursor.getInt(offset + 6));
        entity.setAuthorId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLikesCount(cursor.getInt(offset + 8));
        entity.setQuote(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setKind(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setObjectId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreatedAt(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setUpdatedAt(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    public final Long updateKeyAfterInsert(SqlQuote entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so SQLite's row id equals the id, and storing it gives a
        // freshly inserted entity its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SqlQuote entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SqlQuote entity) {
        // Unlike getKey, this needs a non-null entity; a null id reads as no key.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
}
