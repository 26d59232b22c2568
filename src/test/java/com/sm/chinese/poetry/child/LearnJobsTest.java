/*
 * Tests the learn tab and LearnDetailActivity against the shipped poetry data. Records are written
 * straight through PoetryDatabase, then the screens are opened and their rows checked. Rows are
 * read through TestEnv.laidOut after TestEnv.settle, so child views exist before text is read. The
 * detail screen is chosen by an int "type" extra. Type 2 shows the learn plan, and the removal
 * test walks types 2 to 4.
 */
package com.sm.chinese.poetry.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.s.poetry.PoetryDatabase;
import com.s.poetry.sqlbean.SqlPoetry;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sm.chinease.poetry.base.task.TaskManager;
import com.sm.chinese.poetry.child.learn.LearnDetailActivity;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The learn dashboard, a section's full list, open, mark learned, remove. */
public class LearnJobsTest extends AppTestCase {

    private static final PoetryDatabase DB = PoetryDatabase.getInstance();

    /** Li Bai's poems in the shipped data, in table order. */
    private static List<SqlPoetry> poems(int count) {
        // Author id "a-libai", offset 0, and count rows.
        return DB.queryPoetryByAuthor("a-libai", 0, count);
    }

    /** Stores the poems in a list as the app does, one millisecond apart so the order is fixed. */
    private static void store(List<SqlPoetry> poems, java.util.function.Consumer<String> save) {
        // Sleeping 2 ms between saves keeps every saved timestamp distinct. The screens list
        // newest first, so storing p0 then p1 shows p1 above p0.
        for (SqlPoetry p : poems) {
            save.accept(p.objectId);
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                // An interrupted sleep fails the test instead of silently reordering the saves.
                throw new AssertionError(e);
            }
        }
    }

    private static RecyclerView learnTab(MainActivityV2 main) {
        ViewGroup bar = main.findViewById(R.id.id_bottom_bar);
        // Child 2 of the bottom bar is the learn tab, matching fragments.get(2).
        bar.getChildAt(2).performClick();
        TestEnv.settle();
        return TestEnv.laidOut(main.fragments.get(2).getView(), R.id.id_learn_list);
    }

    /**
     * The detail activity is built directly with its "type" extra, without going through the
     * dashboard.
     */
    private static LearnDetailActivity detail(int type) {
        LearnDetailActivity activity = Robolectric.buildActivity(LearnDetailActivity.class,
                new Intent().putExtra("type", type)).setup().get();
        TestEnv.settle();
        return activity;
    }

    private static RecyclerView rows(LearnDetailActivity activity) {
        return TestEnv.laidOut(activity.getWindow().getDecorView(), R.id.id_poetry_list);
    }

    @Test
    public void dashboardShowsDaysCountsAndFiveSlotsEach() {
        List<SqlPoetry> p = poems(8);
        store(p.subList(0, 2), DB::saveLearnPlan);
        store(p.subList(0, 6), DB::saveHistory);
        store(p.subList(7, 8), DB::saveToAlreadyLearned);
        RecyclerView list = learnTab(TestEnv.startApp());

        // 19 rows: one header, then plan, history and learned, each made of a title row and five
        // slots (1 + 3 × 6). Plan fills slots 2 and 3 with p1 and p0 and shows "..." in empty
        // slots. History keeps the newest five, p5 down to p1, in rows 8–12, so p0 drops out.
        // Learned shows p7 at row 14. All saves happen today, hence one day, and six equals the
        // poems stored in history.
        assertEquals(19, list.getAdapter().getItemCount());
        assertEquals("1", TestEnv.text(list.getChildAt(0), R.id.id_learn_days));
        assertEquals("6", TestEnv.text(list.getChildAt(0), R.id.id_learn_poetry_count));
        assertEquals("学习计划", TestEnv.text(list.getChildAt(1), R.id.id_learn_title));
        assertEquals("李白·" + p.get(1).title, TestEnv.text(list.getChildAt(2), R.id.id_item_content));
        assertEquals("李白·" + p.get(0).title, TestEnv.text(list.getChildAt(3), R.id.id_item_content));
        // A filled slot carries an end drawable.
        assertNotNull(((TextView) list.getChildAt(2)).getCompoundDrawablesRelative()[2]);
        assertEquals("...", TestEnv.text(list.getChildAt(4), R.id.id_item_content));
        assertEquals("阅读历史", TestEnv.text(list.getChildAt(7), R.id.id_learn_title));
        assertEquals("李白·" + p.get(5).title, TestEnv.text(list.getChildAt(8), R.id.id_item_content));
        assertEquals("李白·" + p.get(1).title, TestEnv.text(list.getChildAt(12), R.id.id_item_content));
        assertEquals("已学习", TestEnv.text(list.getChildAt(13), R.id.id_learn_title));
        assertEquals("李白·" + p.get(7).title, TestEnv.text(list.getChildAt(14), R.id.id_item_content));
        assertEquals("...", TestEnv.text(list.getChildAt(15), R.id.id_item_content));
    }

    @Test
    public void slotsFillWhileTheHeavyTaskLaneIsBusy() {
        store(poems(1), DB::saveLearnPlan);
        CountDownLatch busy = new CountDownLatch(1);
        // A latched task holds the heavy lane. The slot still filling proves the dashboard does
        // not load through that lane. The finally countDown releases the blocked task.
        TaskManager.getInstance().postHeavy(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        try {
            RecyclerView list = learnTab(TestEnv.startApp());
            assertEquals("李白·" + poems(1).get(0).title, TestEnv.text(list.getChildAt(2), R.id.id_item_content));
        } finally {
            busy.countDown();
        }
    }

    @Test
    public void sectionListLoadsMoreAndOpensPoems() {
        List<SqlPoetry> p = poems(12);
        store(p, DB::saveLearnPlan);
        MainActivityV2 main = TestEnv.startApp();
        RecyclerView list = learnTab(main);
        list.getChildAt(2).findViewById(R.id.id_item_content).performClick();
        PoetrySummaryActivity summary = TestEnv.follow(main);
        // Slot 2 holds the newest of twelve plan poems, p11.
        assertEquals(p.get(11).title, ((SqlPoetry) summary.getIntent().getSerializableExtra("poetry")).title);

        list.getChildAt(1).findViewById(R.id.id_learn_title).performClick();
        LearnDetailActivity activity = TestEnv.follow(main);
        TestEnv.settle();
        // The section opens with a first page of 10. Loading more adds the remaining 2, and the
        // oldest, p0, ends in the last row.
        assertEquals(10, rows(activity).getAdapter().getItemCount());
        // A pull: the footer's animation runs, then its listener loads the next page.
        ((SmartRefreshLayout) activity.findViewById(R.id.refreshLayout)).autoLoadMore();
        // The idle covers the footer animation, which must finish before the page loads.
        TestEnv.idleFor(1000);
        TestEnv.settle();
        RecyclerView rows = rows(activity);
        assertEquals(12, rows.getAdapter().getItemCount());
        assertEquals(p.get(0).title, TestEnv.text(rows.getChildAt(11), R.id.id_item_poetry_title));

        rows.getChildAt(11).performClick();
        summary = TestEnv.follow(activity);
        assertEquals(p.get(0).title, ((SqlPoetry) summary.getIntent().getSerializableExtra("poetry")).title);
    }

    @Test
    public void emptyListShowsTheEmptyView() {
        LearnDetailActivity activity = detail(3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_empty).getVisibility());
        // With no rows the empty view shows, and the toast tells the user everything is loaded.
        assertEquals(activity.getString(R.string.load_full), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void markAPlanPoemAsLearned() {
        List<SqlPoetry> p = poems(2);
        store(p, DB::saveLearnPlan);
        LearnDetailActivity activity = detail(2);
        // Row 0 is the newest plan poem, p1, so p1 leaves the plan and becomes the only learned
        // poem, while p0 stays.
        rows(activity).getChildAt(0).performLongClick();
        TestEnv.clickInDialog("标记为已学");
        TestEnv.settle();
        // Taken out of the plan first, then marked learned, then the row goes.
        TestEnv.waitFor(() -> activity.poetries.size() == 1);

        RecyclerView rows = rows(activity);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(p.get(0).title, TestEnv.text(rows.getChildAt(0), R.id.id_item_poetry_title));
        assertEquals(p.get(1).objectId, DB.queryAlreadyLearned(0, 10).get(0).objectId);
        assertEquals(1, DB.queryLearnPlay(0, 10).size());
    }

    @Test
    public void removeFromPlanLearnedAndHistoryAfterConfirm() {
        List<SqlPoetry> p = poems(2);
        store(p, DB::saveLearnPlan);
        store(p, DB::saveToAlreadyLearned);
        store(p, DB::saveHistory);
        // For each type, a long press, delete and the confirmation remove the newest row and leave
        // one. The checks after the loop show each store lost exactly one of its two poems.
        for (int type = 2; type <= 4; type++) {
            LearnDetailActivity activity = detail(type);
            rows(activity).getChildAt(0).performLongClick();
            TestEnv.clickInDialog("删除");
            TestEnv.settle();
            TestEnv.clickInDialog("确定");
            TestEnv.settle();
            assertEquals(1, rows(activity).getAdapter().getItemCount());
        }
        assertEquals(1, DB.queryLearnPlay(0, 10).size());
        assertEquals(1, DB.queryAlreadyLearned(0, 10).size());
        assertEquals(1, DB.countReadHistory());
    }
}
