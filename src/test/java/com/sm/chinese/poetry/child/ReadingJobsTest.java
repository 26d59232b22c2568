/*
 * Drives the poem screens end to end. Each test opens Home's poem of the day into the poem page,
 * then checks its text and size, the pinyin toggle, liking, listening, the detail tabs, or adding
 * to a cluster or to the learn plan. openPoem fixes the saved day and index so a known quote
 * opens, and it stores the activity and the poem in fields that later assertions read.
 * Asynchronous work is awaited through TestEnv waits, worker draining and toasts. Results are
 * checked both in the views and through PoetryDatabase, PoetryManager or PoetryClusterManager.
 */
package com.sm.chinese.poetry.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.core.AppDirs;
import app.core.MainFragment;
import app.device.SharedPrefsHelper;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITabView;
import com.s.poetry.PoetryDatabase;
import com.s.poetry.PoetryManager;
import com.s.poetry.poetrycluster.PoetryCluster;
import com.s.poetry.poetrycluster.PoetryClusterManager;
import com.s.poetry.sqlbean.SqlPoetry;
import com.s.poetry.sqlbean.SqlPoetryLike;
import com.s.user.User;
import com.sm.chinese.poetry.child.explore.cluster.MyPoetryClusterActivity;
import com.sm.chinese.poetry.child.pinyintextview.PinyinView;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class ReadingJobsTest extends AppTestCase {

    /**
     * Set by openPoem; tests read these fields only after calling it.
     */
    private MainActivityV2 main;
    private SqlPoetry poem;

    /**
     * Starts the app and taps Home's poem of the day, as a user opens a poem. Today's saved index is
     * 0, so the poem is the first quote's.
     */
    private PoetrySummaryActivity openPoem() {
        // Saving today's lunar day together with index 0 makes the first quote the poem of the
        // day, so the opened poem is known in advance.
        SharedPrefsHelper.putInt2(RuntimeEnvironment.getApplication(), "day", TestEnv.todayLunarDay());
        SharedPrefsHelper.putInt2(RuntimeEnvironment.getApplication(), "index", 0);
        main = TestEnv.startApp();
        MainFragment home = (MainFragment) main.fragments.get(0);
        // The quote loads asynchronously, and the poem is taken from it only once it is set.
        TestEnv.waitFor(() -> home.currentQuote != null);
        poem = home.currentQuote.poetry;
        home.getView().findViewById(R.id.id_main_header).performClick();
        return TestEnv.follow(main);
    }

    @Test
    public void poemPageShowsThePoemAtTheSavedSizeAndRecordsTheFirstRead() {
        PoetrySummaryActivity page = openPoem();
        assertEquals(poem.title, TestEnv.text(page, R.id.id_detail_title));
        assertEquals(poem.dynasty + "·" + poem.authorName, TestEnv.text(page, R.id.id_detail_author));
        TextView content = page.findViewById(R.id.id_detail_content);
        assertEquals(poem.content, content.getText().toString());
        // Text size in pixels divided by scaledDensity gives sp; the default size is expected to
        // be 16 sp, within 0.01.
        assertEquals(16f, content.getTextSize() / page.getResources().getDisplayMetrics().scaledDensity, 0.01);
        // The default reading background is the static one: the circle, no animated effect.
        assertEquals(View.GONE, page.findViewById(R.id.id_effect_bg).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.id_big_circle_preview_parent).getVisibility());

        // Draining the worker before and after opening a second page with the same intent lets the
        // first read be recorded, then checks that reopening adds no second history entry.
        TestEnv.drainWorker();
        Robolectric.buildActivity(PoetrySummaryActivity.class, page.getIntent()).setup();
        TestEnv.drainWorker();
        List<SqlPoetry> history = PoetryDatabase.getInstance().queryReadHistory(0, 10);
        assertEquals(1, history.size());
        assertEquals(poem.objectId, history.get(0).objectId);
    }

    @Test
    public void pinyinSwitchesOnAndOff() {
        PoetrySummaryActivity page = openPoem();
        View plain = page.findViewById(R.id.id_detail_content);
        PinyinView pinyin = page.findViewById(R.id.id_detail_content_pinyin);
        View toggle = page.findViewById(R.id.id_poetry_pinyin);
        // The first pinyin item starts with the poem's first character and carries at least one
        // segment.
        assertTrue(pinyin.items.size() > 1);
        assertEquals(poem.content.substring(0, 1), pinyin.items.get(0).origin.substring(0, 1));
        assertFalse(pinyin.items.get(0).segments.isEmpty());
        // The pinyin text view must use a typeface other than the default.
        assertTrue(((TextView) page.findViewById(R.id.id_pinyin_view)).getTypeface() != Typeface.DEFAULT);

        toggle.performClick();
        assertEquals(View.VISIBLE, pinyin.getVisibility());
        assertEquals(View.GONE, plain.getVisibility());
        // Drawing into a 480 by 800 bitmap runs the view's draw code while it is visible; it
        // passes if nothing throws.
        pinyin.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));

        toggle.performClick();
        assertEquals(View.GONE, pinyin.getVisibility());
        assertEquals(View.VISIBLE, plain.getVisibility());
    }

    @Test
    public void likeAndUnlikeReachTheServerAndTheLocalStore() {
        // Liking needs a logged-in user, so signUp supplies one before the page opens.
        User user = TestEnv.signUp("reader");
        PoetrySummaryActivity page = openPoem();
        View like = page.findViewById(R.id.id_poetry_like);

        like.performClick();
        TestEnv.waitForToast("已喜欢");
        // The like is checked locally by uid and poem id, and on the server, which must hold
        // exactly this one like.
        assertNotNull(PoetryDatabase.getInstance().queryPoetryLikeByUidPid(user.uid, poem.objectId));
        List<SqlPoetryLike> onServer = PoetryManager.getInstance().queryLikesFromServer(user.uid, 0, 10);
        assertEquals(1, onServer.size());
        assertEquals(poem.objectId, onServer.get(0).pid);

        // A second click on the same button unlikes, and the like must disappear from both stores.
        like.performClick();
        TestEnv.waitForToast("取消喜欢");
        assertNull(PoetryDatabase.getInstance().queryPoetryLikeByUidPid(user.uid, poem.objectId));
        assertTrue(PoetryManager.getInstance().queryLikesFromServer(user.uid, 0, 10).isEmpty());
    }

    @Test
    public void likeWithoutLoginAsksToLogIn() {
        PoetrySummaryActivity page = openPoem();
        page.findViewById(R.id.id_poetry_like).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // With nobody logged in, the like click shows the toast and starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listeningDownloadsTheAudioAndPlaysIt() {
        PoetrySummaryActivity page = openPoem();
        File audio = new File(AppDirs.AUDIO_DIR, poem.objectId + ".mp3");
        // Registers the expected download path with ShadowMediaPlayer as 3000 ms long, so the
        // shadow can prepare it and the seek bar's max becomes 3000.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        page.findViewById(R.id.id_play_poetry).performClick();
        PoetryPlayActivity play = TestEnv.follow(page);
        assertEquals(poem.title, TestEnv.text(play, R.id.id_poetry_title));
        // The button switching to its pause label means playback has started; by then the
        // downloaded file must be non-empty.
        TestEnv.waitFor(() -> "暂停".equals(TestEnv.text(play, R.id.id_play_pause)));
        assertTrue(audio.length() > 0);
        assertEquals(3000, ((SeekBar) play.findViewById(R.id.id_play_seek)).getMax());

        // A second tap pauses and brings back the play label.
        play.findViewById(R.id.id_play_pause).performClick();
        assertEquals("播放", TestEnv.text(play, R.id.id_play_pause));
    }

    @Test
    public void detailShowsATabForEachFilledField() {
        PoetrySummaryActivity page = openPoem();
        page.findViewById(R.id.id_play_detail).performClick();
        PoetryDetailActivity detail = TestEnv.follow(page);
        // Drains the worker, then idles, so the background load and the tab layout both finish
        // before counting.
        TestEnv.drainWorker();
        TestEnv.idleFor(50);
        QMUITabSegment tabs = detail.findViewById(R.id.id_tab_segment);
        // Counts the QMUITabView descendants actually laid out. Five matches both the titles below
        // and the pager's page count.
        assertEquals(5, countTabViews(tabs));
        String[] titles = {"作者", "注释", "简介", "译文", "赏析"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTab(i).getText().toString());
        }
        ViewPager pager = detail.findViewById(R.id.id_viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        String authorDesc = PoetryDatabase.getInstance().queryAuthorById(poem.authorObjId).desc;
        assertFalse(authorDesc.isEmpty());
        // The first page is the author tab, filled from the author's stored description, which
        // must not be empty.
        assertEquals(authorDesc, TestEnv.text(pager.getChildAt(0), R.id.id_detail_content));

        // Switching the page without animation must move the tab selection too.
        pager.setCurrentItem(3, false);
        TestEnv.idleFor(50);
        assertEquals(3, tabs.getSelectedIndex());
    }

    @Test
    public void detailLoadsTheAuthorWhenThePoemHasNone() {
        // This poem carries no author description of its own, so the detail screen has to load the
        // author record by id.
        SqlPoetry bare = PoetryDatabase.getInstance().queryPoetryById("p-chunxiao");
        assertTrue(bare.authorDesc == null || bare.authorDesc.isEmpty());
        // The whole poem is passed as the poetry extra, which skips the summary page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoetryDetailActivity.class).putExtra("poetry", bare);
        PoetryDetailActivity detail = Robolectric.buildActivity(PoetryDetailActivity.class, intent).setup().get();
        TestEnv.drainWorker();
        TestEnv.idleFor(50);
        ViewPager pager = detail.findViewById(R.id.id_viewpager);
        String authorDesc = PoetryDatabase.getInstance().queryAuthorById("a-menghaoran").desc;
        assertEquals(authorDesc, TestEnv.text(pager.getChildAt(0), R.id.id_detail_content));
    }

    private static int countTabViews(View v) {
        // Counts this view if it is a tab view, then recurses into children. For a view that is
        // not a group the loop condition stops at once.
        int n = v instanceof QMUITabView ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            n += countTabViews(((ViewGroup) v).getChildAt(i));
        }
        return n;
    }

    @Test
    public void addingToAClusterConfirmsAndCountsUp() {
        User user = TestEnv.signUp("collector");
        PoetryClusterManager clusters = PoetryClusterManager.getInstance();
        // Creates two clusters for the user with a cover path that does not exist; ok() must hold
        // for each.
        assertTrue(clusters.createPoetryCluster(user.uid, "春", "/nonexistent.jpg", "t").ok());
        assertTrue(clusters.createPoetryCluster(user.uid, "秋", "/nonexistent.jpg", "t").ok());
        PoetrySummaryActivity page = openPoem();
        page.findViewById(R.id.id_add).performClick();
        TestEnv.clickInDialog("添加到诗集");
        MyPoetryClusterActivity list = TestEnv.follow(page);
        RecyclerView rows = list.findViewById(R.id.id_poetry_list);
        // The list loads asynchronously, so both clusters must be shown before a row is tapped.
        TestEnv.waitFor(() -> rows.getAdapter().getItemCount() == 2);

        // Position 1 is the 秋 cluster, which the confirm dialog names in its question.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNotNull(TestEnv.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定要添加到诗集:秋中吗？"));
        TestEnv.clickInDialog("确定");
        TestEnv.waitForToast("操作成功");
        // The extra idle lets the list screen finish after the success toast.
        TestEnv.idleFor(200);
        assertTrue(list.isFinishing());
        // Only the chosen cluster's count rises to 1, both in the local database and in the server
        // query.
        assertEquals(1, count(clusters.queryPoetryClusterByUidFromDatabase(user.uid), "秋"));
        assertEquals(0, count(clusters.queryPoetryClusterByUidFromDatabase(user.uid), "春"));
        assertEquals(1, count(clusters.queryPoetryClusterByUid(user.uid, 0, 10).data, "秋"));
    }

    /**
     * Returns the count of the named cluster, failing the test if no cluster has that name.
     */
    private static int count(List<PoetryCluster> list, String name) {
        for (PoetryCluster c : list) {
            if (name.equals(c.clusterName)) {
                return c.count;
            }
        }
        throw new AssertionError("no cluster " + name);
    }

    @Test
    public void addingToTheLearnPlanStoresThePoemOnce() {
        PoetrySummaryActivity page = openPoem();
        // Adds the same poem twice. Resetting toasts between rounds makes the second wait see a
        // new toast, not the first one.
        for (int i = 0; i < 2; i++) {
            page.findViewById(R.id.id_add).performClick();
            TestEnv.clickInDialog("添加到学习");
            TestEnv.waitForToast("操作成功");
            ShadowToast.reset();
        }
        // The plan must still hold one row, so a repeated add stores no duplicate.
        List<SqlPoetry> plan = PoetryDatabase.getInstance().queryLearnPlay(0, 10);
        assertEquals(1, plan.size());
        assertEquals(poem.objectId, plan.get(0).objectId);
    }
}
