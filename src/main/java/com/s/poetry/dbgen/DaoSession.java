/*
 * Gives one unit of work its own set of the thirteen DAOs over the Database that DaoMaster passes
 * in. For each DAO, the constructor copies the config DaoMaster registered and gives the copy an
 * identity scope of the requested type. It then builds the DAO on that copy with this session and
 * registers it under its entity class, so AbstractDaoSession's generic methods can find it. The
 * getters hand out these same objects for the session's whole life.
 */
package com.s.poetry.dbgen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.s.poetry.poetrycluster.PoetryCluster;
import com.s.poetry.sqlbean.SqlAlreadyLearned;
import com.s.poetry.sqlbean.SqlAppreciateLike;
import com.s.poetry.sqlbean.SqlArtWorkLike;
import com.s.poetry.sqlbean.SqlAuthor;
import com.s.poetry.sqlbean.SqlCollection;
import com.s.poetry.sqlbean.SqlCpMap;
import com.s.poetry.sqlbean.SqlLearnPlan;
import com.s.poetry.sqlbean.SqlPoetry;
import com.s.poetry.sqlbean.SqlPoetryClusterLike;
import com.s.poetry.sqlbean.SqlPoetryLike;
import com.s.poetry.sqlbean.SqlQuote;
import com.s.poetry.sqlbean.SqlReadHistory;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * These are the session's own copies. The identity scope set on each copy belongs to this
     * session alone and is never shared with other sessions made from the same DaoMaster.
     */
    private final DaoConfig sqlPoetryDaoConfig;
    private final DaoConfig sqlAuthorDaoConfig;
    private final DaoConfig sqlCollectionDaoConfig;
    private final DaoConfig sqlCpMapDaoConfig;
    private final DaoConfig sqlQuoteDaoConfig;
    private final DaoConfig sqlPoetryLikeDaoConfig;
    private final DaoConfig sqlAppreciateLikeDaoConfig;
    private final DaoConfig sqlArtWorkLikeDaoConfig;
    private final DaoConfig sqlReadHistoryDaoConfig;
    private final DaoConfig sqlLearnPlanDaoConfig;
    private final DaoConfig sqlAlreadyLearnedDaoConfig;
    private final DaoConfig sqlPoetryClusterLikeDaoConfig;
    private final DaoConfig poetryClusterDaoConfig;

    /**
     * Built once in the constructor and never replaced, so each getter returns the same instance
     * on every call.
     */
    private final SqlPoetryDao sqlPoetryDao;
    private final SqlAuthorDao sqlAuthorDao;
    private final SqlCollectionDao sqlCollectionDao;
    private final SqlCpMapDao sqlCpMapDao;
    private final SqlQuoteDao sqlQuoteDao;
    private final SqlPoetryLikeDao sqlPoetryLikeDao;
    private final SqlAppreciateLikeDao sqlAppreciateLikeDao;
    private final SqlArtWorkLikeDao sqlArtWorkLikeDao;
    private final SqlReadHistoryDao sqlReadHistoryDao;
    private final SqlLearnPlanDao sqlLearnPlanDao;
    private final SqlAlreadyLearnedDao sqlAlreadyLearnedDao;
    private final SqlPoetryClusterLikeDao sqlPoetryClusterLikeDao;
    private final PoetryClusterDao poetryClusterDao;

    /**
     * type sets the entity caching for all thirteen DAOs alike. For example, Session returns the
     * same object for repeated loads of one key, while None builds a fresh object each time.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning comes before initIdentityScope, so the scope is set on the copy and never on the
        // map's shared entry. If the class was never registered, get returns null and clone
        // throws.
        sqlPoetryDaoConfig = daoConfigMap.get(SqlPoetryDao.class).clone();
        sqlPoetryDaoConfig.initIdentityScope(type);

        sqlAuthorDaoConfig = daoConfigMap.get(SqlAuthorDao.class).clone();
        sqlAuthorDaoConfig.initIdentityScope(type);

        sqlCollectionDaoConfig = daoConfigMap.get(SqlCollectionDao.class).clone();
        sqlCollectionDaoConfig.initIdentityScope(type);

        sqlCpMapDaoConfig = daoConfigMap.get(SqlCpMapDao.class).clone();
        sqlCpMapDaoConfig.initIdentityScope(type);

        sqlQuoteDaoConfig = daoConfigMap.get(SqlQuoteDao.class).clone();
        sqlQuoteDaoConfig.initIdentityScope(type);

        sqlPoetryLikeDaoConfig = daoConfigMap.get(SqlPoetryLikeDao.class).clone();
        sqlPoetryLikeDaoConfig.initIdentityScope(type);

        sqlAppreciateLikeDaoConfig = daoConfigMap.get(SqlAppreciateLikeDao.class).clone();
        sqlAppreciateLikeDaoConfig.initIdentityScope(type);

        sqlArtWorkLikeDaoConfig = daoConfigMap.get(SqlArtWorkLikeDao.class).clone();
        sqlArtWorkLikeDaoConfig.initIdentityScope(type);

        sqlReadHistoryDaoConfig = daoConfigMap.get(SqlReadHistoryDao.class).clone();
        sqlReadHistoryDaoConfig.initIdentityScope(type);

        sqlLearnPlanDaoConfig = daoConfigMap.get(SqlLearnPlanDao.class).clone();
        sqlLearnPlanDaoConfig.initIdentityScope(type);

        sqlAlreadyLearnedDaoConfig = daoConfigMap.get(SqlAlreadyLearnedDao.class).clone();
        sqlAlreadyLearnedDaoConfig.initIdentityScope(type);

        sqlPoetryClusterLikeDaoConfig = daoConfigMap.get(SqlPoetryClusterLikeDao.class).clone();
        sqlPoetryClusterLikeDaoConfig.initIdentityScope(type);

        // PoetryClusterDao's entity lives in the poetrycluster package rather than sqlbean like
        // the other twelve, but it is wired in exactly the same way.
        poetryClusterDaoConfig = daoConfigMap.get(PoetryClusterDao.class).clone();
        poetryClusterDaoConfig.initIdentityScope(type);

        // Every config is finished above before any DAO is built, because each DAO takes its
        // identity scope from the config it is handed. Each DAO also receives this session.
        sqlPoetryDao = new SqlPoetryDao(sqlPoetryDaoConfig, this);
        sqlAuthorDao = new SqlAuthorDao(sqlAuthorDaoConfig, this);
        sqlCollectionDao = new SqlCollectionDao(sqlCollectionDaoConfig, this);
        sqlCpMapDao = new SqlCpMapDao(sqlCpMapDaoConfig, this);
        sqlQuoteDao = new SqlQuoteDao(sqlQuoteDaoConfig, this);
        sqlPoetryLikeDao = new SqlPoetryLikeDao(sqlPoetryLikeDaoConfig, this);
        sqlAppreciateLikeDao = new SqlAppreciateLikeDao(sqlAppreciateLikeDaoConfig, this);
        sqlArtWorkLikeDao = new SqlArtWorkLikeDao(sqlArtWorkLikeDaoConfig, this);
        sqlReadHistoryDao = new SqlReadHistoryDao(sqlReadHistoryDaoConfig, this);
        sqlLearnPlanDao = new SqlLearnPlanDao(sqlLearnPlanDaoConfig, this);
        sqlAlreadyLearnedDao = new SqlAlreadyLearnedDao(sqlAlreadyLearnedDaoConfig, this);
        sqlPoetryClusterLikeDao = new SqlPoetryClusterLikeDao(sqlPoetryClusterLikeDaoConfig, this);
        poetryClusterDao = new PoetryClusterDao(poetryClusterDaoConfig, this);

        // Registering under the entity class lets the session's generic insert, load, update and
        // delete pick the DAO from an entity's class. An entity class left out here cannot go
        // through those methods.
        registerDao(SqlPoetry.class, sqlPoetryDao);
        registerDao(SqlAuthor.class, sqlAuthorDao);
        registerDao(SqlCollection.class, sqlCollectionDao);
        registerDao(SqlCpMap.class, sqlCpMapDao);
        registerDao(SqlQuote.class, sqlQuoteDao);
        registerDao(SqlPoetryLike.class, sqlPoetryLikeDao);
        registerDao(SqlAppreciateLike.class, sqlAppreciateLikeDao);
        registerDao(SqlArtWorkLike.class, sqlArtWorkLikeDao);
        registerDao(SqlReadHistory.class, sqlReadHistoryDao);
        registerDao(SqlLearnPlan.class, sqlLearnPlanDao);
        registerDao(SqlAlreadyLearned.class, sqlAlreadyLearnedDao);
        registerDao(SqlPoetryClusterLike.class, sqlPoetryClusterLikeDao);
        registerDao(PoetryCluster.class, poetryClusterDao);
    }

    /**
     * The getters only expose the fields built above. Code that needs a particular DAO's own
     * methods, such as its queryBuilder, reaches it through them.
     */
    public SqlPoetryDao getSqlPoetryDao() {
        return sqlPoetryDao;
    }

    public SqlAuthorDao getSqlAuthorDao() {
        return sqlAuthorDao;
    }

    public SqlCollectionDao getSqlCollectionDao() {
        return sqlCollectionDao;
    }

    public SqlCpMapDao getSqlCpMapDao() {
        return sqlCpMapDao;
    }

    public SqlQuoteDao getSqlQuoteDao() {
        return sqlQuoteDao;
    }

    public SqlPoetryLikeDao getSqlPoetryLikeDao() {
        return sqlPoetryLikeDao;
    }

    public SqlAppreciateLikeDao getSqlAppreciateLikeDao() {
        return sqlAppreciateLikeDao;
    }

    public SqlArtWorkLikeDao getSqlArtWorkLikeDao() {
        return sqlArtWorkLikeDao;
    }

    public SqlReadHistoryDao getSqlReadHistoryDao() {
        return sqlReadHistoryDao;
    }

    public SqlLearnPlanDao getSqlLearnPlanDao() {
        return sqlLearnPlanDao;
    }

    public SqlAlreadyLearnedDao getSqlAlreadyLearnedDao() {
        return sqlAlreadyLearnedDao;
    }

    public SqlPoetryClusterLikeDao getSqlPoetryClusterLikeDao() {
        return sqlPoetryClusterLikeDao;
    }

    /**
     * A DAO added to DaoMaster also needs a config field, a DAO field, its constructor steps and a
     * getter here.
     */
    public PoetryClusterDao getPoetryClusterDao() {
        return poetryClusterDao;
    }

}
