package com.sm.chinese.poetry.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.poetry.loader.PoetryRepository;

import com.s.poetry.PoetryManager;
import com.s.poetry.sqlbean.SqlAuthor;
import com.s.poetry.sqlbean.SqlCollection;
import com.s.poetry.sqlbean.SqlPoetry;
import com.s.poetry.sqlbean.SqlQuote;

import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/**
 * The shipped poetry.db as App's preload leaves it on a fresh install, read through the
 * repositories the screens use. Search and the learn lists are covered by SearchJobsTest and
 * LearnJobsTest.
 */
public class DatabaseTest extends AppTestCase {

    private final PoetryRepository repository = PoetryRepository.getInstance();

    private static <T> T settle(AtomicReference<T> ref) {
        TestEnv.waitFor(() -> ref.get() != null);
        return ref.get();
    }

    private List<SqlPoetry> collectionPage(SqlCollection c, int offset) {
        AtomicReference<List<SqlPoetry>> page = new AtomicReference<>();
        repository.loadCollectionPoetries(c, offset, 12, (code, poetries) -> page.set(poetries));
        return settle(page);
    }

    @Test
    public void collectionsOfEveryKindAndTheirPoemsByPage() {
        AtomicReference<List<SqlCollection>> all = new AtomicReference<>();
        repository.loadCollections((code, collections) -> all.set(collections));
        TreeSet<Integer> kinds = new TreeSet<>();
        SqlCollection big = null;
        for (SqlCollection c : settle(all)) {
            kinds.add(c.kindId);
            if (c.collectionId == 2011) {
                big = c;
            }
        }
        assertTrue(kinds.containsAll(List.of(1, 2, 3, 4, 5, 6, 7, 8, 9, 10)));
        assertEquals(12, collectionPage(big, 0).size());
        assertEquals(10, collectionPage(big, 24).size());
    }

    @Test
    public void quotesComeWithTheirPoems() {
        AtomicReference<List<SqlQuote>> quotes = new AtomicReference<>();
        repository.loadQuotes(12, 12, (status, list) -> quotes.set(list));
        assertEquals(12, settle(quotes).size());
        for (SqlQuote q : quotes.get()) {
            assertEquals(q.workId, q.poetry.objectId);
            assertTrue(q.poetry.content.contains(q.quote.substring(0, 2)));
        }
    }

    @Test
    public void anAuthorAndTheirWorks() {
        AtomicReference<SqlAuthor> author = new AtomicReference<>();
        repository.loadAuthor("a-libai", (status, a) -> author.set(a));
        assertEquals("李白", settle(author).name);
        assertEquals("701", author.get().birthYear);
        AtomicReference<List<SqlPoetry>> works = new AtomicReference<>();
        repository.loadPoetriesByAuthor("a-libai", 12, 12, (code, poetries) -> works.set(poetries));
        assertEquals(3, settle(works).size());
        assertEquals("李白", works.get().get(0).authorName);
    }

    @Test
    public void likeRowIsStoredAndRemovedWithTheServer() {
        String uid = TestEnv.signUp("db").uid;
        PoetryManager manager = PoetryManager.getInstance();
        assertTrue(manager.like(uid, "p-jingyesi"));
        assertTrue(manager.isPoetryLiked(uid, "p-jingyesi"));
        assertTrue(manager.cancelLike(uid, "p-jingyesi"));
        assertFalse(manager.isPoetryLiked(uid, "p-jingyesi"));
    }
}
