/*
 * Serves poems, quotes, authors and collections to callers asynchronously. Each load method runs
 * its query as a task on the BackgroundWorker, and then, in the normal case, posts a Runnable to
 * MainThread that calls the supplied callback with a status code and the result. All queries go to
 * PoetryDatabase except one server query through PoetryManager. One shared instance is created
 * eagerly. The collection list is also cached in memory by loadCollections and read synchronously
 * by hasCollections, findCollection and getCollections, so those reflect only the last successful
 * load.
 */
package app.poetry.loader;

import android.content.Context;
import android.text.TextUtils;

import app.core.BackgroundWorker;
import app.core.MainThread;

import com.s.poetry.PoetryConstants;
import com.s.poetry.PoetryDatabase;
import com.s.poetry.PoetryManager;
import com.s.poetry.PoetryResult;
import com.s.poetry.sqlbean.SqlAuthor;
import com.s.poetry.sqlbean.SqlCollection;
import com.s.poetry.sqlbean.SqlCpMap;
import com.s.poetry.sqlbean.SqlPoetry;
import com.s.poetry.sqlbean.SqlQuote;

import java.util.ArrayList;
import java.util.List;

public class PoetryRepository {

    public static String TAG = "Loader";
    /**
     * Eagerly built shared instance; its constructor captures the database, main-thread and worker
     * singletons once, and a Context reaches the database only through init.
     */
    public static PoetryRepository INSTANCE = new PoetryRepository();

    public static PoetryRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Status values passed as the first callback argument: 0 when data was found, 1 when a query
     * found nothing, -1 for a failed or missing result; loadCollections reports an empty table as
     * -1, not 1.
     */
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_EMPTY = 1;
    public static final int STATUS_FAILURE = -1;

    public static final int PAGE_SIZE = 12;

    public PoetryDatabase database;
    public MainThread mainThread;
    public BackgroundWorker executor;

    /**
     * In-memory collection cache, replaced wholesale only when loadCollections gets a non-empty
     * result, so an empty or failed reload leaves the previous contents in place.
     */
    public List<SqlCollection> collections = new ArrayList<>();

    public PoetryRepository() {
        this.database = PoetryDatabase.getInstance();
        this.mainThread = MainThread.getInstance();
        this.executor = BackgroundWorker.getInstance();
    }

    public void init(Context context) {
        this.database.init(context);
    }

    public boolean hasCollections() {
        return !collections.isEmpty();
    }

    /**
     * Reloads the cache with no one to notify, since loadCollections skips the callback when it is
     * null.
     */
    public void refreshCollections() {
        loadCollections(null);
    }

