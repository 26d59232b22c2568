/*
 * Drives the search screen end to end. The screen is opened from the home tab's search box or from
 * the appreciation screen, a keyword is typed and the search button clicked, and the three result
 * tabs for content, title and author are checked by item count and first title. Offline cases
 * shadow the connectivity service with a disconnected Wi-Fi network, and searches still return
 * results then. The helpers share one flow: openSearch starts the app and follows the activity it
 * started, search sets the text and settles queued work, and tab lays out a tab's list so its rows
 * exist to be read and clicked.
 */
package com.sm.chinese.poetry.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.s.poetry.sqlbean.SqlPoetry;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sm.chinese.poetry.child.explore.appreciate.AppreciateActivity;
import com.sm.chinese.poetry.child.search.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Search by content, title and author, load more, open a result, pick a poem. */
public class SearchJobsTest extends AppTestCase {

    /**
     * Clicking the search box on the first fragment starts SearchActivity. follow is given main
     * and returns the activity that main started.
     */
    private SearchActivity openSearch() {
        MainActivityV2 main = TestEnv.startApp();
        main.fragments.get(0).getView().findViewById(R.id.id_search_parent).performClick();
        return TestEnv.follow(main);
    }

    private static void search(SearchActivity activity, String word) {
        ((EditText) activity.findViewById(R.id.id_input_search_content)).setText(word);
        // The text is set before the click so the search uses it. settle then lets the search's
        // queued work finish before anything is asserted.
        activity.findViewById(R.id.id_search).performClick();
        TestEnv.settle();
    }

    private static void offline(Context context) {
        // Replaces the active network with a Wi-Fi entry that is marked available but in the
        // DISCONNECTED state, so connectivity checks see no connection. The whole app shares this
        // service, so the change holds for later searches too.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    /** A pull in the author tab: the footer's animation runs, then its listener asks for more. */
    private static void pullToLoadMore(SearchActivity activity) {
        ((SmartRefreshLayout) activity.fragments.get(2).getView().findViewById(R.id.refreshLayout)).autoLoadMore();
        // Advancing the clock one second lets the footer animation finish and its listener fire.
        // settle then runs the load that the listener queues.
        TestEnv.idleFor(1000);
        TestEnv.settle();
    }

    /** The result list of tab 0 content, 1 title, 2 author, laid out as on screen. */
    private static RecyclerView tab(SearchActivity activity, int index) {
        // getChildAt only reaches attached rows, and those exist only after a layout pass, hence
        // laidOut.
        return TestEnv.laidOut(activity.fragments.get(index).getView(), R.id.id_poetry_list);
    }

    private static String title(RecyclerView list, int position) {
        // position is a child index of the laid-out list, not an adapter position, so it only
        // reaches rows that are on screen.
        return TestEnv.text(list.getChildAt(position), R.id.id_item_poetry_title);
    }

    @Test
    public void searchByContentOnlineAndOffline() {
        SearchActivity activity = openSearch();
        search(activity, "明月");
        RecyclerView list = tab(activity, 0);
        // 12 is one page of results.
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("静夜思", title(list, 0));
        assertEquals(activity.getString(R.string.load_success), ShadowToast.getTextOfLatestToast());
        // Each tab is filled on its own: for this keyword the author tab shows its empty view.
        assertEquals(View.VISIBLE, activity.fragments.get(2).getView().findViewById(R.id.id_empty).getVisibility());

        // Going offline before the second search checks that content results still come, 12 again,
        // without a network.
        offline(activity);
        search(activity, "春风");
        list = tab(activity, 0);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void searchByTitleOnlineAndOffline() {
        SearchActivity activity = openSearch();
        search(activity, "山");
        RecyclerView list = tab(activity, 1);
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("望庐山瀑布", title(list, 0));

        offline(activity);
        search(activity, "月");
        // The offline title search for another keyword gives 10 results, fewer than a full page of
        // 12.
        assertEquals(10, tab(activity, 1).getAdapter().getItemCount());
    }

    @Test
    public void searchByAuthorAndLoadMore() {
        SearchActivity activity = openSearch();
        search(activity, "李");
        RecyclerView list = tab(activity, 2);
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("静夜思", title(list, 0));
        // One pull appends a second page: 12 + 12 = 24.
        pullToLoadMore(activity);
        assertEquals(24, tab(activity, 2).getAdapter().getItemCount());

        offline(activity);
        // Offline, the same author search and pull give the same 24, so paging by author works
        // without the network.
        search(activity, "李");
        pullToLoadMore(activity);
        assertEquals(24, tab(activity, 2).getAdapter().getItemCount());
    }

    @Test
    public void opensAResult() {
        SearchActivity activity = openSearch();
        search(activity, "明月");
        // Child 1 is the second visible row. Its poem reaches the summary screen as a Serializable
        // extra under "poetry".
        tab(activity, 0).getChildAt(1).performClick();
        PoetrySummaryActivity summary = TestEnv.follow(activity);
        assertEquals("月下独酌（其一）", ((SqlPoetry) summary.getIntent().getSerializableExtra("poetry")).title);
    }

    @Test
    public void picksAPoemForAnAppreciation() {
        // The appreciation screen's search button starts SearchActivity, which here picks a poem
        // instead of opening one.
        AppreciateActivity appreciate = Robolectric.buildActivity(AppreciateActivity.class,
                new Intent().putExtra("appreciate_type", 1)).setup().get();
        appreciate.findViewById(R.id.id_search_poetry).performClick();
        SearchActivity activity = TestEnv.follow(appreciate);
        search(activity, "山");
        tab(activity, 1).getChildAt(0).performClick();
        // In picking mode a row click finishes the search screen with RESULT_POETRY.
        assertTrue(activity.isFinishing());
        assertEquals(SearchActivity.RESULT_POETRY, shadowOf(activity).getResultCode());
        // receiveResult matches the request by the intent's component, then passes on the search
        // screen's result code and data, which the appreciation screen shows as the original poem.
        shadowOf(appreciate).receiveResult(new Intent(appreciate, SearchActivity.class),
                shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertEquals("望庐山瀑布", TestEnv.text(appreciate, R.id.id_origin_title));
        assertEquals(View.VISIBLE, appreciate.findViewById(R.id.id_origin_parent).getVisibility());
    }

    @Test
    public void emptyKeywordAsksForInput() {
        SearchActivity activity = openSearch();
        // An empty keyword raises a prompt toast and leaves the content list at zero items.
        search(activity, "");
        assertEquals(activity.getString(R.string.please_input_content), ShadowToast.getTextOfLatestToast());
        assertEquals(0, tab(activity, 0).getAdapter().getItemCount());
    }
}
