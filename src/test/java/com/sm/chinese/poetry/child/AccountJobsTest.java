/*
 * Robolectric tests that seed likes and posts straight through the data managers for a freshly
 * signed-up user, then walk the real screens from the main activity's Me tab and check what the
 * lists show. likedTab and tapOnMe open the screens, tab selects a pager page and returns its
 * fragment, and assertRows and pullToLoadMore wait on and drive each list. The row counts they
 * check show the paging: liked poems come 12 to a page, and appreciations, clusters and art works
 * 10.
 */
package com.sm.chinese.poetry.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.core.BackgroundWorker;
import app.core.LoadingFragment;
import app.core.StorePagerAdapter;
import app.liked.fragment.LikedAppreciateFragment;
import app.liked.fragment.LikedArtWorkFragment;
import app.liked.fragment.LikedPoetryClusterFragment;
import app.liked.fragment.LikedPoetryFragment;

import com.s.poetry.PoetryDatabase;
import com.s.poetry.PoetryManager;
import com.s.poetry.appreciate.AppreciateManager;
import com.s.poetry.artwork.ArtWork;
import com.s.poetry.artwork.ArtWorkManager;
import com.s.poetry.entity.Appreciate;
import com.s.poetry.poetrycluster.PoetryCluster;
import com.s.poetry.poetrycluster.PoetryClusterManager;
import com.s.poetry.sqlbean.SqlPoetry;
import com.s.user.User;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sm.chinese.poetry.child.aboutme.MyCreatedArtWorkActivity;
import com.sm.chinese.poetry.child.explore.cluster.PoetryInClusterListActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Me › 我喜欢的 (four tabs, each paged) and Me › 我创作的 (three tabs). */
public class AccountJobsTest extends AppTestCase {

    @Test
    public void likedPoemsLoadMore() {
        User me = TestEnv.signUp("诗迷");
        // Thirteen liked poems are one more than the first page holds, so 12 show at first and the
        // pull brings in the 13th.
        List<SqlPoetry> poems = PoetryDatabase.getInstance().queryByContent("", 0, 13);
        for (SqlPoetry p : poems) {
            PoetryManager.getInstance().like(me.uid, p.objectId);
        }
        Fragment tab = likedTab("诗");
        assertRows(tab, 12);
        // Once the first page is in, the loading dialog must already be closed.
        assertFalse(((LoadingFragment) tab).loadingDialog.isShowing());
        pullToLoadMore(tab);
        assertRows(tab, 13);
    }