    /**
     * On a non-empty result the cache is cleared and refilled on the worker thread, and the
     * callback receives the query's own list rather than the cache; otherwise it receives
     * STATUS_FAILURE and null.
     */
    public void loadCollections(CollectionListCallback callback) {
        BackgroundWorker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                final List<SqlCollection> collections = PoetryRepository.this.database.queryAllCollections();
                if (collections != null && collections.size() > 0) {
                    PoetryRepository.this.collections.clear();
                    PoetryRepository.this.collections.addAll(collections);
                    PoetryRepository.this.mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onLoaded(STATUS_SUCCESS, collections);
                            }
                        }
                    });
                } else {
                    PoetryRepository.this.mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onLoaded(STATUS_FAILURE, null);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Translates the server result on the main thread: CODE_EMPTY becomes STATUS_EMPTY, FAILED or
     * a null result becomes STATUS_FAILURE, and any other code counts as success with
     * poetryResult.poetries. The callback is invoked without a null check, so it must be supplied.
     */
    public void fetchPoetriesByAuthorFromServer(String author, int page, int size, PoetryListCallback callback) {
        executor.post(new Runnable() {
            @Override
            public void run() {
                PoetryResult poetryResult = PoetryManager.getInstance().queryPoetryFromServerByAuthor(author, page, size);
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (poetryResult != null) {
                            if (poetryResult.code == PoetryConstants.CODE_EMPTY) {
                                callback.onLoaded(STATUS_EMPTY, null);
                            } else if (poetryResult.code == PoetryConstants.FAILED) {
                                callback.onLoaded(STATUS_FAILURE, null);
                            } else {
                                callback.onLoaded(STATUS_SUCCESS, poetryResult.poetries);
                            }
                        } else {
                            callback.onLoaded(STATUS_FAILURE, null);
                        }
                    }
                });
            }
        });
    }

    /**
     * Linear scan of the cache for the first collection with this collectionId; returns null when
     * none matches, including before any successful load.
     */
    public SqlCollection findCollection(int collectionId) {
        for (SqlCollection collection : collections) {
            if (collection.collectionId == collectionId) {
                return collection;
            }
        }
        return null;
    }

    /**
     * Returns the cache list itself, so callers see later reloads, and any change they make alters
     * the cache.
     */
    public List<SqlCollection> getCollections() {
        return collections;
    }

    /**
     * Attaches the quote's poem by workId before posting STATUS_SUCCESS; if even the fallback
     * query yields nothing, the method returns without ever invoking the callback.
     */
    public void loadQuote(final int category, final QuoteCallback callback) {
        BackgroundWorker.getInstance().post(new Runnable() {
            @Override
            public void run() {
                List<SqlQuote> quotes = database.queryQuotes(category, 1);
                // Fall back to the first category when this one has no quotes
                if (quotes == null || quotes.size() < 1) {
                    quotes = database.queryQuotes(1, 1);
                }
                // An effectively final copy the main-thread Runnable can capture; its first
                // element is the same object whose poetry is set just below.
                final List<SqlQuote> quoteList = new ArrayList<>(quotes);
                if (quoteList.size() <= 0) {
                    return;
                }
                SqlQuote quote = quoteList.get(0);
                quote.poetry = database.queryPoetryById(quote.workId);
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(STATUS_SUCCESS, quoteList.get(0));
                    }
                });
            }
        });
    }

    public void loadQuotes(final int page, final int size, final QuoteListCallback callback) {
        executor.post(new Runnable() {
            @Override
            public void run() {
                List<SqlQuote> quotes = database.queryQuotes(page, size);
                // An empty page reports STATUS_EMPTY with a null list and skips the poem query.
                if (quotes.size() <= 0) {
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoaded(STATUS_EMPTY, null);
                        }
                    });
                    return;
                }
                // Collects each distinct workId once so the poems come from a single batch query;
                // quotes with workIds a, b, a give the list a, b.
                List<String> workIds = new ArrayList<>();
                for (SqlQuote quote : quotes) {
                    if (workIds.contains(quote.workId)) {
                        continue;
                    }
                    workIds.add(quote.workId);
                }
                List<SqlPoetry> poetries = database.queryPoetryByObjIds(workIds);
                // Attaches each returned poem to every quote whose workId equals its objectId, so
                // quotes from the same work share one SqlPoetry object; a quote whose poem is not
                // returned keeps its previous poetry value.
                for (SqlPoetry poetry : poetries) {
                    for (SqlQuote quote : quotes) {
                        if (TextUtils.equals(poetry.objectId, quote.workId)) {
                            quote.poetry = poetry;
                        }
                    }
                }
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(STATUS_SUCCESS, quotes);
                    }
                });
            }
        });
    }

    /**
     * Reports STATUS_SUCCESS with the author, or STATUS_FAILURE with null when the query returns
     * null; a null callback is skipped.
     */
    public void loadAuthor(final String author, final AuthorCallback callback) {
        executor.post(new Runnable() {
            @Override
            public void run() {
                final SqlAuthor sqlAuthor = database.queryAuthorById(author);
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onLoaded(sqlAuthor != null ? STATUS_SUCCESS : STATUS_FAILURE, sqlAuthor);
                        }
                    }
                });
            }
        });
    }

    /**
     * An empty page is reported as STATUS_EMPTY but still passes the empty list, not null.
     */
    public void loadAuthors(final int page, final int size, final AuthorsCallback callback) {
        executor.post(new Runnable() {
            @Override
            public void run() {
                final List<SqlAuthor> authors = database.queryAuthors(page, size);
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(authors.size() > 0 ? STATUS_SUCCESS : STATUS_EMPTY, authors);
                    }
                });
            }
        });
    }

    /**
     * Reads a page of map rows for the collection's objectId, then the poems those rows point to;
     * no rows gives STATUS_EMPTY with null.
     */
    public void loadCollectionPoetries(final SqlCollection collection, final int page, final int size, final PoetryListCallback callback) {
        executor.post(new Runnable() {
            @Override
            public void run() {
                List<SqlCpMap> maps = database.queryCpMapByCollection(collection.objectId, page, size);
                // A one-element array holds the flag because the inner Runnable can capture only
                // final locals; it is set before the post, so the Runnable reads the settled
                // value.
                final boolean[] hasMaps = new boolean[]{false};
                final List<SqlPoetry> poetries = new ArrayList<>();
                if (maps == null || maps.size() <= 0) {
                    hasMaps[0] = false;
                } else {
                    hasMaps[0] = true;
                    poetries.addAll(database.queryPoetriesByCpMaps(maps));
                }
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(hasMaps[0] ? STATUS_SUCCESS : STATUS_EMPTY, hasMaps[0] ? poetries : null);
                    }
                });
            }
        });
    }

    /**
     * Local-database counterpart of the server fetch: STATUS_SUCCESS for a non-empty page,
     * otherwise STATUS_EMPTY with the empty list.
     */
    public void loadPoetriesByAuthor(final String author, final int page, final int size, final PoetryListCallback callback) {
        executor.post(new Runnable() {
            @Override
            public void run() {
                final List<SqlPoetry> sqlPoetries = database.queryPoetryByAuthor(author, page, size);
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoaded(sqlPoetries.size() > 0 ? STATUS_SUCCESS : STATUS_EMPTY, sqlPoetries);
                    }
                });
            }
        });
    }
}
