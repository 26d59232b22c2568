/*
 * Tests the poetry-cluster screens under Robolectric. Clusters are created and filled through the
 * PoetryClusterManager singleton. The explore list, a cluster's poem list, the create screen and
 * the created-clusters page are then opened through the real UI and checked against both the views
 * and the manager. The navigation helpers at the end walk the bottom bar and tab strips, and
 * indexOf finds a cluster's row by id, so no test depends on row order. Other cases cover a page
 * answering after its activity is destroyed, a sync on TaskManager's heavy lane after login, and
 * the empty tips.
 */
package com.sm.chinese.poetry.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import app.core.StorePagerAdapter;
import app.net.cluster.ClusterListFragment;
import app.ui.explore.ExploreFragment;
import app.ui.profile.CreatedClusterFragment;

import com.s.poetry.poetrycluster.PoetryCluster;
import com.s.poetry.poetrycluster.PoetryClusterManager;
import com.s.poetry.sqlbean.SqlPoetry;
import com.s.user.User;
import com.s.user.UserManager;
import com.sm.chinease.poetry.base.task.TaskManager;
import com.sm.chinese.poetry.child.aboutme.MyCreatedArtWorkActivity;
import com.sm.chinese.poetry.child.explore.cluster.PoetryClusterActivity;
import com.sm.chinese.poetry.child.explore.cluster.PoetryInClusterListActivity;
import com.zhihu.matisse.Matisse;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Explore › 诗集: the most-liked clusters, likes, a cluster's poems, creating and deleting, syncing. */
public class ClusterJobsTest extends AppTestCase {

    /**
     * Twelve poem object ids. Tests pass slices of this array, and passing all twelve fills a
     * cluster past its first page of ten.
     */
    private static final String[] POEMS = {"p-jingyesi", "p-wanglushanpubu", "p-zengwanglun",
            "p-huanghelou", "p-zaofabaidicheng", "p-wangtianmenshan", "p-dujingtingshan",
            "p-gulangyuexing", "p-yesushansi", "p-yuexiaduzhuo", "p-chunyeluocheng", "p-songyouren"};

    private final PoetryClusterManager clusters = PoetryClusterManager.getInstance();

    @Test
    public void exploreListsTheMostLikedClustersAndLoadsMore() {
        User owner = TestEnv.signUp("集主");
        // Nine clusters of two poems each, so the first page shows eight and load-more brings in
        // the ninth.
        for (int i = 0; i < 9; i++) {
            newCluster(owner.uid, "热门" + i, POEMS[i], POEMS[i + 1]);
        }
        ClusterListFragment list = openExploreClusters(TestEnv.startApp());
        TestEnv.waitFor(() -> list.adapter.getItemCount() > 0);
        assertEquals(8, list.adapter.getItemCount());

        TestEnv.pullToLoadMore(list.getView());
        TestEnv.waitFor(() -> list.adapter.getItemCount() > 8);
        List<String> names = new ArrayList<>();
        for (PoetryCluster c : list.clusters) {
            names.add(c.clusterName);
        }
        // Only membership is checked, since the list's order is not asserted.
        for (int i = 0; i < 9; i++) {
            assertTrue(names.contains("热门" + i));
        }
        View row = TestEnv.row(list.getView(), names.indexOf("热门8"));
        assertEquals("热门8", TestEnv.text(row, R.id.id_cluster_name));
        // The count cell shows the poem count followed by 首, here 2 for every cluster.
        assertEquals("2 首", TestEnv.text(row, R.id.id_poetry_number));
        assertEquals("集主", TestEnv.text(row, R.id.id_user_name));
        // Leaving while another page is on its way: its answer is dropped.
        int shown = list.clusters.size();
        // Load-more starts, then the activity is paused, stopped and destroyed by hand before the
        // answer is processed. settle runs what is still pending, and the size must stay as it
        // was.
        TestEnv.pullToLoadMore(list.getView());
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(list.getActivity());
        system.callActivityOnStop(list.getActivity());
        system.callActivityOnDestroy(list.getActivity());
        TestEnv.settle();
        assertEquals(shown, list.clusters.size());
    }

