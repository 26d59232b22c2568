/*
 * Maps SqlPoetry objects to and from rows of the SQLite table SQL_POETRY through greenDAO's
 * AbstractDao, with a Long primary key. Properties gives each of the 45 columns an ordinal from 0
 * to 44, and that one ordering is shared by four places: the column list in createTable, the
 * parameter indexes in both bindValues overloads (ordinal plus one), and the cursor positions in
 * both readEntity methods (offset plus ordinal). Writes go through bindValues, and reads go
 * through readKey and readEntity. After an insert, updateKeyAfterInsert copies the new row id back
 * into the entity, and getKey and hasKey then report it. Adding, removing or reordering a column
 * means changing all four places together, or values land in the wrong fields.
 */
package com.s.poetry.dbgen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.s.poetry.sqlbean.SqlPoetry;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SQL_POETRY".
 */
public class SqlPoetryDao extends AbstractDao<SqlPoetry, Long> {

    /**
     * Must equal the quoted table name written literally in createTable and dropTable, because
     * those statements do not build their SQL from this constant.
     */
    public static final String TABLENAME = "SQL_POETRY";

    /**
     * Properties of entity SqlPoetry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property whose primary-key flag is true; it is stored in the
         * "_id" column rather than an upper-cased field name, and its boxed Long type lets a null
         * id stand for an entity that has not been inserted yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AuthorName = new Property(1, String.class, "authorName", false, "AUTHOR_NAME");
        public final static Property KindCN = new Property(2, String.class, "kindCN", false, "KIND_CN");
        public final static Property BaiduWiki = new Property(3, String.class, "baiduWiki", false, "BAIDU_WIKI");
        public final static Property TranslationTr = new Property(4, String.class, "translationTr", false, "TRANSLATION_TR");
        public final static Property IntroTr = new Property(5, String.class, "introTr", false, "INTRO_TR");
        /**
         * Declared with primitive int.class, so the matching column is NOT NULL in createTable;
         * bindValues binds it unconditionally and readEntity reads it without an isNull check,
         * unlike the String columns.
         */
        public final static Property AuthorId = new Property(6, int.class, "authorId", false, "AUTHOR_ID");
        public final static Property Appreciation = new Property(7, String.class, "appreciation", false, "APPRECIATION");
        public final static Property ViewsCount = new Property(8, int.class, "viewsCount", false, "VIEWS_COUNT");
        public final static Property Dynasty = new Property(9, String.class, "dynasty", false, "DYNASTY");
        public final static Property Layout = new Property(10, String.class, "layout", false, "LAYOUT");
        public final static Property Content = new Property(11, String.class, "content", false, "CONTENT");
        public final static Property AppreciationTr = new Property(12, String.class, "appreciationTr", false, "APPRECIATION_TR");
        public final static Property MasterComment = new Property(13, String.class, "masterComment", false, "MASTER_COMMENT");
        public final static Property DynastyTr = new Property(14, String.class, "dynastyTr", false, "DYNASTY_TR");
        /**
         * Boolean property kept in an INTEGER column: bindValues writes 1 or 0 and readEntity
         * turns any nonzero stored value back into true.
         */
        public final static Property Highlighted = new Property(15, boolean.class, "highlighted", false, "HIGHLIGHTED");
        public final static Property WorkId = new Property(16, int.class, "workId", false, "WORK_ID");
        public final static Property Title = new Property(17, String.class, "title", false, "TITLE");
        public final static Property CollectionsCount = new Property(18, int.class, "collectionsCount", false, "COLLECTIONS_COUNT");
        public final static Property AuthorDescTr = new Property(19, String.class, "authorDescTr", false, "AUTHOR_DESC_TR");
        public final static Property PostsCount = new Property(20, int.class, "postsCount", false, "POSTS_COUNT");
        public final static Property AuthorObjId = new Property(21, String.class, "authorObjId", false, "AUTHOR_OBJ_ID");
        public final static Property LikesCount = new Property(22, int.class, "likesCount", false, "LIKES_COUNT");
        public final static Property ListsCount = new Property(23, int.class, "listsCount", false, "LISTS_COUNT");
        public final static Property ContentTr = new Property(24, String.class, "contentTr", false, "CONTENT_TR");
        public final static Property TitleTr = new Property(25, String.class, "titleTr", false, "TITLE_TR");
        public final static Property Kind = new Property(26, String.class, "kind", false, "KIND");
        public final static Property Translation = new Property(27, String.class, "translation", false, "TRANSLATION");
        public final static Property MasterCommentTr = new Property(28, String.class, "masterCommentTr", false, "MASTER_COMMENT_TR");
        public final static Property QuotesCount = new Property(29, int.class, "quotesCount", false, "QUOTES_COUNT");
        public final static Property Intro = new Property(30, String.class, "intro", false, "INTRO");
        public final static Property Foreword = new Property(31, String.class, "foreword", false, "FOREWORD");
        public final static Property AuthorDesc = new Property(32, String.class, "authorDesc", false, "AUTHOR_DESC");
        /**
         * Column name is KIND_CNTR as written here, so queries should use this constant rather
         * than composing the name from the field name.
         */
        public final static Property KindCNTr = new Property(33, String.class, "kindCNTr", false, "KIND_CNTR");
        public final static Property AnnotationTr = new Property(34, String.class, "annotationTr", false, "ANNOTATION_TR");
        public final static Property AuthorNameTr = new Property(35, String.class, "authorNameTr", false, "AUTHOR_NAME_TR");
        public final static Property Annotation = new Property(36, String.class, "annotation", false, "ANNOTATION");
        public final static Property ForewordTr = new Property(37, String.class, "forewordTr", false, "FOREWORD_TR");
        /**
         * OBJECT_ID is an ordinary nullable TEXT column with no uniqueness constraint in
         * createTable; only _id identifies a row to this DAO.
         */
        public final static Property ObjectId = new Property(38, String.class, "objectId", false, "OBJECT_ID");
        public final static Property CreatedAt = new Property(39, String.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(40, String.class, "updatedAt", false, "UPDATED_AT");
        public final static Property ClassName = new Property(41, String.class, "className", false, "CLASS_NAME");
        public final static Property Popular = new Property(42, String.class, "popular", false, "POPULAR");
        public final static Property Icon = new Property(43, String.class, "icon", false, "ICON");
        /**
         * Last ordinal, 44, which makes 45 columns in total; bindValues therefore ends at
         * parameter index 45 and readEntity at cursor position offset + 44.
         */
        public final static Property Month = new Property(44, int.class, "month", false, "MONTH");
    }


