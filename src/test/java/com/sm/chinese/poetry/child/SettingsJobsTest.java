/*
 * Checks that choices made on settings screens reach the screens that use them: reading font size
 * in the preview and on a poem page, the home header effect after returning to the main screen,
 * and the reading background on a poem page and after its settings screen is recreated. startApp
 * keeps the main screen's ActivityController in a field, so a test can pause it while settings are
 * open and resume it afterwards, when the header is expected to refresh. Screens are reached by
 * clicking bottom bar tabs and rows, and TestEnv.follow takes each activity those clicks start.
 */
package com.sm.chinese.poetry.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.core.MainFragment;
import app.effect.scene.EffectInfo;
import app.effect.scene.SnowEffect;
import app.effect.scene.TaoEffect;
import app.theme.ThemeManager;

import com.sm.chinese.poetry.child.settings.FacadeUISettingsActivity;
import com.sm.chinese.poetry.child.settings.MainPageHeaderSettingActivity;
import com.sm.chinese.poetry.child.settings.PoetryReadSettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SettingsJobsTest extends AppTestCase {

    /**
     * Set by startApp; only tests that called it may pause or resume through it.
     */
    private ActivityController<MainActivityV2> home;

    /** The app's first run, keeping the main screen's controller so it can be paused and resumed. */
    private MainActivityV2 startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.id_first_confirm).performClick();
        // Clicking the first-run confirmation makes the splash start the main screen. Building
        // that intent's controller here keeps it for later pause and resume.
        home = Robolectric.buildActivity(MainActivityV2.class, shadowOf(splash).getNextStartedActivity()).setup();
        TestEnv.idleFor(200);
        return home.get();
    }

    private static View tab(MainActivityV2 main, int index) {
        // Children of the bottom bar in order; these tests use 0 as home and 4 as Me.
        return ((ViewGroup) main.findViewById(R.id.id_bottom_bar)).getChildAt(index);
    }

    /** Me tab, then the given row of it. */
    private static void openFromMe(MainActivityV2 main, int id) {
        tab(main, 4).performClick();
        // The clock moves after the tab click so the Me fragment's view is in place before its row
        // is looked up.
        TestEnv.idleFor(50);
        main.fragments.get(4).getView().findViewById(id).performClick();
    }

    private static PoetrySummaryActivity openHomePoem(MainActivityV2 main) {
        tab(main, 0).performClick();
        MainFragment fragment = (MainFragment) main.fragments.get(0);
        // Waits until the home fragment has a quote before clicking the header that opens its
        // poem.
        TestEnv.waitFor(() -> fragment.currentQuote != null);
        fragment.getView().findViewById(R.id.id_main_header).performClick();
        return TestEnv.follow(main);
    }

    @Test
    public void fontSizeResizesThePreviewMarksTheLabelAndSizesThePoem() {
        MainActivityV2 main = startApp();
        openFromMe(main, R.id.id_read_config);
        ReadCfgActivity cfg = TestEnv.follow(main);
        TextView preview = cfg.findViewById(R.id.id_setting_content);
        TextView standard = cfg.findViewById(R.id.id_font_1);
        TextView huge = cfg.findViewById(R.id.id_font_4);
        // Text sizes are read in pixels. Dividing by scaledDensity turns them back into sp, with
        // 0.01 tolerance for rounding.
        float sp = cfg.getResources().getDisplayMetrics().scaledDensity;
        int marked = cfg.getResources().getColor(R.color.stamp_color);
        int plain = cfg.getResources().getColor(R.color.main_text_color);
        assertEquals(16f, preview.getTextSize() / sp, 0.01);
        // The selected label is drawn in stamp_color and the others in main_text_color. At first,
        // label 1 is marked and the preview is 16 sp.
        assertEquals(marked, standard.getCurrentTextColor());

        // Choosing label 4 sets the preview to 19 sp and moves the mark: label 4 takes stamp_color
        // and label 1 goes back to plain.
        huge.performClick();
        assertEquals(19f, preview.getTextSize() / sp, 0.01);
        assertEquals(marked, huge.getCurrentTextColor());
        assertEquals(plain, standard.getCurrentTextColor());

        // The size outlives the settings screen: a poem opened from home afterwards draws its
        // content at 19 sp.
        PoetrySummaryActivity page = openHomePoem(main);
        assertEquals(19f, ((TextView) page.findViewById(R.id.id_detail_content)).getTextSize() / sp, 0.01);
    }

    @Test
    public void homeHeaderShowsTheChosenEffectOnReturn() {
        MainActivityV2 main = startApp();
        MainFragment fragment = (MainFragment) main.fragments.get(0);
        // Before any choice, the header shows TaoEffect.
        assertTrue(fragment.headerEffectView.getDrawable() instanceof TaoEffect);
        openFromMe(main, R.id.id_my_ui_setting);
        FacadeUISettingsActivity facade = TestEnv.follow(main);
        // Main is paused while settings are open, as it would be in the background. The later
        // resume is when the header must pick up the new choice.
        home.pause();
        facade.findViewById(R.id.id_main_page_header).performClick();
        MainPageHeaderSettingActivity settings = TestEnv.follow(facade);
        RecyclerView list = settings.findViewById(R.id.id_header_effects);
        // The list fills asynchronously, so the wait needs all five effects and at least two
        // laid-out rows before rows 0 and 1 are read.
        TestEnv.waitFor(() -> list.getAdapter().getItemCount() == 5 && list.getChildCount() > 1);
        String[] names = {"跟随诗词变化", "落雪", "飘舞", "桃夭", "絮飞"};
        // Only rows with a view holder can be read by view, so rows 0 and 1 are checked on screen
        // and the last name is checked on the data.
        for (int i = 0; i < 2; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(names[i], TestEnv.text(row, R.id.id_effect_name));
        }
        assertEquals(names[4], settings.effects.get(4).theme.getName());

        // Row 1 is chosen through its inner header view. The screen confirms with a toast and
        // finishes.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.id_header_effect).performClick();
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        // Resuming main after the choice must swap the header drawable to SnowEffect, the effect
        // of row 1.
        home.resume();
        TestEnv.idleFor(50);
        assertTrue(fragment.headerEffectView.getDrawable() instanceof SnowEffect);
    }

    @Test
    public void readingBackgroundChosenInItsTabShowsOnThePoemPage() {
        MainActivityV2 main = startApp();
        openFromMe(main, R.id.id_my_ui_setting);
        FacadeUISettingsActivity facade = TestEnv.follow(main);
        facade.findViewById(R.id.id_poetry_read).performClick();
        PoetryReadSettingActivity settings = TestEnv.follow(facade);
        // The tab strip keeps its tab views inside its first child, so the five titles are read
        // from that inner container.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) settings.findViewById(R.id.tabs)).getChildAt(0);
        String[] titles = {"静态", "落雪", "飘舞", "桃夭", "絮飞"};
        assertEquals(titles.length, tabs.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
        }

        // Clicking tab 1 moves the pager to page 1 once the clock advances.
        tabs.getChildAt(1).performClick();
        TestEnv.idleFor(50);
        ViewPager pager = settings.findViewById(R.id.pagers);
        assertEquals(1, pager.getCurrentItem());
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.id_effect_bg).getVisibility());
        page.findViewById(R.id.id_use_the_effect).performClick();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isFinishing());
        // Applying the effect stores LUO_XUE as the reading background in the ThemeManager
        // singleton, where the poem page reads it.
        assertEquals(ThemeManager.LUO_XUE, ThemeManager.getInstance().getReadBackground());

        PoetrySummaryActivity poem = openHomePoem(main);
        ImageView effect = poem.findViewById(R.id.id_effect_bg);
        Drawable background = effect.getBackground();
        // The poem page uses the chosen effect as the background of its effect view, shows that
        // view, hides the big circle preview and tints the status bar with the effect's color.
        assertTrue(background instanceof SnowEffect);
        assertEquals(View.VISIBLE, effect.getVisibility());
        assertEquals(View.INVISIBLE, poem.findViewById(R.id.id_big_circle_preview_parent).getVisibility());
        assertEquals(((EffectInfo) background).getColor(), poem.getWindow().getStatusBarColor());
    }

    @Test
    public void readingBackgroundTabsStayWhenTheirScreenIsRecreated() {
        // The settings screen is started on its own, and page 1 is selected before recreation.
        ActivityController<PoetryReadSettingActivity> settings = Robolectric.buildActivity(PoetryReadSettingActivity.class).setup();
        ((ViewPager) settings.get().findViewById(R.id.pagers)).setCurrentItem(1);
        TestEnv.idleFor(50);
        // recreate destroys and rebuilds the activity. FragmentPagerAdapter fragments come back
        // under the tag "android:switcher:<pager id>:<position>", which is how page 1's restored
        // fragment is found, and its button must still apply LUO_XUE.
        settings.recreate();
        settings.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pagers + ":1")
                .getView().findViewById(R.id.id_use_the_effect).performClick();
        assertEquals(ThemeManager.LUO_XUE, ThemeManager.getInstance().getReadBackground());
    }
}
