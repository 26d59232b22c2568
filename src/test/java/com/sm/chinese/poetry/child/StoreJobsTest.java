/*
 * Covers the store tab's three pages (collection catalogue, famous quotes and authors), the poem
 * list of a collection, and the works on an author's screen. Lists load in pages of twelve. pull
 * drives one load-more and waits for the toast each load ends with, so the toast text tells
 * whether more came or everything is loaded. Counts are those of the app's data, such as 594
 * quotes and 23 authors; an author's server pages hold the same poems already listed and add none.
 * Some tests change shared state first, such as the repository's collection cache or the network,
 * and one leaves the author screen while a server page is still pending.
 */
package com.sm.chinese.poetry.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import app.library.CollectionFragment;
import app.library.QuoteListFragment;
import app.library.StoreFragment;
import app.poetry.loader.PoetryRepository;
import app.ui.author.AuthorWorkFragment;

import com.s.poetry.sqlbean.SqlAuthor;
import com.s.poetry.sqlbean.SqlCollection;
import com.s.poetry.sqlbean.SqlPoetry;
import com.sm.chinese.poetry.child.store.CollectionDetailActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class StoreJobsTest extends AppTestCase {

    /** Pulls the list up past its end, as the user does to load more, and waits for its tip. */
    private static void pull(View root) {
        // The toast is cleared first, so the wait ends only on a toast raised by this pull, not an
        // older one.
        ShadowToast.reset();
        TestEnv.pullToLoadMore(root);
        TestEnv.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    private static String rowText(View root, int position, int id) {
        // The clock moves so that rows added by the last load are laid out before one is read.
        TestEnv.idleFor(50);
        return TestEnv.text(TestEnv.row(root, position), id);
    }

    private static StoreFragment openStore(MainActivityV2 main, int tab) {
        ((ViewGroup) main.findViewById(R.id.id_bottom_bar)).getChildAt(1).performClick();
        TestEnv.idleFor(100);
        // Bottom bar index 1 is the store. Its tab strip keeps tab views in its first child, and
        // clicking one selects that pager page.
        StoreFragment store = (StoreFragment) main.fragments.get(1);
        ((ViewGroup) store.tabStrip.getChildAt(0)).getChildAt(tab).performClick();
        TestEnv.idleFor(100);
        return store;
    }

    @Test
    public void catalogueGroupsCoveredCollectionsByKindAndOpensThem() {
        MainActivityV2 main = TestEnv.startApp();
        StoreFragment store = openStore(main, 0);
        // On a position the pager has already added, instantiateItem returns the existing
        // fragment, so this reaches the catalogue on screen rather than making another.
        CollectionFragment catalogue = (CollectionFragment) store.pagerAdapter.instantiateItem(store.viewPager, 0);
        // The grid is built 200 ms after the view and shown 350 ms later, on the app's clock.
        TestEnv.waitFor(() -> !catalogue.loadingDialog.isShowing());
        // 10 kind headers and the 42 collections below 2000 that have a cover.
        assertEquals(52, catalogue.adapter.getItemCount());
        // Entries with kindId -1 are kind headers carrying the kind's name, and the list starts
        // with one.
        SqlCollection first = catalogue.collections.get(0);
        assertEquals(-1, first.kindId);
        assertEquals("文集", first.name);
        int headers = 0;
        // Headers are counted. Every other entry must have cover "1" and an id below 2000, the
        // filter the grid applies.
        for (SqlCollection c : catalogue.collections) {
            if (c.kindId == -1) {
                headers++;
            } else {
                assertEquals("1", c.cover);
                assertTrue(c.collectionId < 2000);
            }
        }
        assertEquals(10, headers);
        RecyclerView grid = catalogue.getView().findViewById(R.id.id_collection_list);
        View header = grid.findViewHolderForAdapterPosition(0).itemView;
        // The header row at adapter position 0 shows the first kind's name.
        assertEquals("文集", TestEnv.text(header, R.id.id_collection_name));

        // From the catalogue, a collection opens its poems.
        SqlCollection item = catalogue.collections.get(1);
        // Position 1 is the first collection under the first header. Its id reaches the poem list
        // as collectionType.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        PoetryListActivity poems = TestEnv.follow(main);
        assertEquals(item.collectionId, poems.collectionType);
        // The list loads asynchronously, so the title is read only after loading has finished with
        // poems.
        TestEnv.waitFor(() -> !poems.loading && poems.poetries.size() > 0);
        assertEquals(item.name, TestEnv.text(poems, R.id.id_toolbar_title));

        // The header row opens every collection of its kind, with or without a cover.
        header.findViewById(R.id.id_collection_header).performClick();
        // The header opens CollectionDetailActivity with the kind's id under "cid", here 1 for the
        // first kind.
        CollectionDetailActivity detail = TestEnv.follow(main);
        assertEquals(1, detail.getIntent().getIntExtra("cid", 0));
        assertEquals("文集", TestEnv.text(detail, R.id.id_toolbar_title));
        RecyclerView kind = detail.findViewById(R.id.id_collection_list);
        TestEnv.idleFor(50);
        // The detail lists all 4 collections of that kind, including any without cover "1" that
        // the catalogue leaves out.
        assertEquals(4, kind.getAdapter().getItemCount());
        SqlCollection uncovered = null;
        // Each row whose cover isn't "1" is remembered and clicked. Such a row starts a screen
        // with its collection id under "pt".
        for (int i = 0; i < 4; i++) {
            SqlCollection c = ((app.library.CollectionAdapter) kind.getAdapter()).getDatas().get(i);
            if (!"1".equals(c.cover)) {
                uncovered = c;
                kind.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(uncovered.collectionId, open.getIntExtra("pt", 0));
    }

    @Test
    public void catalogueLeavesOutAKindWithoutCollectionsAndIsBuiltOnceOnReturn() {
        TestEnv.drainWorker(); // the start-up's reload of the collections, posted after the start-up itself
        // The repository's cached list is edited in place, so the catalogue built afterwards reads
        // it without kind 10. kind10 counts the grid items kind 10 gave before removal.
        List<SqlCollection> cache = PoetryRepository.getInstance().getCollections();
        long kind10 = cache.stream().filter(c -> c.kindId == 10 && "1".equals(c.cover) && c.collectionId < 2000).count();
        cache.removeIf(c -> c.kindId == 10);
        MainActivityV2 main = TestEnv.startApp();
        StoreFragment store = openStore(main, 0);
        CollectionFragment catalogue = (CollectionFragment) store.pagerAdapter.instantiateItem(store.viewPager, 0);
        TestEnv.waitFor(() -> !catalogue.loadingDialog.isShowing());
        // Removing kind 10 drops its header and its covered collections: 52 - 1 - kind10.
        assertEquals(52 - 1 - kind10, catalogue.adapter.getItemCount());
        // On the authors' page, once the pager has settled, the catalogue's view goes; coming back
        // makes it and the grid anew.
        View before = catalogue.getView();
        store.viewPager.setCurrentItem(2, false);
        store.viewPager.setCurrentItem(0, false);
        assertTrue(before != catalogue.getView());
        // 300 ms covers the grid's delayed build after the new view. The count must equal the
        // first build's, not double it, which shows the grid was built once.
        TestEnv.idleFor(300);
        TestEnv.settle();
        assertEquals(52 - 1 - kind10, catalogue.adapter.getItemCount());
    }

    @Test
    public void collectionPoemsLoadTwelveAtATimeToTheEnd() {
        MainActivityV2 main = TestEnv.startApp();
        // The home screen's school poetry entry opens the poem list for that collection.
        main.findViewById(R.id.id_school_poetry).performClick();
        PoetryListActivity list = TestEnv.follow(main);
        TestEnv.waitFor(() -> !list.loading && list.poetries.size() == 12);
        View root = list.getWindow().getDecorView();
        assertEquals("小学古诗", TestEnv.text(list, R.id.id_toolbar_title));
        SqlPoetry first = list.poetries.get(0);
        assertEquals(first.title, rowText(root, 0, R.id.id_item_poetry_title));
        // The author line joins dynasty and author name with "·".
        assertEquals(first.dynasty + "·" + first.authorName, rowText(root, 0, R.id.id_item_poetry_author_name));
        // Pages go 12, 24, then 34 when the third page holds only 10. A further pull adds nothing
        // and reports everything loaded.
        pull(root);
        assertEquals("加载成功", ShadowToast.getTextOfLatestToast());
        assertEquals(24, list.poetries.size());
        pull(root);
        assertEquals(34, list.poetries.size());
        pull(root);
        assertEquals("已经全部加载", ShadowToast.getTextOfLatestToast());
        assertEquals(34, list.poetries.size());
        RecyclerView rows = list.findViewById(R.id.id_poetry_list);
        // The adapter holds as many items as the list's data.
        assertEquals(34, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent summary = shadowOf(list).getNextStartedActivity();
        // A row click passes the poem to the summary screen as the Serializable extra "poetry",
        // matched here by objectId.
        assertEquals(list.poetries.get(1).objectId, ((SqlPoetry) summary.getSerializableExtra("poetry")).objectId);
    }

    @Test
    public void famousQuotesLoadMoreAndOpenTheirPoem() {
        MainActivityV2 main = TestEnv.startApp();
        StoreFragment store = openStore(main, 1);
        // Clicking tab 1 of the strip moved the pager to page 1.
        assertEquals(1, store.viewPager.getCurrentItem());
        QuoteListFragment quotes = (QuoteListFragment) store.pagerAdapter.instantiateItem(store.viewPager, 1);
        TestEnv.waitFor(() -> quotes.quotes.size() == 12);
        View root = quotes.getView();
        assertEquals("床前明月光，疑是地上霜。", rowText(root, 0, R.id.id_collection_name));
        assertEquals("李白[唐]《静夜思》", rowText(root, 0, R.id.id_quote_author_title));
        assertEquals("李白[唐]《静夜思》", rowText(root, 1, R.id.id_quote_author_title)); // a second quote of the poem
        // Twelve more a pull, through all 594 quotes, then nothing more.
        for (int size = 24; size < 594 + 12; size += 12) {
            pull(root);
            assertEquals(Math.min(size, 594), quotes.quotes.size());
        }
        // One more pull past the end adds nothing and shows load_full.
        pull(root);
        assertEquals(594, quotes.quotes.size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.load_full), ShadowToast.getTextOfLatestToast());

        RecyclerView list = root.findViewById(R.id.id_poetry_list);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent summary = shadowOf(main).getNextStartedActivity();
        assertEquals(PoetrySummaryActivity.class.getName(), summary.getComponent().getClassName());
        // The quote opens its poem: the quote's workId is the poem's objectId.
        assertEquals(quotes.quotes.get(2).workId, ((SqlPoetry) summary.getSerializableExtra("poetry")).objectId);
    }

    @Test
    public void authorsLoadMoreAndOpenAnAuthorWithHisWorks() {
        MainActivityV2 main = TestEnv.startApp();
        StoreFragment store = openStore(main, 2);
        app.library.AuthorListFragment authors = (app.library.AuthorListFragment) store.pagerAdapter.instantiateItem(store.viewPager, 2);
        TestEnv.waitFor(() -> authors.authors.size() == 12);
        View root = authors.getView();
        // Row 1 is read after the clock advances so the first page is laid out.
        assertEquals("杜甫", rowText(root, 1, R.id.id_author_name));
        pull(root);
        // The second page holds only 11, 23 in all. The next pull adds none.
        assertEquals(23, authors.authors.size());
        pull(root);
        assertEquals(23, authors.authors.size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.load_full), ShadowToast.getTextOfLatestToast());

        // 李白's introduction, then his 36 works, then the server's pages.
        RecyclerView list = root.findViewById(R.id.id_poetry_list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        AuthorInfoActivity info = TestEnv.follow(main);
        // The author travels as a Serializable extra named "authorObjId".
        SqlAuthor libai = (SqlAuthor) info.getIntent().getSerializableExtra("authorObjId");
        assertEquals("李白", TestEnv.text(info, R.id.id_author_name));
        // Dynasty, then birth and death years in full-width parentheses joined by "~".
        assertEquals(libai.dynasty + " （" + libai.birthYear + "~" + libai.deathYear + "）",
                TestEnv.text(info, R.id.id_author_dynasty));
        // Page 1 of the author screen's pager holds the works.
        AuthorWorkFragment works = (AuthorWorkFragment) info.pagerAdapter.instantiateItem(info.viewPager, 1);
        TestEnv.waitFor(() -> works.works.size() == 12);
        View worksRoot = works.getView();
        assertEquals(works.works.get(0).title, rowText(worksRoot, 0, R.id.id_item_poetry_title));
        pull(worksRoot);
        pull(worksRoot);
        // Two pulls take the local works from 12 to 36.
        assertEquals(36, works.works.size());
        // Local works run out: the server's pages follow (the same 36 poems, not shown twice).
        pull(worksRoot);
        // The third pull turns to the server, and page grows by 12 with each server pull: 12, 24,
        // 36.
        assertTrue(works.fromNetwork);
        assertEquals(12, works.page);
        pull(worksRoot);
        pull(worksRoot);
        assertEquals(36, works.page);
        pull(worksRoot);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.load_full), ShadowToast.getTextOfLatestToast());
        // After the server's pages the list still holds 36, since those poems are already loaded.
        assertEquals(36, works.works.size());
    }

    @Test
    public void authorWorksFromTheServerNeedANetwork() {
        MainActivityV2 main = TestEnv.startApp();
        StoreFragment store = openStore(main, 2);
        app.library.AuthorListFragment authors = (app.library.AuthorListFragment) store.pagerAdapter.instantiateItem(store.viewPager, 2);
        TestEnv.waitFor(() -> authors.authors.size() == 12);
        ((RecyclerView) authors.getView().findViewById(R.id.id_poetry_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        AuthorInfoActivity info = TestEnv.follow(main);
        AuthorWorkFragment works = (AuthorWorkFragment) info.pagerAdapter.instantiateItem(info.viewPager, 1);
        TestEnv.waitFor(() -> works.works.size() == 12);
        pull(works.getView());
        pull(works.getView());
        pull(works.getView());
        // Three pulls exhaust the local works (12, 24, 36) and fetch the first server page, so
        // page is 12.
        assertEquals(12, works.page);
        ConnectivityManager cm = (ConnectivityManager) info.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the app sees no connection. The original info was saved
        // beforehand to be restored.
        shadowOf(cm).setActiveNetworkInfo(null);
        pull(works.getView());
        // The pull is refused with a toast asking for a network, and the list keeps its 36.
        assertEquals("请确保网络连接", ShadowToast.getTextOfLatestToast());
        assertEquals(36, works.works.size());
        // Back online, the next pull reaches the server.
        shadowOf(cm).setActiveNetworkInfo(network);
        pull(works.getView());
        // Back online, the next pull reaches the server and page moves to 24.
        assertEquals(24, works.page);
        // Leaving while the next server page is on its way: its answer is dropped.
        TestEnv.pullToLoadMore(works.getView());
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(info);
        system.callActivityOnStop(info);
        system.callActivityOnDestroy(info);
        TestEnv.settle();
        // page stays 24: the answer that arrives after destroy is not applied.
        assertEquals(24, works.page);
    }
}