    @Test
    public void offlineEmptyListOffersARetry() {
        User me = TestEnv.signUp("离线");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network reported, the empty view shows the bad-network tip instead of a
        // plain empty list.
        shadowOf(cm).setActiveNetworkInfo(null);
        Fragment tab = likedTab("诗");
        View empty = tab.getView().findViewById(R.id.id_empty);
        TestEnv.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(tab.getString(R.string.tips_network_bad), TestEnv.text(empty, R.id.id_empty_text));

        PoetryManager.getInstance().like(me.uid, "p-jingyesi");
        PoetryManager.getInstance().like(me.uid, "p-songyouren");
        // The network stays reported as absent; the tap on the empty view alone reloads, and the
        // two likes added since are listed and the tip hidden.
        empty.performClick();
        assertRows(tab, 2);
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void emptyTipsTappedAgainLoadOnceAndListOnTheMainThread() throws InterruptedException {
        User me = TestEnv.signUp("连点");
        LikedAppreciateFragment appreciations = (LikedAppreciateFragment) likedTab("赏析");
        ViewPager pagers = appreciations.getActivity().findViewById(R.id.pagers);
        StorePagerAdapter pager = (StorePagerAdapter) pagers.getAdapter();
        LikedPoetryFragment poems = (LikedPoetryFragment) pager.getItem(0);
        LikedPoetryClusterFragment clusters = (LikedPoetryClusterFragment) pager.getItem(2);
        View[] tips = {poems.getView().findViewById(R.id.id_empty), appreciations.getView().findViewById(R.id.id_empty),
                clusters.getView().findViewById(R.id.id_empty)};
        TestEnv.waitFor(() -> Arrays.stream(tips).allMatch(tip -> tip.getVisibility() == View.VISIBLE));

        PoetryManager.getInstance().like(me.uid, "p-jingyesi");
        tips[0].performClick();
        // The latch opens when a task posted to the worker after the tap runs; the fragment's list
        // is then still empty, as rows are expected to be added only on the main thread, which
        // assertRows then lets run.
        CountDownLatch loaded = new CountDownLatch(1);
        BackgroundWorker.getInstance().post(loaded::countDown);
        loaded.await(15, TimeUnit.SECONDS);
        assertEquals(0, poems.poetries.size());
        assertRows(poems, 1);
        // Tapped twice before the answer comes: one more page is asked for, not two.
        for (int i = 1; i < 3; i++) {
            tips[i].performClick();
            tips[i].performClick();
        }
        // Each tab's page is 2 after its first, empty load; the two taps both come before the
        // answer, so page must rise to 3 and stay there after a further 300 ms, not reach 4.
        TestEnv.waitFor(() -> appreciations.page > 2 && clusters.page > 2);
        TestEnv.idleFor(300);
        assertEquals(3, appreciations.page);
        assertEquals(3, clusters.page);

        // Selecting the art-works page starts its first load, awaited as page reaching 2, before
        // the same double tap is checked on it.
        pagers.setCurrentItem(3, false);
        LikedArtWorkFragment artWorks = (LikedArtWorkFragment) pager.getItem(3);
        TestEnv.waitFor(() -> artWorks.page == 2);
        artWorks.getView().findViewById(R.id.id_empty).performClick();
        artWorks.getView().findViewById(R.id.id_empty).performClick();
        TestEnv.waitFor(() -> artWorks.page > 2);
        TestEnv.idleFor(300);
        assertEquals(3, artWorks.page);
    }

    @Test
    public void likedAppreciationsLoadMore() {
        User me = TestEnv.signUp("赏析迷");
        // Eleven liked appreciations are one over a page of 10.
        for (Appreciate a : postAppreciates(me, 11)) {
            AppreciateManager.getInstance().likeAppreciate(me.uid, a._id);
        }
        Fragment tab = likedTab("赏析");
        assertRows(tab, 10);
        pullToLoadMore(tab);
        assertRows(tab, 11);
    }

    @Test
    public void likedClustersLoadMoreAndOpen() {
        User me = TestEnv.signUp("诗集迷");
        PoetryClusterManager clusters = PoetryClusterManager.getInstance();
        for (int i = 0; i < 11; i++) {
            // Each cluster gets a poem and a like from its creator; index 10 is created last.
            PoetryCluster c = clusters.createPoetryCluster(me.uid, "喜欢的诗集" + i, null, "").data;
            clusters.addPoetryToPoetryCluster(me.uid, c.clusterId, "p-jingyesi");
            clusters.likePoetryCluster(me.uid, c.clusterId);
        }
        Fragment tab = likedTab("诗集");
        assertRows(tab, 10);
        pullToLoadMore(tab);
        assertRows(tab, 11);

        // Row 0 is the cluster created last, so the open must carry the cluster named with index
        // 10 to the cluster's poem list.
        TestEnv.row(tab.getView(), 0).performClick();
        Intent opened = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(PoetryInClusterListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("喜欢的诗集10", ((PoetryCluster) opened.getSerializableExtra("cluster")).clusterName);
    }

    @Test
    public void likedArtWorksLoadMore() {
        User me = TestEnv.signUp("创作迷");
        for (ArtWork w : postArtWorks(me, 11)) {
            ArtWorkManager.getInstance().likeArtWork(me.uid, w._id);
        }
        Fragment tab = likedTab("创作");
        assertRows(tab, 10);
        pullToLoadMore(tab);
        assertRows(tab, 11);
    }

    @Test
    public void myCreatedWorksInThreeTabs() {
        User me = TestEnv.signUp("作者");
        postAppreciates(me, 2);
        postArtWorks(me, 3);
        for (int i = 0; i < 4; i++) {
            PoetryClusterManager.getInstance().createPoetryCluster(me.uid, "我的诗集" + i, null, "");
        }
        MainActivityV2 main = TestEnv.startApp();
        tapOnMe(main, R.id.id_created_works);
        MyCreatedArtWorkActivity mine = TestEnv.follow(main);
        // Two appreciations, three art works and four clusters, in the strip's tab order, so each
        // count belongs to one tab only.
        int[] expected = {2, 3, 4};
        for (int i = 0; i < 3; i++) {
            // The strip's first child holds one view per tab, as in likedTab.
            assertRows(tab((ViewGroup) mine.tabStrip.getChildAt(0), mine.pagerAdapter, i), expected[i]);
        }
    }

    // ---- the app's own calls for data, and the ways through the screens ----

    private static List<Appreciate> postAppreciates(User user, int n) {
        AppreciateManager manager = AppreciateManager.getInstance();
        for (int i = 0; i < n; i++) {
            manager.postAppreciate(user.uid, "p-jingyesi", "床前明月光，赏析" + i);
        }
        // Reading back from offset 0 returns the posts just made only because the user is new and
        // has posted nothing else; the size check guards that.
        List<Appreciate> posted = manager.querySelfCreatedAppreciate(user.uid, 0, n).appreciates;
        assertEquals(n, posted.size());
        return posted;
    }

    private static List<ArtWork> postArtWorks(User user, int n) {
        ArtWorkManager manager = ArtWorkManager.getInstance();
        for (int i = 0; i < n; i++) {
            manager.postArtWorkWithImages(user.uid, "小诗一首" + i, Collections.emptyList());
        }
        List<ArtWork> posted = manager.querySelfCreatedArtWork(user.uid, 0, n).data;
        assertEquals(n, posted.size());
        return posted;
    }

    /**
     * Child 4 of the bottom bar is the Me tab, and fragments index 4 its fragment; the 100 ms idle
     * lets the switch finish before the button inside it is looked up.
     */
    private static void tapOnMe(MainActivityV2 main, int id) {
        ((ViewGroup) main.findViewById(R.id.id_bottom_bar)).getChildAt(4).performClick();
        TestEnv.idleFor(100);
        main.fragments.get(4).getView().findViewById(id).performClick();
    }

    private static Fragment likedTab(String title) {
        MainActivityV2 main = TestEnv.startApp();
        tapOnMe(main, R.id.id_like_poetry);
        LikedActivity liked = TestEnv.follow(main);
        // The tab strip's first child holds the tab views, so a tab's index is that of the child
        // containing the given title text.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) liked.findViewById(R.id.tabs)).getChildAt(0);
        ViewPager pager = liked.findViewById(R.id.pagers);
        return tab(tabs, pager.getAdapter(), tabs.indexOfChild(TestEnv.findText(tabs, title)));
    }

    private static Fragment tab(ViewGroup tabs, Object pagerAdapter, int index) {
        // getItem at the same index is taken as the fragment now shown on the page just selected.
        tabs.getChildAt(index).performClick();
        TestEnv.idleFor(100);
        return ((StorePagerAdapter) pagerAdapter).getItem(index);
    }

    /** The tab lists the given number of rows, and no more come. */
    private static void assertRows(Fragment tab, int rows) {
        RecyclerView list = tab.getView().findViewById(R.id.id_poetry_list);
        // Waiting for at least the expected count and then idling 300 ms more lets any further
        // page arrive, so a list that keeps loading fails the exact check.
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() >= rows);
        TestEnv.idleFor(300);
        assertEquals(rows, list.getAdapter().getItemCount());
    }

    /** Pulls the list up past its end, as a person does to load more. */
    private static void pullToLoadMore(Fragment tab) {
        ((SmartRefreshLayout) tab.getView().findViewById(R.id.refreshLayout)).autoLoadMore();
        // A full second lets the loading run and its rows land before the next assertion waits on
        // them.
        TestEnv.idleFor(1000);
    }
}
