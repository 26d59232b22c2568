/*
 * Robolectric tests that seed posts, likes and comments through the shared AppreciateManager, sign
 * users in and out, then drive the main activity's Explore and Me tabs and the screens they open.
 * Each test checks both what the rows show and what the manager returns afterwards. feed and
 * myCreated reach the two lists, row gives a laid-out row by position, likedIcon reads a row's
 * like state from its icon, newest reads back the newest appreciation, and finishesAfter checks a
 * writing screen's toast and its delayed close.
 */
package com.sm.chinese.poetry.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.appreciate.AppreciateFragment;
import app.ui.profile.AppreciateCreatedFragment;

import com.s.poetry.PoetryDatabase;
import com.s.poetry.PoetryManager;
import com.s.poetry.appreciate.AppreciateManager;
import com.s.poetry.entity.Appreciate;
import com.s.user.User;
import com.s.user.UserManager;
import com.sm.chinese.poetry.child.aboutme.MyCreatedArtWorkActivity;
import com.sm.chinese.poetry.child.explore.appreciate.AppreciateActivity;
import com.sm.chinese.poetry.child.explore.appreciate.AppreciateCommentActivity;
import com.sm.chinese.poetry.child.search.SearchActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Explore › 赏析: the feed, likes, comments, the original poem, posting, editing and deleting. */
public class AppreciateJobsTest extends AppTestCase {

    /**
     * Poem ids the tests post against; the rows show them as 静夜思 and 赠汪伦.
     */
    static final String JING_YE_SI = "p-jingyesi";
    static final String ZENG_WANG_LUN = "p-zengwanglun";
    /**
     * The app's single manager, so posts made here are what the screens load.
     */
    final AppreciateManager manager = AppreciateManager.getInstance();

    @Test
    public void feedShowsNewestFirstLoadsOlderAndPullsNewer() {
        User a = TestEnv.signUp("甲");
        for (int i = 0; i < 9; i++) {
            // Even indices go to 静夜思 and odd to 赠汪伦, so the newest, 赏析8, is on 静夜思 and 赏析7 below
            // it on 赠汪伦.
            assertTrue(manager.postAppreciate(a.uid, i % 2 == 0 ? JING_YE_SI : ZENG_WANG_LUN, "赏析" + i));
        }
        assertTrue(manager.likeAppreciate(a.uid, newest()._id));
        AppreciateFragment feed = feed(TestEnv.startApp());
        RecyclerView list = feed.getView().findViewById(R.id.id_poetry_list);
        // The first page holds 8 of the 9, newest first; only row 0, the one liked, shows the
        // liked icon.
        TestEnv.waitFor(() -> feed.appreciates.size() == 8);
        assertEquals("赏析8", TestEnv.text(row(list, 0), R.id.id_content));
        assertEquals("甲", TestEnv.text(row(list, 0), R.id.id_user_name));
        assertEquals("静夜思", TestEnv.text(row(list, 0), R.id.id_origin_title));
        assertEquals("赠汪伦", TestEnv.text(row(list, 1), R.id.id_origin_title));
        assertTrue(likedIcon(row(list, 0)));
        assertFalse(likedIcon(row(list, 1)));

        TestEnv.pullToLoadMore(feed.getView());
        TestEnv.waitFor(() -> feed.appreciates.size() >= 9);
        // The next page adds the oldest, 赏析0, at index 8.
        assertEquals("赏析0", feed.appreciates.get(8).content);

        assertTrue(manager.postAppreciate(a.uid, JING_YE_SI, "赏析9"));
        assertTrue(manager.postAppreciate(a.uid, JING_YE_SI, "赏析10"));
        // A refresh puts the two newer posts above 赏析8: 赏析10, 赏析9, then 赏析8.
        TestEnv.pullToRefresh(feed.getView());
        TestEnv.waitFor(() -> feed.appreciates.get(0).content.equals("赏析10"));
        assertEquals("赏析9", TestEnv.text(row(list, 1), R.id.id_content));
        assertEquals("赏析8", TestEnv.text(row(list, 2), R.id.id_content));
    }

