package com.sm.chinese.poetry.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.MainFragment;
import app.device.SharedPrefsHelper;
import app.effect.scene.ParticleEffect;
import app.effect.scene.SnowEffect;
import app.effect.scene.TaoEffect;
import app.theme.ThemeManager;

import com.s.poetry.PoetryDatabase;
import com.s.poetry.sqlbean.SqlPoetry;
import com.s.poetry.sqlbean.SqlQuote;
import com.sm.chinease.poetry.base.lunar.LunarSolarConverter;
import com.sm.chinease.poetry.base.lunar.Solar;

import java.io.File;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HomeJobsTest extends AppTestCase {

    private static int todayLunarDay() {
        Calendar c = Calendar.getInstance();
        Solar solar = new Solar();
        solar.solarYear = c.get(Calendar.YEAR);
        solar.solarMonth = c.get(Calendar.MONTH) + 1;
        solar.solarDay = c.get(Calendar.DAY_OF_MONTH);
        return LunarSolarConverter.SolarToLunar(solar).lunarDay;
    }

    private static MainFragment home(MainActivityV2 main) {
        MainFragment home = (MainFragment) main.fragments.get(0);
        TestEnv.waitFor(() -> home.currentQuote != null);
        return home;
    }

    @Test
    public void todaysQuoteFollowsTheSavedIndexAndTheChosenHeader() {
        // Earlier the same lunar day the quote at index 2 was picked.
        SharedPrefsHelper.putInt2(RuntimeEnvironment.getApplication(), "day", todayLunarDay());
        SharedPrefsHelper.putInt2(RuntimeEnvironment.getApplication(), "index", 2);
        MainActivityV2 main = TestEnv.startApp();
        MainFragment home = home(main);

        SqlQuote quote = PoetryDatabase.getInstance().queryQuotes(2, 1).get(0);
        SqlPoetry poetry = PoetryDatabase.getInstance().queryPoetryById(quote.workId);
        assertEquals("飞流直下三千尺，疑是银河落九天。", quote.quote);
        assertEquals(poetry.title, TestEnv.text(main, R.id.id_month_poetry_title));
        assertEquals(poetry.authorName, TestEnv.text(main, R.id.id_header_poetry_author));
        assertEquals("飞流直下三千尺", TestEnv.text(main, R.id.id_first_line));
        assertEquals("疑是银河落九天", TestEnv.text(main, R.id.id_second_line));
        ImageView effect = main.findViewById(R.id.id_header_effect);
        assertTrue(effect.getDrawable() instanceof TaoEffect);
        // The petals start falling as frames are drawn.
        ParticleEffect petals = (ParticleEffect) effect.getDrawable();
        Canvas canvas = new Canvas(Bitmap.createBitmap(effect.getWidth(), effect.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 5; i++) {
            petals.draw(canvas);
            TestEnv.idleFor(250);
        }
        assertTrue(petals.emitter.particles.size() >= 2);

        // A header chosen in the settings shows when Home comes back.
        ThemeManager.getInstance().setHeaderBackground(ThemeManager.LUO_XUE);
        home.onPause();
        home.onResume();
        assertTrue(effect.getDrawable() instanceof SnowEffect);
        assertEquals("luo_xue", home.headerStyle);

        // B2: the header opens the quote's poem.
        main.findViewById(R.id.id_main_header).performClick();
        Intent summary = shadowOf(main).getNextStartedActivity();
        assertEquals(PoetrySummaryActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals(poetry.objectId, ((SqlPoetry) summary.getSerializableExtra("poetry")).objectId);
    }

    @Test
    public void aNewLunarDayPicksAndSavesAFreshIndex() {
        int today = todayLunarDay();
        SharedPrefsHelper.putInt2(RuntimeEnvironment.getApplication(), "day", today == 1 ? 2 : 1);
        SharedPrefsHelper.putInt2(RuntimeEnvironment.getApplication(), "index", 1000);
        MainActivityV2 main = TestEnv.startApp();
        MainFragment home = home(main);
        assertEquals(today, home.lunarDay);
        assertEquals(today, SharedPrefsHelper.getInt2(main, "day"));
        int index = SharedPrefsHelper.getInt2(main, "index");
        assertTrue(index >= 0 && index < 500);
        // Past the 26 quotes the app falls back to the quote at index 1.
        SqlQuote expected = PoetryDatabase.getInstance().queryQuotes(index < 26 ? index : 1, 1).get(0);
        assertEquals(expected.objectId, home.currentQuote.objectId);
        assertNotEquals("", TestEnv.text(main, R.id.id_month_poetry_title));
    }

    @Test
    public void theTwelveShortcutsOpenTheirCollections() {
        MainActivityV2 main = TestEnv.startApp();
        int[] views = {R.id.id_school_poetry, R.id.id_classic_poetry, R.id.id_spring, R.id.id_summer,
                R.id.id_autumn, R.id.id_winter, R.id.id_lover, R.id.id_year, R.id.id_food, R.id.id_scene,
                R.id.id_sheng_lv, R.id.id_likes_poetry};
        String[] titles = {"小学古诗", "经典古诗", "春", "夏", "秋", "冬", "爱情", "节日", "美食", "写景",
                "声律启蒙", "大家都喜欢"};
        for (int i = 0; i < views.length; i++) {
            main.findViewById(views[i]).performClick();
            PoetryListActivity list = TestEnv.follow(main);
            TestEnv.waitFor(() -> list.poetries.size() > 0);
            assertEquals(titles[i], TestEnv.text(list, R.id.id_toolbar_title));
            RecyclerView rows = list.findViewById(R.id.id_poetry_list);
            assertEquals(list.poetries.size(), rows.getAdapter().getItemCount());
            list.finish();
        }
    }

    @Test
    public void shareSendsTheCopiedPictureThroughTheChooser() {
        MainActivityV2 main = TestEnv.startApp();
        // The user allows storage access when Home asks for it.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertEquals(MainFragment.REQUEST_PERMISSIONS_CODE, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        main.onRequestPermissionsResult(MainFragment.REQUEST_PERMISSIONS_CODE, perms, new int[]{0, 0});
        File image = new File("/mnt/sdcard/Poetry/images/share_image.jpg");
        TestEnv.waitFor(() -> image.length() > 0);

        main.findViewById(R.id.id_share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(image.getPath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void selfOpensTheProfileOfTheSignedInUser() {
        TestEnv.signUp("小诗人");
        MainActivityV2 main = TestEnv.startApp();
        main.findViewById(R.id.id_self).performClick();
        UserInfoActivity self = TestEnv.follow(main);
        TestEnv.idleFor(100);
        assertEquals("小诗人", TestEnv.text(self, R.id.id_user_name));
    }
}
