/*
 * Keeps one process-wide handle on a preloaded SQLite poetry database through a greenDAO
 * DaoSession. init must run before use: the query and update methods all go through mSession,
 * which stays null until init finds the database file, so until then they throw
 * NullPointerException. Like tables are keyed by a user id plus a target id, and an update method
 * flips a row in or out to match a boolean. The read-history, learn-plan and already-learned
 * tables hold one row per poem object id, written once by a save method and removed by a delete
 * method. List queries page with offset and limit, then turn stored object ids into SqlPoetry
 * rows.
 */
package com.s.poetry;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.s.poetry.dbgen.DaoMaster;
import com.s.poetry.dbgen.DaoSession;
import com.s.poetry.dbgen.SqlAlreadyLearnedDao;
import com.s.poetry.dbgen.SqlAppreciateLikeDao;
import com.s.poetry.dbgen.SqlArtWorkLikeDao;
import com.s.poetry.dbgen.SqlAuthorDao;
import com.s.poetry.dbgen.SqlCpMapDao;
import com.s.poetry.dbgen.SqlLearnPlanDao;
import com.s.poetry.dbgen.SqlPoetryDao;
import com.s.poetry.dbgen.SqlPoetryLikeDao;
import com.s.poetry.dbgen.SqlReadHistoryDao;
import com.s.poetry.sqlbean.SqlAlreadyLearned;
import com.s.poetry.sqlbean.SqlAppreciateLike;
import com.s.poetry.sqlbean.SqlArtWorkLike;
import com.s.poetry.sqlbean.SqlAuthor;
import com.s.poetry.sqlbean.SqlCollection;
import com.s.poetry.sqlbean.SqlCpMap;
import com.s.poetry.sqlbean.SqlLearnPlan;
import com.s.poetry.sqlbean.SqlPoetry;
import com.s.poetry.sqlbean.SqlPoetryLike;
import com.s.poetry.sqlbean.SqlQuote;
import com.s.poetry.sqlbean.SqlReadHistory;
import com.sm.chinease.poetry.base.LogImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;

public class PoetryDatabase {
    public static final String TAG = "PD";
    /**
     * Created eagerly and returned by getInstance; init must be called on it before any query.
     */
    public static PoetryDatabase db = new PoetryDatabase();
    /**
     * Null until init opens the file; public, so callers can also reach the DAOs through it or
     * getSession.
     */
    public DaoSession mSession;