    @Test
    public void anotherUserLikesAndUnlikesAPostedAppreciation() {
        User a = TestEnv.signUp("甲");
        assertTrue(manager.postAppreciate(a.uid, JING_YE_SI, "甲的赏析"));
        String aid = newest()._id;
        // 甲's own like must not show as 乙's, and 乙's toggling must leave 甲's like in place.
        assertTrue(manager.likeAppreciate(a.uid, aid));
        User b = switchTo("乙");
        AppreciateFragment feed = feed(TestEnv.startApp());
        RecyclerView list = feed.getView().findViewById(R.id.id_poetry_list);
        TestEnv.waitFor(() -> !feed.appreciates.isEmpty());
        assertEquals("甲的赏析", TestEnv.text(row(list, 0), R.id.id_content));
        assertFalse(likedIcon(row(list, 0)));

        row(list, 0).findViewById(R.id.id_like_it).performClick();
        TestEnv.waitFor(() -> likedIcon(row(list, 0)));
        assertTrue(PoetryManager.getInstance().isAppreciateLiked(b.uid, aid));

        row(list, 0).findViewById(R.id.id_like_it).performClick();
        TestEnv.waitFor(() -> !likedIcon(row(list, 0)));
        assertFalse(PoetryManager.getInstance().isAppreciateLiked(b.uid, aid));
        assertTrue(PoetryManager.getInstance().isAppreciateLiked(a.uid, aid));
    }

    @Test
    public void openingAnAppreciationShowsItsCommentsAndLoadsMore() {
        User a = TestEnv.signUp("甲");
        assertTrue(manager.postAppreciate(a.uid, JING_YE_SI, "床前明月"));
        String aid = newest()._id;
        for (int i = 0; i < 5; i++) {
            assertTrue(manager.postComment(a.uid, "甲评" + i, aid));
        }
        User b = switchTo("乙");
        // Nine comments in all: five by 甲, then four by 乙.
        for (int i = 0; i < 4; i++) {
            assertTrue(manager.postComment(b.uid, "乙评" + i, aid));
        }
        MainActivityV2 main = TestEnv.startApp();
        AppreciateFragment feed = feed(main);
        RecyclerView list = feed.getView().findViewById(R.id.id_poetry_list);
        TestEnv.waitFor(() -> !feed.appreciates.isEmpty());
        row(list, 0).findViewById(R.id.id_comment).performClick();
        AppreciateCommentActivity detail = TestEnv.follow(main);
        RecyclerView comments = detail.findViewById(R.id.id_poetry_list);
        // The detail list opens with 10 rows: the appreciation at row 0, a row at 1 that is not a
        // comment, then the first 8 comments from row 2, oldest first.
        TestEnv.waitFor(() -> detail.comments.size() == 10);
        assertEquals("床前明月", TestEnv.text(row(comments, 0), R.id.id_content));
        assertEquals("静夜思", TestEnv.text(row(comments, 0), R.id.id_origin_title));
        assertEquals("甲评0", TestEnv.text(row(comments, 2), R.id.id_comment_content));
        assertEquals("甲", TestEnv.text(row(comments, 2), R.id.id_user_name));

        TestEnv.pullToLoadMore(detail.getWindow().getDecorView());
        // Loading more adds one row, the ninth comment, 乙评3, at row 10.
        TestEnv.waitFor(() -> detail.comments.size() == 11);
        assertEquals("乙评3", TestEnv.text(row(comments, 10), R.id.id_comment_content));
        assertEquals("乙", TestEnv.text(row(comments, 10), R.id.id_user_name));
    }