    @Test
    public void likingAClusterTogglesItsHeart() {
        User owner = TestEnv.signUp("集主");
        PoetryCluster cluster = newCluster(owner.uid, "可赞", POEMS[0]);
        // The fan signs up after the owner, so the like is made by the fan.
        User fan = TestEnv.signUp("读者");
        ClusterListFragment list = openExploreClusters(TestEnv.startApp());
        TestEnv.waitFor(() -> list.adapter.getItemCount() > 0);
        // pos is fixed once and reused after each click, so the list must not reorder while the
        // like toggles.
        int pos = indexOf(list.clusters, cluster.clusterId);

        TestEnv.row(list.getView(), pos).findViewById(R.id.id_cluster_like).performClick();
        TestEnv.waitFor(() -> list.clusters.get(pos).isLiked);
        assertTrue(clusters.isUserLikedThisPoetryCluster(fan.uid, cluster.clusterId));
        // After liking, the heart icon's drawable must come from the filled favorite resource.
        assertEquals(R.drawable.round_favorite_black_36_tint, shadowOf(((android.widget.ImageView)
                TestEnv.row(list.getView(), pos).findViewById(R.id.id_cluster_like_icon)).getDrawable()).getCreatedFromResId());

        TestEnv.row(list.getView(), pos).findViewById(R.id.id_cluster_like).performClick();
        TestEnv.waitFor(() -> !list.clusters.get(pos).isLiked);
        assertFalse(clusters.isUserLikedThisPoetryCluster(fan.uid, cluster.clusterId));
    }

    @Test
    public void openingAClusterListsItsPoemsLoadsMoreAndOpensOne() {
        User owner = TestEnv.signUp("集主");
        PoetryCluster cluster = newCluster(owner.uid, "十二首", POEMS);
        MainActivityV2 main = TestEnv.startApp();
        ClusterListFragment list = openExploreClusters(main);
        TestEnv.waitFor(() -> list.adapter.getItemCount() > 0);
        TestEnv.row(list.getView(), indexOf(list.clusters, cluster.clusterId)).performClick();
        PoetryInClusterListActivity poems = TestEnv.follow(main);
        assertEquals("十二首", TestEnv.text(poems, R.id.id_toolbar_title));
        // The first page shows ten of the twelve poems, and load-more adds the last two.
        TestEnv.waitFor(() -> poems.adapter.getItemCount() == 10);

        TestEnv.pullToLoadMore(poems.getWindow().getDecorView());
        TestEnv.waitFor(() -> poems.adapter.getItemCount() == 12);
        // Row 0 is the first poem added, p-jingyesi, whose title is expected to be 静夜思.
        assertEquals("静夜思", TestEnv.text(TestEnv.row(poems.getWindow().getDecorView(), 0), R.id.id_item_poetry_title));

        TestEnv.row(poems.getWindow().getDecorView(), 0).performClick();
        // Clicking the row starts PoetrySummaryActivity with that poem as an SqlPoetry under the
        // poetry extra.
        Intent open = shadowOf(poems).getNextStartedActivity();
        assertEquals(PoetrySummaryActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("p-jingyesi", ((SqlPoetry) open.getSerializableExtra("poetry")).objectId);
    }

    @Test
    public void removingAPoemFromMyClusterDropsItsRow() {
        User owner = TestEnv.signUp("集主");
        PoetryCluster cluster = newCluster(owner.uid, "删诗", POEMS[0], POEMS[1]);
        PoetryInClusterListActivity poems = openCluster(cluster);
        TestEnv.waitFor(() -> poems.adapter.getItemCount() == 2);

        // Long-click, 删除 and then 确定 remove row 0. The second poem must remain both on screen and
        // in the manager, and the stored count drops from 2 to 1.
        TestEnv.row(poems.getWindow().getDecorView(), 0).performLongClick();
        TestEnv.clickInDialog("删除");
        TestEnv.clickInDialog("确定");
        TestEnv.waitFor(() -> poems.adapter.getItemCount() == 1);
        assertEquals("p-wanglushanpubu", poems.poetries.get(0).objectId);
        assertEquals(1, clusters.queryPoetryByClusterId(cluster.clusterId, 0, 10).data.size());
        assertEquals(1, clusters.queryPoetryClusterByUidFromDatabase(owner.uid).get(0).count);
    }

    @Test
    public void creatingAClusterWithACoverSavesItAndANameTakenAnswers800() throws Exception {
        User user = TestEnv.signUp("创建者");
        MainActivityV2 main = TestEnv.startApp();
        PoetryClusterActivity create = openCreateScreen(main);
        assertEquals("创建诗集", TestEnv.text(create, R.id.id_toolbar_title));
        create.nameInput.setText("田园诗");
        create.tagInput.setText("田园");
        // The cover button starts the picker. Its intent is answered by hand with a Matisse
        // selection holding one file URI for a 64x48 PNG written under the external cache dir.
        create.findViewById(R.id.id_search_poetry).performClick();
        Intent picker = shadowOf(create).getNextStartedActivity();
        File image = new File(create.getExternalCacheDir(), "cover.png");
        image.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", image);
        ArrayList<Uri> chosen = new ArrayList<>();
        chosen.add(Uri.fromFile(image));
        shadowOf(create).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, chosen));
        assertEquals(View.VISIBLE, create.coverImage.getVisibility());