    /**
     * Builds the DAO from a DaoConfig alone, handing everything to the AbstractDao base.
     */
    public SqlPoetryDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument constructor but also passes a DaoSession to the base class.
     */
    public SqlPoetryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Holds either "IF NOT EXISTS " with a trailing space or an empty string, so it can be
        // pasted straight between "CREATE TABLE " and the quoted table name.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in ordinal order. Every primitive-backed property (ints, the
        // boolean and month) is NOT NULL while Strings are nullable TEXT. "_id" is INTEGER PRIMARY
        // KEY AUTOINCREMENT, so a NULL bound for it on insert makes SQLite pick a new key, and
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"SQL_POETRY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AUTHOR_NAME\" TEXT," + // 1: authorName
                "\"KIND_CN\" TEXT," + // 2: kindCN
                "\"BAIDU_WIKI\" TEXT," + // 3: baiduWiki
                "\"TRANSLATION_TR\" TEXT," + // 4: translationTr
                "\"INTRO_TR\" TEXT," + // 5: introTr
                "\"AUTHOR_ID\" INTEGER NOT NULL ," + // 6: authorId
                "\"APPRECIATION\" TEXT," + // 7: appreciation
                "\"VIEWS_COUNT\" INTEGER NOT NULL ," + // 8: viewsCount
                "\"DYNASTY\" TEXT," + // 9: dynasty
                "\"LAYOUT\" TEXT," + // 10: layout
                "\"CONTENT\" TEXT," + // 11: content
                "\"APPRECIATION_TR\" TEXT," + // 12: appreciationTr
                "\"MASTER_COMMENT\" TEXT," + // 13: masterComment
                "\"DYNASTY_TR\" TEXT," + // 14: dynastyTr
                "\"HIGHLIGHTED\" INTEGER NOT NULL ," + // 15: highlighted
                "\"WORK_ID\" INTEGER NOT NULL ," + // 16: workId
                "\"TITLE\" TEXT," + // 17: title
                "\"COLLECTIONS_COUNT\" INTEGER NOT NULL ," + // 18: collectionsCount
                "\"AUTHOR_DESC_TR\" TEXT," + // 19: authorDescTr
                "\"POSTS_COUNT\" INTEGER NOT NULL ," + // 20: postsCount
                "\"AUTHOR_OBJ_ID\" TEXT," + // 21: authorObjId
                "\"LIKES_COUNT\" INTEGER NOT NULL ," + // 22: likesCount
                "\"LISTS_COUNT\" INTEGER NOT NULL ," + // 23: listsCount
                "\"CONTENT_TR\" TEXT," + // 24: contentTr
                "\"TITLE_TR\" TEXT," + // 25: titleTr
                "\"KIND\" TEXT," + // 26: kind
                "\"TRANSLATION\" TEXT," + // 27: translation
                "\"MASTER_COMMENT_TR\" TEXT," + // 28: masterCommentTr
                "\"QUOTES_COUNT\" INTEGER NOT NULL ," + // 29: quotesCount
                "\"INTRO\" TEXT," + // 30: intro
                "\"FOREWORD\" TEXT," + // 31: foreword
                "\"AUTHOR_DESC\" TEXT," + // 32: authorDesc
                "\"KIND_CNTR\" TEXT," + // 33: kindCNTr
                "\"ANNOTATION_TR\" TEXT," + // 34: annotationTr
                "\"AUTHOR_NAME_TR\" TEXT," + // 35: authorNameTr
                "\"ANNOTATION\" TEXT," + // 36: annotation
                "\"FOREWORD_TR\" TEXT," + // 37: forewordTr
                "\"OBJECT_ID\" TEXT," + // 38: objectId
                "\"CREATED_AT\" TEXT," + // 39: createdAt
                "\"UPDATED_AT\" TEXT," + // 40: updatedAt
                "\"CLASS_NAME\" TEXT," + // 41: className
                "\"POPULAR\" TEXT," + // 42: popular
                "\"ICON\" TEXT," + // 43: icon
                "\"MONTH\" INTEGER NOT NULL );"); // 44: month
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement is plain DROP TABLE, which SQLite rejects when the
        // table is absent; passing true makes the drop a no-op in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SQL_POETRY\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, SqlPoetry entity) {
        // Null fields below are skipped rather than bound. Clearing first is what turns a skipped
        // parameter into SQL NULL; without it, a statement reused for a second entity would keep
        // the first entity's value in every slot the second leaves null.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, so on insert SQLite assigns the key, which later
        // reaches updateKeyAfterInsert as rowId.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each String follows the same pattern: read it from the entity, bind it only when
        // non-null, at index ordinal + 1 (authorName has ordinal 1, so index 2).
        String authorName = entity.getAuthorName();
        if (authorName != null) {
            stmt.bindString(2, authorName);
        }
 
        String kindCN = entity.getKindCN();
        if (kindCN != null) {
            stmt.bindString(3, kindCN);
        }
 
        String baiduWiki = entity.getBaiduWiki();
        if (baiduWiki != null) {
            stmt.bindString(4, baiduWiki);
        }
 
        String translationTr = entity.getTranslationTr();
        if (translationTr != null) {
            stmt.bindString(5, translationTr);
        }
 
        String introTr = entity.getIntroTr();
        if (introTr != null) {
            stmt.bindString(6, introTr);
        }
        // authorId is primitive and always bound; index 7 comes from its ordinal 6 plus one.
        stmt.bindLong(7, entity.getAuthorId());
 
        String appreciation = entity.getAppreciation();
        if (appreciation != null) {
            stmt.bindString(8, appreciation);
        }
        // Primitive counts such as viewsCount can never be null, so they are bound directly with
        // bindLong, widening int to long.
        stmt.bindLong(9, entity.getViewsCount());
 
        String dynasty = entity.getDynasty();
        if (dynasty != null) {
            stmt.bindString(10, dynasty);
        }
 
        String layout = entity.getLayout();
        if (layout != null) {
            stmt.bindString(11, layout);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(12, content);
        }
 
        String appreciationTr = entity.getAppreciationTr();
        if (appreciationTr != null) {
            stmt.bindString(13, appreciationTr);
        }
 
        String masterComment = entity.getMasterComment();
        if (masterComment != null) {
            stmt.bindString(14, masterComment);
        }
 
        String dynastyTr = entity.getDynastyTr();
        if (dynastyTr != null) {
            stmt.bindString(15, dynastyTr);
        }
        // The boolean becomes 1L or 0L because SQLite has no boolean type; readEntity reverses
        // this with getShort(...) != 0.
        stmt.bindLong(16, entity.getHighlighted() ? 1L: 0L);
        stmt.bindLong(17, entity.getWorkId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(18, title);
        }
        // collectionsCount sits at ordinal 18, so index 19; the integer columns are interleaved
        // with Strings in the same ordinal order as the DDL.
        stmt.bindLong(19, entity.getCollectionsCount());
 
        String authorDescTr = entity.getAuthorDescTr();
        if (authorDescTr != null) {
            stmt.bindString(20, authorDescTr);
        }
        stmt.bindLong(21, entity.getPostsCount());
 
        String authorObjId = entity.getAuthorObjId();
        if (authorObjId != null) {
            stmt.bindString(22, authorObjId);
        }
        // likesCount and listsCount are adjacent ordinals 22 and 23, hence indexes 23 and 24.
        stmt.bindLong(23, entity.getLikesCount());
        stmt.bindLong(24, entity.getListsCount());
 
        String contentTr = entity.getContentTr();
        if (contentTr != null) {
            stmt.bindString(25, contentTr);
        }
 
        String titleTr = entity.getTitleTr();
        if (titleTr != null) {
            stmt.bindString(26, titleTr);
        }
 
        String kind = entity.getKind();
        if (kind != null) {
            stmt.bindString(27, kind);
        }
 
        String translation = entity.getTranslation();
        if (translation != null) {
            stmt.bindString(28, translation);
        }
 
        String masterCommentTr = entity.getMasterCommentTr();
        if (masterCommentTr != null) {
            stmt.bindString(29, masterCommentTr);
        }
        // quotesCount is ordinal 29, bound at 30 with no null check because it is a primitive int.
        stmt.bindLong(30, entity.getQuotesCount());
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(31, intro);
        }
 
        String foreword = entity.getForeword();
        if (foreword != null) {
            stmt.bindString(32, foreword);
        }
 
        String authorDesc = entity.getAuthorDesc();
        if (authorDesc != null) {
            stmt.bindString(33, authorDesc);
        }
 
        String kindCNTr = entity.getKindCNTr();
        if (kindCNTr != null) {
            stmt.bindString(34, kindCNTr);
        }
 
        String annotationTr = entity.getAnnotationTr();
        if (annotationTr != null) {
            stmt.bindString(35, annotationTr);
        }
 
        String authorNameTr = entity.getAuthorNameTr();
        if (authorNameTr != null) {
            stmt.bindString(36, authorNameTr);
        }
 
        String annotation = entity.getAnnotation();
        if (annotation != null) {
            stmt.bindString(37, annotation);
        }
 
        String forewordTr = entity.getForewordTr();
        if (forewordTr != null) {
            stmt.bindString(38, forewordTr);
        }
 
        // objectId, createdAt and updatedAt are all stored as plain text; no parsing or formatting
        // of the timestamps happens here.
        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(39, objectId);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(40, createdAt);
        }
 
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(41, updatedAt);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(42, className);
        }
 
        String popular = entity.getPopular();
        if (popular != null) {
            stmt.bindString(43, popular);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(44, icon);
        }
        // month is the final parameter, index 45, matching the 45th and last column in
        // createTable; an insert statement with fewer placeholders would fail at this bind.
        stmt.bindLong(45, entity.getMonth());
    }

    /**
     * Same bindings as the DatabaseStatement overload but for Android's SQLiteStatement; the two
     * bodies must stay identical in index order, or the two write paths would store different
     * layouts.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, SqlPoetry entity) {
        // Clears stale parameters for the same reason as the other overload: skipped null Strings
        // must end up as NULL, not as a previous entity's values.
        stmt.clearBindings();
 
        // As in the other overload, a null id leaves parameter 1 to SQLite so a fresh key is
        // generated on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String authorName = entity.getAuthorName();
        if (authorName != null) {
            stmt.bindString(2, authorName);
        }
 
        String kindCN = entity.getKindCN();
        if (kindCN != null) {
            stmt.bindString(3, kindCN);
        }
 
        String baiduWiki = entity.getBaiduWiki();
        if (baiduWiki != null) {
            stmt.bindString(4, baiduWiki);
        }
 
        String translationTr = entity.getTranslationTr();
        if (translationTr != null) {
            stmt.bindString(5, translationTr);
        }
 
        String introTr = entity.getIntroTr();
        if (introTr != null) {
            stmt.bindString(6, introTr);
        }
        stmt.bindLong(7, entity.getAuthorId());
 
        String appreciation = entity.getAppreciation();
        if (appreciation != null) {
            stmt.bindString(8, appreciation);
        }
        stmt.bindLong(9, entity.getViewsCount());
 
        String dynasty = entity.getDynasty();
        if (dynasty != null) {
            stmt.bindString(10, dynasty);
        }
 
        String layout = entity.getLayout();
        if (layout != null) {
            stmt.bindString(11, layout);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(12, content);
        }
 
        String appreciationTr = entity.getAppreciationTr();
        if (appreciationTr != null) {
            stmt.bindString(13, appreciationTr);
        }
 
        String masterComment = entity.getMasterComment();
        if (masterComment != null) {
            stmt.bindString(14, masterComment);
        }
 
        String dynastyTr = entity.getDynastyTr();
        if (dynastyTr != null) {
            stmt.bindString(15, dynastyTr);
        }
        // Same 1L/0L encoding as the other overload, so rows written through either path read back
        // identically.
        stmt.bindLong(16, entity.getHighlighted() ? 1L: 0L);
        stmt.bindLong(17, entity.getWorkId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(18, title);
        }
        stmt.bindLong(19, entity.getCollectionsCount());
 
        String authorDescTr = entity.getAuthorDescTr();
        if (authorDescTr != null) {
            stmt.bindString(20, authorDescTr);
        }
        stmt.bindLong(21, entity.getPostsCount());
 
        String authorObjId = entity.getAuthorObjId();
        if (authorObjId != null) {
            stmt.bindString(22, authorObjId);
        }
        stmt.bindLong(23, entity.getLikesCount());
        stmt.bindLong(24, entity.getListsCount());
 
        String contentTr = entity.getContentTr();
        if (contentTr != null) {
            stmt.bindString(25, contentTr);
        }
 
        String titleTr = entity.getTitleTr();
        if (titleTr != null) {
            stmt.bindString(26, titleTr);
        }
 
        String kind = entity.getKind();
        if (kind != null) {
            stmt.bindString(27, kind);
        }
 
        String translation = entity.getTranslation();
        if (translation != null) {
            stmt.bindString(28, translation);
        }
 
        String masterCommentTr = entity.getMasterCommentTr();
        if (masterCommentTr != null) {
            stmt.bindString(29, masterCommentTr);
        }
        stmt.bindLong(30, entity.getQuotesCount());
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(31, intro);
        }
 
        String foreword = entity.getForeword();
        if (foreword != null) {
            stmt.bindString(32, foreword);
        }
 
        String authorDesc = entity.getAuthorDesc();
        if (authorDesc != null) {
            stmt.bindString(33, authorDesc);
        }
 
        String kindCNTr = entity.getKindCNTr();
        if (kindCNTr != null) {
            stmt.bindString(34, kindCNTr);
        }
 
        String annotationTr = entity.getAnnotationTr();
        if (annotationTr != null) {
            stmt.bindString(35, annotationTr);
        }
 
        String authorNameTr = entity.getAuthorNameTr();
        if (authorNameTr != null) {
            stmt.bindString(36, authorNameTr);
        }
 
        String annotation = entity.getAnnotation();
        if (annotation != null) {
            stmt.bindString(37, annotation);
        }
 
        String forewordTr = entity.getForewordTr();
        if (forewordTr != null) {
            stmt.bindString(38, forewordTr);
        }
 
        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(39, objectId);
        }
 
        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(40, createdAt);
        }
 
        String updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindString(41, updatedAt);
        }
 
        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(42, className);
        }
 
        String popular = entity.getPopular();
        if (popular != null) {
            stmt.bindString(43, popular);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(44, icon);
        }
        // Last binding, index 45, identical to the DatabaseStatement version.
        stmt.bindLong(45, entity.getMonth());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, offset + 0; offset lets the entity's
        // columns start later in a wider row. Example: with offset 3, _id is read from position 3
        // and month from position 47. A NULL _id yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SqlPoetry readEntity(Cursor cursor, int offset) {
        // Arguments are passed positionally, so their order must match both the SqlPoetry
        // constructor's parameter list and the column ordinals. Nullable columns go through isNull
        // so a SQL NULL becomes Java null, while NOT NULL integer columns are read directly with
        // getInt.
        SqlPoetry entity = new SqlPoetry( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // authorName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // kindCN
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // baiduWiki
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // translationTr
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // introTr
            cursor.getInt(offset + 6), // authorId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // appreciation
            cursor.getInt(offset + 8), // viewsCount
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // dynasty
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // layout
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // content
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // appreciationTr
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // masterComment
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // dynastyTr
            cursor.getShort(offset + 15) != 0, // highlighted
            cursor.getInt(offset + 16), // workId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // title
            cursor.getInt(offset + 18), // collectionsCount
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // authorDescTr
            cursor.getInt(offset + 20), // postsCount
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // authorObjId
            cursor.getInt(offset + 22), // likesCount
            cursor.getInt(offset + 23), // listsCount
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // contentTr
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // titleTr
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // kind
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // translation
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // masterCommentTr
            cursor.getInt(offset + 29), // quotesCount
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // intro
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // foreword
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // authorDesc
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // kindCNTr
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // annotationTr
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // authorNameTr
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // annotation
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // forewordTr
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // objectId
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // createdAt
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // updatedAt
            cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41), // className
            cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42), // popular
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // icon
            cursor.getInt(offset + 44) // month
        );
        // Returns a new instance; the overload below instead fills an existing entity from the
        // same columns.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SqlPoetry entity, int offset) {
        // In-place variant that overwrites every field, the id included, from the row at the given
        // offset; each position and null rule must stay the same as in the constructor-based
        // readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAuthorName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKindCN(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBaiduWiki(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTranslationTr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIntroTr(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAuthorId(cursor.getInt(offset + 6));
        entity.setAppreciation(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setViewsCount(cursor.getInt(offset + 8));
        entity.setDynasty(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLayout(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setContent(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAppreciationTr(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMasterComment(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setDynastyTr(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Same nonzero-is-true decoding as the constructor-based reader.
        entity.setHighlighted(cursor.getShort(offset + 15) != 0);
        entity.setWorkId(cursor.getInt(offset + 16));
        entity.setTitle(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCollectionsCount(cursor.getInt(offset + 18));
        entity.setAuthorDescTr(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setPostsCount(cursor.getInt(offset + 20));
        entity.setAuthorObjId(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setLikesCount(cursor.getInt(offset + 22));
        entity.setListsCount(cursor.getInt(offset + 23));
        entity.setContentTr(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setTitleTr(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setKind(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setTranslation(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setMasterCommentTr(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setQuotesCount(cursor.getInt(offset + 29));
        entity.setIntro(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setForeword(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setAuthorDesc(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setKindCNTr(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setAnnotationTr(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setAuthorNameTr(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setAnnotation(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setForewordTr(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setObjectId(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setCreatedAt(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setUpdatedAt(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        entity.setClassName(cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41));
        entity.setPopular(cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42));
        entity.setIcon(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        // month is read last, from offset + 44, matching the final constructor argument above and
        // the final bound parameter, 45.
        entity.setMonth(cursor.getInt(offset + 44));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(SqlPoetry entity, long rowId) {
        // Stores the row id SQLite returned for the insert into the entity, so later getKey and
        // hasKey calls see it. Example: inserting an entity whose id is null, where SQLite assigns
        // row 17, leaves entity.getId() equal to 17, and 17 is also returned.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SqlPoetry entity) {
        // A null entity yields a null key instead of throwing; otherwise the entity's id is
        // returned, which is null before its first insert.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SqlPoetry entity) {
        // Unlike getKey there is no null guard here, so the entity must be non-null; the result is
        // true exactly when an id has been set, whether by the caller, readEntity or
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returns true unconditionally, telling the AbstractDao base that SqlPoetry objects can be
        // changed after creation, which the setter-based readEntity and updateKeyAfterInsert
        // depend on.
        return true;
    }
    
}