    @Test
    public void commentingOnAnotherUsersAppreciationStoresIt() {
        User a = TestEnv.signUp("甲");
        assertTrue(manager.postAppreciate(a.uid, JING_YE_SI, "甲的赏析"));
        String aid = newest()._id;
        switchTo("乙");
        MainActivityV2 main = TestEnv.startApp();
        AppreciateFragment feed = feed(main);
        RecyclerView list = feed.getView().findViewById(R.id.id_poetry_list);
        TestEnv.waitFor(() -> !feed.appreciates.isEmpty());
        row(list, 0).findViewById(R.id.id_content).performClick();
        AppreciateCommentActivity detail = TestEnv.follow(main);
        RecyclerView comments = detail.findViewById(R.id.id_poetry_list);
        // The idle lets the detail list fill before row 1 is tapped.
        TestEnv.idleFor(300);

        // Tapping row 1 opens the comment dialog; its text field is the first EditText in the
        // dialog.
        row(comments, 1).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TestEnv.first(dialog, EditText.class).setText("好诗");
        TestEnv.clickInDialog("确定");
        TestEnv.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored comments for the first page must include the new text and the commenter's
        // nickname.
        assertTrue(manager.loadAppComments(aid, 0, 8).data.contains("好诗"));
        assertTrue(manager.loadAppComments(aid, 0, 8).data.contains("乙"));
    }

    @Test
    public void openingTheOriginalPoemThenPostingAnAppreciationFromItsMenu() {
        User a = TestEnv.signUp("甲");
        assertTrue(manager.postAppreciate(a.uid, ZENG_WANG_LUN, "桃花潭水"));
        MainActivityV2 main = TestEnv.startApp();
        AppreciateFragment feed = feed(main);
        RecyclerView list = feed.getView().findViewById(R.id.id_poetry_list);
        TestEnv.waitFor(() -> !feed.appreciates.isEmpty());
        // The origin part of a feed row opens the poem's summary.
        row(list, 0).findViewById(R.id.id_origin_parent).performClick();
        PoetrySummaryActivity poem = TestEnv.follow(main);
        assertEquals("赠汪伦", TestEnv.text(poem, R.id.id_detail_title));

        poem.findViewById(R.id.id_add).performClick();
        TestEnv.clickInDialog("赏析作品");
        AppreciateActivity write = TestEnv.follow(poem);
        assertEquals("赠汪伦", write.originTitle.getText().toString());
        write.appreciateInput.setText("深情一片");
        write.findViewById(R.id.id_summit).performClick();
        // The writer toasts, then closes 500 ms later; the stored post has the text, the poem and
        // the signed-in user.
        finishesAfter(write, "您的赏析已成功发表", 500);
        Appreciate posted = newest();
        assertEquals("深情一片", posted.content);
        assertEquals(ZENG_WANG_LUN, posted.pid);
        assertEquals(a.uid, posted.uid);
    }

    @Test
    public void postingFromExploresChooserWithAPoemPickedInSearch() {
        User a = TestEnv.signUp("甲");
        MainActivityV2 main = TestEnv.startApp();
        feed(main);
        // Fragment 3 is Explore; its search button offers a chooser, and 赏析 opens the writer with
        // no poem yet, showing its poem search.
        main.fragments.get(3).getView().findViewById(R.id.id_search).performClick();
        TestEnv.clickInDialog("赏析");
        AppreciateActivity write = TestEnv.follow(main);
        assertEquals(View.VISIBLE, write.searchParent.getVisibility());

        write.findViewById(R.id.id_search_poetry).performClick();
        // The request is peeked before following, so the search result can later be delivered
        // against it.
        Intent request = shadowOf(write).peekNextStartedActivityForResult().intent;
        SearchActivity search = TestEnv.follow(write);
        search.inputEdit.setText("黄鹤楼");
        search.findViewById(R.id.id_search).performClick();
        // Search fragment 1 lists title matches; tapping the first picks it and finishes search
        // with a result.
        RecyclerView titles = search.fragments.get(1).getView().findViewById(R.id.id_poetry_list);
        TestEnv.waitFor(() -> titles.getAdapter().getItemCount() > 0);
        row(titles, 0).performClick();
        assertTrue(search.isFinishing());
        // The result is passed to the writer by hand, with the code and intent the search left,
        // and the writer then shows the picked poem.
        shadowOf(write).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        assertEquals(View.VISIBLE, write.originParent.getVisibility());
        assertEquals("黄鹤楼送孟浩然之广陵", write.originTitle.getText().toString());
        write.appreciateInput.setText("孤帆远影");
        write.findViewById(R.id.id_summit).performClick();
        finishesAfter(write, "您的赏析已成功发表", 500);
        assertEquals("孤帆远影", newest().content);
        assertEquals("p-huanghelou", newest().pid);
    }

