/*
 * Exercises the home tab on Robolectric. Each test seeds shared preferences or a signed-in user,
 * starts the app through TestEnv, clicks a home view, then checks the text shown or the intent
 * that was started. The home helper reaches the first fragment of MainActivityV2 and blocks until
 * its quote is bound, so quote assertions never read unfilled views. The share test grants storage
 * by hand and waits for the share picture to get bytes before clicking share, because the chooser
 * sends that file.
 */
package com.sm.chinese.poetry.child;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import app.core.MainFragment;
import app.device.SharedPrefsHelper;

import com.s.poetry.PoetryDatabase;
import com.s.poetry.sqlbean.SqlPoetry;
import com.s.poetry.sqlbean.SqlQuote;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HomeJobsTest extends AppTestCase {

    /**
     * Index 0 of the fragment list is the home tab, as LaunchTest checks for the bar order.
     * Polling currentQuote until it is non-null keeps callers from asserting on views before the
     * quote loads.
     */
    private static MainFragment home(MainActivityV2 main) {
        MainFragment home = (MainFragment) main.fragments.get(0);
        TestEnv.waitFor(() -> home.currentQuote != null);
        return home;
    }

    /**
     * A stored day equal to today makes home reuse the stored index instead of drawing a new one.
     * The stored index is a zero-based offset, so 499 yields quote "q-500". The title, author and
     * two lines are that quote's fixed data.
     */
    @Test
    public void todaysQuoteFollowsTheSavedIndexAndOpensItsPoem() {
        // Earlier the same lunar day the last index the day can draw, 499, was picked.
        SharedPrefsHelper.putInt2(RuntimeEnvironment.getApplication(), "day", TestEnv.todayLunarDay());
        SharedPrefsHelper.putInt2(RuntimeEnvironment.getApplication(), "index", 499);
        MainActivityV2 main = TestEnv.startApp();
        MainFragment home = home(main);

        SqlPoetry poetry = home.currentQuote.poetry;
        assertEquals("q-500", home.currentQuote.objectId);
        assertEquals("老将行", TestEnv.text(main, R.id.id_month_poetry_title));
        assertEquals("王维", TestEnv.text(main, R.id.id_header_poetry_author));
        assertEquals("莫嫌旧日云中守", TestEnv.text(main, R.id.id_first_line));
        assertEquals("犹堪一战取功勋", TestEnv.text(main, R.id.id_second_line));

        // The header opens the quote's poem.
        main.findViewById(R.id.id_main_header).performClick();
        // getNextStartedActivity pops the intent the header click started. The poem travels as the
        // Serializable extra "poetry" and is matched by objectId.
        Intent summary = shadowOf(main).getNextStartedActivity();
        assertEquals(PoetrySummaryActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals(poetry.objectId, ((SqlPoetry) summary.getSerializableExtra("poetry")).objectId);
    }

    @Test
    public void aNewLunarDayPicksAndSavesAFreshIndex() {
        int today = TestEnv.todayLunarDay();
        // today == 1 ? 2 : 1 always stores a day other than today (today 1 stores 2, any other
        // stores 1), which forces a new draw. Index 1000 lies outside 0..499, so a kept stale
        // value would fail the range check below.
        SharedPrefsHelper.putInt2(RuntimeEnvironment.getApplication(), "day", today == 1 ? 2 : 1);
        SharedPrefsHelper.putInt2(RuntimeEnvironment.getApplication(), "index", 1000);
        MainActivityV2 main = TestEnv.startApp();
        MainFragment home = home(main);
        assertEquals(today, home.lunarDay);
        assertEquals(today, SharedPrefsHelper.getInt2(main, "day"));
        int index = SharedPrefsHelper.getInt2(main, "index");
        assertTrue(index >= 0 && index < 500);
        // The saved index is used as an offset for one quote row, so the shown quote must be the
        // row at that offset.
        SqlQuote expected = PoetryDatabase.getInstance().queryQuotes(index, 1).get(0);
        assertEquals(expected.objectId, home.currentQuote.objectId);
        assertNotEquals("", TestEnv.text(main, R.id.id_month_poetry_title));
    }

    @Test
    public void theTwelveShortcutsOpenTheirCollections() {
        MainActivityV2 main = TestEnv.startApp();
        // views and titles are parallel arrays: shortcut i must open a PoetryListActivity whose
        // toolbar shows titles[i].
        int[] views = {R.id.id_school_poetry, R.id.id_classic_poetry, R.id.id_spring, R.id.id_summer,
                R.id.id_autumn, R.id.id_winter, R.id.id_lover, R.id.id_year, R.id.id_food, R.id.id_scene,
                R.id.id_sheng_lv, R.id.id_likes_poetry};
        String[] titles = {"小学古诗", "经典古诗", "春", "夏", "秋", "冬", "爱情", "节日", "美食", "写景",
                "声律启蒙", "大家都喜欢"};
        for (int i = 0; i < views.length; i++) {
            main.findViewById(views[i]).performClick();
            PoetryListActivity list = TestEnv.follow(main);
            // Poems load after the list opens, so the test waits for at least one before comparing
            // the adapter count with the loaded list.
            TestEnv.waitFor(() -> list.poetries.size() > 0);
            assertEquals(titles[i], TestEnv.text(list, R.id.id_toolbar_title));
            RecyclerView rows = list.findViewById(R.id.id_poetry_list);
            assertEquals(list.poetries.size(), rows.getAdapter().getItemCount());
            // Each list is closed before the next shortcut is clicked, so follow picks up the
            // activity that the next click started.
            list.finish();
        }
    }

    @Test
    public void shareSendsTheCopiedPictureThroughTheChooser() throws Exception {
        MainActivityV2 main = TestEnv.startApp();
        // The user allows storage access when Home asks for it.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Home asks for both storage permissions on start. The shadow grant plus the result
        // callback with codes 0 (granted) stand in for the user accepting.
        assertEquals(MainFragment.REQUEST_PERMISSIONS_CODE, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        main.onRequestPermissionsResult(MainFragment.REQUEST_PERMISSIONS_CODE, perms, new int[]{0, 0});
        File image = new File("/mnt/sdcard/Poetry/images/share_image.jpg");
        // The share picture is written in the background after the grant, so the test polls until
        // the file is non-empty.
        TestEnv.waitFor(() -> image.length() > 0);

        main.findViewById(R.id.id_share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The share target opens the stream through the app's provider and reads the picture.
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a content URI of the app's provider carrying the read-grant flag.
        // Reading it through the content resolver and matching its bytes with share_image.jpg
        // shows the URI resolves to that file.
        assertEquals("content://com.sm.chinese.poetry.child.provider", stream.getScheme() + "://" + stream.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream in = main.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(Files.readAllBytes(image.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void selfOpensTheProfileOfTheSignedInUser() {
        // signUp stores a user with this nickname, and the profile screen must show it after a
        // short idle.
        TestEnv.signUp("小诗人");
        MainActivityV2 main = TestEnv.startApp();
        main.findViewById(R.id.id_self).performClick();
        UserInfoActivity self = TestEnv.follow(main);
        TestEnv.idleFor(100);
        assertEquals("小诗人", TestEnv.text(self, R.id.id_user_name));
    }
}