        create.findViewById(R.id.id_summit).performClick();
        TestEnv.waitFor(create::isFinishing);
        assertEquals(create.getString(R.string.summit_success), ShadowToast.getTextOfLatestToast());
        PoetryCluster saved = clusters.queryPoetryClusterByUidFromDatabase(user.uid).get(0);
        assertEquals("田园诗", saved.clusterName);
        assertEquals("田园", saved.tag);
        // The stored avatar path must end in .jpg, and the path itself is the failure message.
        assertTrue(saved.avatar, saved.avatar.endsWith(".jpg"));

        // A second create with the same name must show the already-exists toast. After idling 400
        // ms the screen is still open and the user still has exactly one cluster.
        PoetryClusterActivity again = openCreateScreen(main);
        again.nameInput.setText("田园诗");
        again.findViewById(R.id.id_summit).performClick();
        TestEnv.waitFor(() -> "该诗集已存在".equals(ShadowToast.getTextOfLatestToast()));
        TestEnv.idleFor(400);
        assertFalse(again.isFinishing());
        assertEquals(1, clusters.queryPoetryClusterByUidFromDatabase(user.uid).size());
    }

    @Test
    public void deletingMyClustersRemovesTheirRowsThenShowsTheEmptyTip() {
        User owner = TestEnv.signUp("集主");
        PoetryCluster first = newCluster(owner.uid, "甲集", POEMS[0]);
        newCluster(owner.uid, "乙集", POEMS[1]);
        CreatedClusterFragment created = openCreatedClusters(TestEnv.startApp());
        TestEnv.waitFor(() -> created.adapter.getItemCount() == 2);

        // The first cluster's row is found by id, its operator menu opened, and 删除 then 确定
        // confirm. Both the adapter and the paged query must then hold one cluster.
        TestEnv.row(created.getView(), indexOf(created.clusters, first.clusterId)).findViewById(R.id.id_right_top_operator).performClick();
        TestEnv.clickInDialog("删除");
        TestEnv.clickInDialog("确定");
        TestEnv.waitFor(() -> created.adapter.getItemCount() == 1);
        assertEquals("乙集", created.clusters.get(0).clusterName);
        assertEquals(1, clusters.queryPoetryClusterByUid(owner.uid, 0, 50).data.size());

        TestEnv.row(created.getView(), 0).findViewById(R.id.id_right_top_operator).performClick();
        TestEnv.clickInDialog("删除");
        TestEnv.clickInDialog("确定");
        TestEnv.waitFor(() -> created.adapter.getItemCount() == 0);
        assertTrue(clusters.queryPoetryClusterByUidFromDatabase(owner.uid).isEmpty());
        // With no clusters left, the empty view shows the tips_created_empty text.
        View empty = created.getView().findViewById(R.id.id_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(created.getString(R.string.tips_created_empty), TestEnv.text(empty, R.id.id_empty_text));
    }

    @Test
    public void myClustersAreSyncedAfterLoginAndOnLoadMore() {
        // A name made unique with nanoTime, so registering cannot clash with an account that
        // already exists.
        String name = "u" + System.nanoTime();
        User owner = UserManager.getInstance().register(name, "secret1", "同步者", null).user;
        for (String n : new String[] {"云端甲", "云端乙", "云端丙"}) {
            // made on another device: on the server, not in this one's database
            clusters.deletePoetryClusterFromDatabase(owner.uid, newCluster(owner.uid, n, POEMS[0]).clusterId);
        }
        // Logging out before the app starts makes the login screen the way back in.
        UserManager.getInstance().logout();

        MainActivityV2 main = TestEnv.startApp();
        ((ViewGroup) main.findViewById(R.id.id_bottom_bar)).getChildAt(4).performClick();
        main.fragments.get(4).getView().findViewById(R.id.id_user_name).performClick();
        LoginActivity login = TestEnv.follow(main);
        ((TextView) login.findViewById(R.id.id_input_name)).setText(name);
        ((TextView) login.findViewById(R.id.id_input_password)).setText("secret1");
        login.findViewById(R.id.id_login).performClick();
        TestEnv.waitFor(login::isFinishing);
        // Under Robolectric the login screen's RESULT_LOGIN has to be handed to main by hand.
        shadowOf(main).receiveResult(login.getIntent(), LoginActivity.RESULT_LOGIN, null);
        // the sync runs on the heavy task lane: wait until that lane has done all posted so far
        AtomicBoolean synced = new AtomicBoolean();
        // The marker only proves the sync is done if the heavy lane runs its tasks in the order
        // they were posted.
        TaskManager.getInstance().postHeavy(() -> synced.set(true));
        TestEnv.waitFor(synced::get);
        List<PoetryCluster> stored = clusters.queryPoetryClusterByUidFromDatabase(owner.uid);
        assertEquals(3, stored.size());

        // One local copy is removed again, so the created page first shows two clusters. Load-more
        // must then bring back the third and report load_full.
        clusters.deletePoetryClusterFromDatabase(owner.uid, stored.get(0).clusterId);
        CreatedClusterFragment created = openCreatedClusters(main);
        TestEnv.waitFor(() -> created.adapter.getItemCount() == 2);
        TestEnv.pullToLoadMore(created.getView());
        TestEnv.waitFor(() -> created.adapter.getItemCount() == 3);
        assertEquals(created.getString(R.string.load_full), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyClusterShowsTheEmptyTip() {
        User owner = TestEnv.signUp("集主");
        // A cluster with no poems still lists under its name, and opening it must show the
        // tips_empty_poetry tip.
        newCluster(owner.uid, "空集");
        CreatedClusterFragment created = openCreatedClusters(TestEnv.startApp());
        TestEnv.waitFor(() -> created.adapter.getItemCount() == 1);
        assertEquals("空集", TestEnv.text(TestEnv.row(created.getView(), 0), R.id.id_cluster_name));
        TestEnv.row(created.getView(), 0).performClick();
        PoetryInClusterListActivity poems = TestEnv.follow(created.getActivity());
        View empty = poems.findViewById(R.id.id_empty);
        TestEnv.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(poems.getString(R.string.tips_empty_poetry), TestEnv.text(empty, R.id.id_empty_text));
    }

    @Test
    public void likingNeedsALoginAndACreatedClusterNeedsAName() {
        User owner = TestEnv.signUp("集主");
        PoetryCluster cluster = newCluster(owner.uid, "未登录", POEMS[0]);
        UserManager.getInstance().logout();
        MainActivityV2 main = TestEnv.startApp();
        ClusterListFragment list = openExploreClusters(main);
        TestEnv.waitFor(() -> list.adapter.getItemCount() > 0);
        // Logged out, the like click shows the please-log-in toast and starts LoginActivity. After
        // 300 ms the cluster must still not be liked.
        TestEnv.row(list.getView(), indexOf(list.clusters, cluster.clusterId)).findViewById(R.id.id_cluster_like).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        TestEnv.idleFor(300);
        assertFalse(list.clusters.get(indexOf(list.clusters, cluster.clusterId)).isLiked);

        // Signed in again, a create with only a tag shows empty_text and the screen stays open, so
        // a name is required.
        TestEnv.signUp("创建者");
        PoetryClusterActivity create = openCreateScreen(main);
        create.tagInput.setText("田园");
        create.findViewById(R.id.id_summit).performClick();
        assertEquals(create.getString(R.string.empty_text), ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
    }

    // ---- the app's own calls for data, and the ways through the screens ----

    private PoetryCluster newCluster(String uid, String name, String... pids) {
        // Creates with a null and an empty-string argument for the two middle parameters, then
        // adds each poem id in the order given. The tests expect rows in this adding order. With
        // no ids the cluster stays empty.
        PoetryCluster cluster = clusters.createPoetryCluster(uid, name, null, "").data;
        for (String pid : pids) {
            clusters.addPoetryToPoetryCluster(uid, cluster.clusterId, pid);
        }
        return cluster;
    }

    /**
     * Selects bottom-bar tab 3, then the explore strip's third tab, and returns the fragment the
     * pager adapter holds there.
     */
    private static ClusterListFragment openExploreClusters(MainActivityV2 main) {
        ((ViewGroup) main.findViewById(R.id.id_bottom_bar)).getChildAt(3).performClick();
        ExploreFragment explore = (ExploreFragment) main.fragments.get(3);
        return (ClusterListFragment) openPage(explore.mTabStrip, explore.mPagerAdapter);
    }

    /**
     * Goes through profile tab 4 and the created-works screen to its strip's third tab.
     */
    private static CreatedClusterFragment openCreatedClusters(MainActivityV2 main) {
        ((ViewGroup) main.findViewById(R.id.id_bottom_bar)).getChildAt(4).performClick();
        main.fragments.get(4).getView().findViewById(R.id.id_created_works).performClick();
        MyCreatedArtWorkActivity mine = TestEnv.follow(main);
        return (CreatedClusterFragment) openPage(mine.tabStrip, mine.pagerAdapter);
    }

    /**
     * The strip's first child holds the tab views, and child 2 is clicked. Callers read live
     * fields such as adapter and clusters from the returned fragment, so getItem(2) must give back
     * the instance on screen.
     */
    private static Fragment openPage(View tabStrip, Object pagerAdapter) {
        ((ViewGroup) ((ViewGroup) tabStrip).getChildAt(0)).getChildAt(2).performClick();
        TestEnv.idleFor(100);
        return ((StorePagerAdapter) pagerAdapter).getItem(2);
    }

    /**
     * Tab 3 is selected first so the explore fragment's search icon can be reached. The 诗集 entry
     * in the dialog starts the create screen.
     */
    private static PoetryClusterActivity openCreateScreen(MainActivityV2 main) {
        ((ViewGroup) main.findViewById(R.id.id_bottom_bar)).getChildAt(3).performClick();
        ((ExploreFragment) main.fragments.get(3)).mSearchIcon.performClick();
        TestEnv.clickInDialog("诗集");
        return TestEnv.follow(main);
    }

    /**
     * Starts a fresh app and opens the given cluster's poem list from the explore page.
     */
    private static PoetryInClusterListActivity openCluster(PoetryCluster cluster) {
        MainActivityV2 main = TestEnv.startApp();
        ClusterListFragment list = openExploreClusters(main);
        TestEnv.waitFor(() -> list.adapter.getItemCount() > 0);
        TestEnv.row(list.getView(), indexOf(list.clusters, cluster.clusterId)).performClick();
        return TestEnv.follow(main);
    }

    /**
     * Linear search by clusterId. It throws with the whole list in the message instead of
     * returning -1, so a missing cluster fails the test at once.
     */
    private static int indexOf(List<PoetryCluster> list, String clusterId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).clusterId.equals(clusterId)) {
                return i;
            }
        }
        throw new AssertionError("no cluster " + clusterId + " in " + list);
    }
}