    @Test
    public void editingMyAppreciationFromMyCreatedWorks() {
        User a = TestEnv.signUp("甲");
        assertTrue(manager.postAppreciate(a.uid, JING_YE_SI, "初稿"));
        AppreciateCreatedFragment mine = myCreated(TestEnv.startApp());
        RecyclerView list = mine.getView().findViewById(R.id.id_poetry_list);
        // The top-right operator on an own row opens a menu; 编辑 opens the writer filled with the
        // stored text and poem.
        row(list, 0).findViewById(R.id.id_right_top_operator).performClick();
        TestEnv.clickInDialog("编辑");
        TestEnv.waitFor(() -> shadowOf(mine.getActivity()).peekNextStartedActivity().getComponent() != null);
        AppreciateActivity edit = TestEnv.follow(mine.getActivity());
        assertEquals("初稿", edit.appreciateInput.getText().toString());
        assertEquals("静夜思", edit.originTitle.getText().toString());

        edit.appreciateInput.setText("定稿");
        edit.findViewById(R.id.id_summit).performClick();
        // Editing closes after 200 ms and changes the one post in place: the user still has
        // exactly one, now with the new text.
        finishesAfter(edit, "操作成功", 200);
        List<Appreciate> own = manager.querySelfCreatedAppreciate(a.uid, 0, 10).appreciates;
        assertEquals(1, own.size());
        assertEquals("定稿", own.get(0).content);
    }

    @Test
    public void deletingMyAppreciationRemovesItsRow() {
        User a = TestEnv.signUp("甲");
        assertTrue(manager.postAppreciate(a.uid, JING_YE_SI, "留下"));
        assertTrue(manager.postAppreciate(a.uid, ZENG_WANG_LUN, "删去"));
        AppreciateCreatedFragment mine = myCreated(TestEnv.startApp());
        RecyclerView list = mine.getView().findViewById(R.id.id_poetry_list);
        // The newer post, 删去, is at row 0.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("删去", TestEnv.text(row(list, 0), R.id.id_content));
        row(list, 0).findViewById(R.id.id_right_top_operator).performClick();
        TestEnv.clickInDialog("删除");
        // Deleting asks for confirmation; after it the row is gone and only 留下 remains stored.
        TestEnv.clickInDialog("确定");
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("留下", TestEnv.text(row(list, 0), R.id.id_content));
        List<Appreciate> own = manager.querySelfCreatedAppreciate(a.uid, 0, 10).appreciates;
        assertEquals(1, own.size());
        assertEquals("留下", own.get(0).content);
    }

    @Test
    public void mistakesAreCaughtBeforeAnythingIsSent() {
        User a = TestEnv.signUp("甲");
        assertTrue(manager.postAppreciate(a.uid, JING_YE_SI, "甲的赏析"));
        String aid = newest()._id;
        MainActivityV2 main = TestEnv.startApp();
        AppreciateFragment feed = feed(main);
        RecyclerView list = feed.getView().findViewById(R.id.id_poetry_list);
        TestEnv.waitFor(() -> !feed.appreciates.isEmpty());

        // An empty comment is not sent.
        row(list, 0).findViewById(R.id.id_comment).performClick();
        AppreciateCommentActivity detail = TestEnv.follow(main);
        detail.findViewById(R.id.id_edit).performClick();
        TestEnv.clickInDialog("确定");
        TestEnv.idleFor(300);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // The comment query's code is expected to stay 600 after the empty send.
        assertEquals(600, manager.loadAppComments(aid, 0, 8).code);

        // Without a poem, without text, or without a user, no appreciation is posted.
        Intent chooser = new Intent(main, AppreciateActivity.class).putExtra("appreciate_type", 1);
        // appreciate_type 1 opens the writer as Explore's chooser does, with no poem given; with
        // text entered, the poem check is what stops it.
        AppreciateActivity noPoem = Robolectric.buildActivity(AppreciateActivity.class, chooser).setup().get();
        noPoem.appreciateInput.setText("无题");
        noPoem.findViewById(R.id.id_summit).performClick();
        assertEquals("请先指定原文～", ShadowToast.getTextOfLatestToast());
        Intent menu = new Intent(main, AppreciateActivity.class)
                .putExtra("poetry", PoetryDatabase.getInstance().queryPoetryById(JING_YE_SI));
        AppreciateActivity write = Robolectric.buildActivity(AppreciateActivity.class, menu).setup().get();
        // Each check is tried alone: first empty text with a poem, then text with no signed-in
        // user; afterwards the newest stored post is still 甲's.
        write.findViewById(R.id.id_summit).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        UserManager.getInstance().logout();
        write.appreciateInput.setText("无题");
        write.findViewById(R.id.id_summit).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        TestEnv.idleFor(300);
        assertEquals("甲的赏析", newest().content);

        // Liking needs a user: the login screen opens and nothing is stored.
        row(list, 0).findViewById(R.id.id_like_it).performClick();
        // The feed is still showing from before the logout; a like tap with nobody signed in opens
        // LoginActivity and leaves the row unliked.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        TestEnv.idleFor(300);
        assertFalse(likedIcon(row(list, 0)));
        assertFalse(PoetryManager.getInstance().isAppreciateLiked(a.uid, aid));
    }