    /**
     * Adds the like, cluster, history, plan and learned tables to a preloaded file that may lack
     * them; IF NOT EXISTS makes each statement do nothing when the table is already there, so init
     * can run it on every start without touching existing rows.
     */
    private void createNewTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS SQL_POETRY_LIKE (_id INTEGER PRIMARY KEY AUTOINCREMENT, UID TEXT NOT NULL, PID TEXT NOT NULL);");
        db.execSQL("CREATE TABLE IF NOT EXISTS SQL_APPRECIATE_LIKE (_ID INTEGER PRIMARY KEY AUTOINCREMENT, UID TEXT NOT NULL, APID TEXT NOT NULL);");
        db.execSQL("CREATE TABLE IF NOT EXISTS SQL_ART_WORK_LIKE (_ID INTEGER PRIMARY KEY AUTOINCREMENT, UID TEXT NOT NULL, AWID TEXT NOT NULL);");
        db.execSQL("CREATE TABLE IF NOT EXISTS SQL_POETRY_CLUSTER_LIKE (_ID INTEGER PRIMARY KEY AUTOINCREMENT, UID TEXT NOT NULL, CLUSTER_ID TEXT NOT NULL);");
        db.execSQL("CREATE TABLE IF NOT EXISTS POETRY_CLUSTER (_ID INTEGER PRIMARY KEY AUTOINCREMENT, CLUSTER_ID TEXT NOT NULL, TAG TEXT,CLUSTER_NAME TEXT,UID TEXT,AVATAR TEXT,DESCRIPTION TEXT,TIME INTEGER,THUMBS_UP_COUNT INTEGER,COUNT INTEGER);");
        db.execSQL("CREATE TABLE IF NOT EXISTS SQL_READ_HISTORY (_ID INTEGER PRIMARY KEY AUTOINCREMENT, OBJECT_ID TEXT NOT NULL, TIME INTEGER);");
        db.execSQL("CREATE TABLE IF NOT EXISTS SQL_LEARN_PLAN (_ID INTEGER PRIMARY KEY AUTOINCREMENT, OBJECT_ID TEXT NOT NULL, TIME INTEGER);");
        db.execSQL("CREATE TABLE IF NOT EXISTS SQL_ALREADY_LEARNED (_ID INTEGER PRIMARY KEY AUTOINCREMENT, OBJECT_ID TEXT NOT NULL, TIME INTEGER);");
    }

    public static PoetryDatabase getInstance() {
        return db;
    }

    /**
     * Counts all history rows; saveHistory keeps one row per poem id, so this is also the number
     * of distinct poems read.
     */
    public int countReadHistory() {
        return (int) mSession.getSqlReadHistoryDao().count();
    }

    public void deleteAlreadyLearned(String id) {
        // Deletes in SQL every row with this object id; entity objects already cached for those
        // rows stay in the session's identity scope.
        mSession.getSqlAlreadyLearnedDao().queryBuilder().where(SqlAlreadyLearnedDao.Properties.ObjectId.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Same direct delete as deleteAlreadyLearned, applied to the read history.
     */
    public void deleteHistory(String id) {
        mSession.getSqlReadHistoryDao().queryBuilder().where(SqlReadHistoryDao.Properties.ObjectId.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Same direct delete as deleteAlreadyLearned, applied to the learning plan.
     */
    public void deleteLearnPlan(String id) {
        mSession.getSqlLearnPlanDao().queryBuilder().where(SqlLearnPlanDao.Properties.ObjectId.eq(id)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public DaoSession getSession() {
        return mSession;
    }

    public void init(Context context) {
        // The app's own databases folder, where DatabasePreloader copies the file: for package
        // com.s.poetry on the device's first user, /data/data/com.s.poetry/databases/poetry.db.
        String desPath = context.getDatabasePath(DatabaseDef.DB_NAME).getPath();
        File dbFile = new File(desPath);
        // When the file is missing, init returns without opening anything and mSession stays null.
        if (dbFile.exists()) {
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, desPath, null) {
                @Override
                public void onCreate(Database db) {
                    super.onCreate(db);
                }
            };
            // getWritableDatabase opens the file and runs the helper's create or upgrade step if
            // one is needed; only then are the extra tables added, and DaoMaster wraps that same
            // handle.
            SQLiteDatabase database = helper.getWritableDatabase();
            createNewTables(database);
            DaoMaster master = new DaoMaster(database);
            mSession = master.newSession();
        }
    }

    /**
     * Loads every collection row, unpaged.
     */
    public List<SqlCollection> queryAllCollections() {
        return mSession.getSqlCollectionDao().loadAll();
    }

    /**
     * Mapping rows whose Cid equals the collection's objectId, unpaged.
     */
    public List<SqlCpMap> queryAllCpMap(SqlCollection sqlCollection) {
        return mSession.getSqlCpMapDao().queryBuilder().where(SqlCpMapDao.Properties.Cid.eq(sqlCollection.objectId)).list();
    }

    /**
     * Gathers each mapping's objectId and loads the matching poems in one IN query; the rows come
     * back in database order, not in mapping order.
     */
    public List<SqlPoetry> queryAllPoetryByCollection(SqlCollection collection) {
        List<SqlCpMap> cps = queryAllCpMap(collection);
        if (cps == null) {
            return null;
        } else {
            List<String> ids = new ArrayList<>();
            for (SqlCpMap cp : cps) {
                ids.add(cp.objectId);
            }
            return mSession.getSqlPoetryDao().queryBuilder().where(SqlPoetryDao.Properties.ObjectId.in(ids)).list();
        }
    }

    /**
     * Pages learned rows by object id, descending, then resolves each one with its own query;
     * where no poem matches, queryPoetryById returns null and that null is added to the list.
     */
    public List<SqlPoetry> queryAlreadyLearned(int skip, int limit) {
        List<SqlAlreadyLearned> learned = mSession.getSqlAlreadyLearnedDao().queryBuilder().offset(skip).limit(limit).orderDesc(SqlAlreadyLearnedDao.Properties.ObjectId).list();
        List<SqlPoetry> poetries = new ArrayList<>();
        for (SqlAlreadyLearned l : learned) {
            SqlPoetry poetry = queryPoetryById(l.objectId);
            poetries.add(poetry);
        }
        return poetries;
    }

    /**
     * Row for this user and appreciation id; if there are several, the first is returned, and if
     * there are none, null.
     */
    public SqlAppreciateLike queryAppreciateLike(String uid, String apid) {
        List<SqlAppreciateLike> likes = mSession.getSqlAppreciateLikeDao().queryBuilder()
                .where(SqlAppreciateLikeDao.Properties.Uid.eq(uid),
                        SqlAppreciateLikeDao.Properties.Apid.eq(apid)).build().list();
        return likes.size() > 0 ? likes.get(0) : null;
    }

    /**
     * Same lookup as queryAppreciateLike, applied to art-work likes.
     */
    public SqlArtWorkLike queryArtWorkLike(String uid, String awid) {
        List<SqlArtWorkLike> likes = mSession.getSqlArtWorkLikeDao().queryBuilder()
                .where(SqlArtWorkLikeDao.Properties.Uid.eq(uid),
                        SqlArtWorkLikeDao.Properties.Awid.eq(awid)).build().list();
        return likes.size() > 0 ? likes.get(0) : null;
    }

    /**
     * First author with this objectId, or null.
     */
    public SqlAuthor queryAuthorById(String objectId) {
        List<SqlAuthor> authors = mSession.getSqlAuthorDao().queryBuilder().where(SqlAuthorDao.Properties.ObjectId.eq(objectId)).list();
        return authors != null && authors.size() > 0 ? authors.get(0) : null;
    }

    /**
     * Page of authors in no set order: rows skip through skip+limit-1.
     */
    public List<SqlAuthor> queryAuthors(int skip, int limit) {
        return mSession.getSqlAuthorDao().queryBuilder().offset(skip).limit(limit).list();
    }

    /**
     * Matches a name fragment with LIKE, so '李' matches every author whose name contains it, and %
     * or _ in name act as wildcards; only the first matching author is used, and no match gives an
     * empty list.
     */
    public List<SqlPoetry> queryByAuthor(String name, int skip, int limit) {
        List<SqlAuthor> authors = mSession.getSqlAuthorDao().queryBuilder().where(SqlAuthorDao.Properties.Name.like("%" + name + "%")).list();
        LogImpl.d(TAG, "the content : " + name + " author size : " + authors.size());
        if (authors.size() <= 0) {
            return new ArrayList<>();
        }
        SqlAuthor author = authors.get(0);

        // This count only feeds the debug log and costs one extra query per call.
        LogImpl.d(TAG, "total by author : " + mSession.getSqlPoetryDao().queryBuilder().where(SqlPoetryDao.Properties.AuthorObjId.eq(author.objectId)).count());
        return queryPoetryByAuthor(author.objectId, skip, limit);
    }

    public List<SqlPoetry> queryByContent(String content, int skip, int limit) {
        // Substring search on poem text, paged; % or _ in content act as wildcards.
        return mSession.getSqlPoetryDao().queryBuilder().where(SqlPoetryDao.Properties.Content.like("%" + content + "%")).offset(skip).limit(limit).list();
    }

    public List<SqlPoetry> queryByTitle(String title, int skip, int limit) {
        // Same search as queryByContent, applied to titles.
        return mSession.getSqlPoetryDao().queryBuilder().where(SqlPoetryDao.Properties.Title.like("%" + title + "%")).offset(skip).limit(limit).list();
    }

    /**
     * Paged form of queryAllCpMap by collection id; its result can be passed to
     * queryPoetriesByCpMaps.
     */
    public List<SqlCpMap> queryCpMapByCollection(String cid, int skip, int limit) {
        return mSession.getSqlCpMapDao().queryBuilder().where(SqlCpMapDao.Properties.Cid.eq(cid)).offset(skip).limit(limit).list();
    }

    public List<SqlPoetry> queryLearnPlay(int skip, int limit) {
        // Pages plans newest first by time and resolves each to its poem; plans whose poem is
        // missing are skipped, so a page can hold fewer than limit poems.
        List<SqlLearnPlan> plans = mSession.getSqlLearnPlanDao().queryBuilder().offset(skip).limit(limit).orderDesc(SqlLearnPlanDao.Properties.Time).list();
        List<SqlPoetry> poetries = new ArrayList<>();
        for (SqlLearnPlan plan : plans) {
            SqlPoetry poetry = queryPoetryById(plan.objectId);
            if (poetry != null) {
                poetries.add(poetry);
            }
        }

        return poetries;
    }

    public List<SqlPoetry> queryPoetriesByCpMaps(List<SqlCpMap> maps) {
        // Null or empty maps give null rather than an empty list; otherwise the ids go through one
        // IN query.
        if (maps != null && maps.size() > 0) {
            List<String> ids = new ArrayList<>();
            for (SqlCpMap map : maps) {
                ids.add(map.objectId);
            }
            return queryPoetryByObjIds(ids);
        } else {
            return null;
        }
    }

    /**
     * Page of poems for an author id; queryByAuthor ends here after it resolves a name.
     */
    public List<SqlPoetry> queryPoetryByAuthor(String authorId, int skip, int limit) {
        LogImpl.d(TAG, "__ skip, limit : " + skip + " " + limit);
        return mSession.getSqlPoetryDao().queryBuilder().where(SqlPoetryDao.Properties.AuthorObjId.eq(authorId)).offset(skip).limit(limit).list();
    }

    public SqlPoetry queryPoetryById(String id) {
        // First poem with this objectId or null; the learned and plan lists resolve their ids
        // through it.
        List<SqlPoetry> poetries = mSession.getSqlPoetryDao().queryBuilder().where(SqlPoetryDao.Properties.ObjectId.eq(id)).list();
        if (poetries != null && poetries.size() >= 1) {
            return poetries.get(0);
        } else {
            return null;
        }
    }

    public List<SqlPoetry> queryPoetryByObjIds(List<String> ids) {
        // Null or empty ids give null; ids with no poem are simply absent from the result.
        if (ids != null && ids.size() > 0) {
            List<SqlPoetry> poetries = mSession.getSqlPoetryDao().queryBuilder().where(SqlPoetryDao.Properties.ObjectId.in(ids)).list();
            LogImpl.i(TAG, "the poetry size ; " + poetries.size());
            return poetries;
        } else {
            return null;
        }
    }

    /**
     * Like row for this user and poem, or null; PoetryManager.isPoetryLiked is true exactly when
     * this is non-null.
     */
    public SqlPoetryLike queryPoetryLikeByUidPid(String uid, String pid) {
        List<SqlPoetryLike> likes = mSession.getSqlPoetryLikeDao().queryBuilder().where(SqlPoetryLikeDao.Properties.Uid.eq(uid), SqlPoetryLikeDao.Properties.Pid.eq(pid)).list();
        return likes.size() > 0 ? likes.get(0) : null;
    }

    /**
     * Page of quotes in no set order.
     */
    public List<SqlQuote> queryQuotes(int skip, int limit) {
        return mSession.getSqlQuoteDao().queryBuilder().offset(skip).limit(limit).list();
    }

    public List<SqlPoetry> queryReadHistory(int skip, int limit) {
        // Pages history newest first by time and looks each poem up inline; entries whose poem is
        // missing are skipped, so a page may be short.
        List<SqlReadHistory> histories = mSession.getSqlReadHistoryDao().queryBuilder().offset(skip).limit(limit).orderDesc(SqlReadHistoryDao.Properties.Time).list();
        List<SqlPoetry> poetries = new ArrayList<>();
        for (SqlReadHistory history : histories) {
            List<SqlPoetry> list = mSession.getSqlPoetryDao().queryBuilder().where(SqlPoetryDao.Properties.ObjectId.eq(history.objectId)).list();
            if (list.size() > 0) {
                poetries.add(list.get(0));
            }
        }

        return poetries;
    }

    public void saveHistory(String id) {
        // Inserts only when this id has no history row yet, so re-reading a poem keeps its first
        // read time and does not move it up the time-ordered history.
        List<SqlReadHistory> list = mSession.getSqlReadHistoryDao().queryBuilder().where(SqlReadHistoryDao.Properties.ObjectId.eq(id)).list();
        if (list.size() <= 0) {
            SqlReadHistory h = new SqlReadHistory();
            h.time = System.currentTimeMillis();
            h.objectId = id;
            mSession.getSqlReadHistoryDao().insert(h);
        }
    }

    public void saveLearnPlan(String id) {
        // Same insert-once rule for the learning plan, with time set to the moment of the first
        // save.
        List<SqlLearnPlan> list = mSession.getSqlLearnPlanDao().queryBuilder().where(SqlLearnPlanDao.Properties.ObjectId.eq(id)).list();
        if (list.size() <= 0) {
            SqlLearnPlan h = new SqlLearnPlan();
            h.objectId = id;
            h.time = System.currentTimeMillis();
            mSession.getSqlLearnPlanDao().insert(h);
        }
    }

    public void saveToAlreadyLearned(String id) {
        // Same insert-once rule, checked with a count instead of loading rows.
        long count = mSession.getSqlAlreadyLearnedDao().queryBuilder().where(SqlAlreadyLearnedDao.Properties.ObjectId.eq(id)).count();
        if (count <= 0) {
            SqlAlreadyLearned h = new SqlAlreadyLearned();
            h.objectId = id;
            h.time = System.currentTimeMillis();
            mSession.getSqlAlreadyLearnedDao().insert(h);
        }
    }

    public void updateAppreciateLikeStatus(String uid, String apid, boolean status) {
        // Brings the stored state in line with status: an existing row with status false is
        // deleted, a missing row with status true is inserted, and any other case changes nothing,
        // so repeated calls with the same status have no further effect.
        SqlAppreciateLike like = queryAppreciateLike(uid, apid);
        if (like != null) {
            if (!status) {
                mSession.getSqlAppreciateLikeDao().delete(like);
            }

        } else if (status) {
            SqlAppreciateLike al = new SqlAppreciateLike();
            al.uid = uid;
            al.apid = apid;
            mSession.getSqlAppreciateLikeDao().insert(al);
        }
    }

    public void updateArtWorkLikeStatus(String uid, String awid, boolean status) {
        // Same toggle rule as updateAppreciateLikeStatus, applied to art-work likes.
        SqlArtWorkLike like = queryArtWorkLike(uid, awid);
        if (like != null) {
            if (!status) {
                mSession.getSqlArtWorkLikeDao().delete(like);
            }

        } else if (status) {
            SqlArtWorkLike al = new SqlArtWorkLike();
            al.uid = uid;
            al.awid = awid;
            mSession.getSqlArtWorkLikeDao().save(al);
        }
    }

    public void updatePoetryLikeStatus(String uid, String pid, boolean status) {
        // Same toggle rule for poetry likes; PoetryManager calls it only after the server confirms
        // a like or a cancel.
        SqlPoetryLike like = queryPoetryLikeByUidPid(uid, pid);
        if (like != null) {
            if (!status) {
                mSession.getSqlPoetryLikeDao().delete(like);
            }
        } else {
            if (status) {
                SqlPoetryLike poetryLike = new SqlPoetryLike();
                poetryLike.uid = uid;
                poetryLike.pid = pid;
                mSession.getSqlPoetryLikeDao().insert(poetryLike);
            }
        }
    }

}