    // ---- helpers ----

    /** Logs the current user out and a new one in, as the account screens do. */
    static User switchTo(String nick) {
        UserManager.getInstance().logout();
        return TestEnv.signUp(nick);
    }

    Appreciate newest() {
        // A page of one from offset 0; the feed test shows this order is newest first, so it is
        // the latest post by anyone.
        return manager.loadAppreciatesOlder(0, 1).appreciates.get(0);
    }

    /**
     * Child 3 of the bottom bar is Explore; the appreciation feed is one of its child fragments,
     * found by type, and the test fails if it is missing.
     */
    static AppreciateFragment feed(MainActivityV2 main) {
        ((ViewGroup) main.findViewById(R.id.id_bottom_bar)).getChildAt(3).performClick();
        TestEnv.idleFor(100);
        for (Fragment f : main.fragments.get(3).getChildFragmentManager().getFragments()) {
            if (f instanceof AppreciateFragment) {
                return (AppreciateFragment) f;
            }
        }
        throw new AssertionError("no appreciation feed");
    }

    static AppreciateCreatedFragment myCreated(MainActivityV2 main) {
        ((ViewGroup) main.findViewById(R.id.id_bottom_bar)).getChildAt(4).performClick();
        TestEnv.idleFor(100);
        // Child 4 is Me; its created-works button opens the activity holding the appreciation tab,
        // which is found by type and waited on until it lists something, so callers need at least
        // one post.
        main.fragments.get(4).getView().findViewById(R.id.id_created_works).performClick();
        MyCreatedArtWorkActivity created = TestEnv.follow(main);
        AppreciateCreatedFragment mine = (AppreciateCreatedFragment) created.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AppreciateCreatedFragment).findFirst().get();
        TestEnv.waitFor(() -> !mine.appreciates.isEmpty());
        return mine;
    }

    /** Waits for the tip, then lets the screen's delayed close run. */
    static void finishesAfter(android.app.Activity screen, String tip, long delay) {
        TestEnv.waitFor(() -> tip.equals(ShadowToast.getTextOfLatestToast()));
        // The screen must still be open when the tip shows, then closed after exactly the delay on
        // the main looper.
        assertFalse(screen.isFinishing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(delay));
        assertTrue(screen.isFinishing());
    }

    /** The row at a position, laid out as the screen shows it. */
    static View row(RecyclerView list, int position) {
        // Pending main-thread work runs first, then the list is laid out so holders exist; a
        // position with no holder, such as one not laid out, fails the test.
        TestEnv.idleFor(0);
        TestEnv.laidOut(list, list.getId());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position);
        }
        return holder.itemView;
    }

    static boolean likedIcon(View row) {
        ImageView like = row.findViewById(R.id.id_like_it);
        // Liked state is read from the icon's source drawable: tint_face means liked.
        return shadowOf(like.getDrawable()).getCreatedFromResId() == R.drawable.tint_face;
    }
}
