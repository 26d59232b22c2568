/*
 * Robolectric tests of how the app behaves around ads when the ad SDK fills nothing, or when it is
 * handed a fake ad: the splash screen, the poem list, a dislike on an ad row and the reward video
 * in a poem's menu. Launch counts are set through SharedPrefsHelper under ADSwitcher's key, and
 * openList opens Home's school-poem list used by the last three tests.
 */
package com.sm.chinese.poetry.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.device.SharedPrefsHelper;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.s.ads.ADSwitcher;
import com.s.poetry.sqlbean.SqlPoetry;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AdJobsTest extends AppTestCase {

    /**
     * Application context passed to SharedPrefsHelper.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void splashAdAfterTheFreeLaunchesFallsBackToTheMainScreenOnce() {
        SharedPrefsHelper.putBoolean2(app, "init", true);
        // The loop runs FREE_LAUNCHES + 1 launches, counting from 0; each must start the main
        // screen exactly once and finish, and only the last, the first launch past the free ones,
        // is expected to set mainActivityLaunched.
        for (int launch = 0; launch <= ADSwitcher.FREE_LAUNCHES; launch++) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            TestEnv.idleFor(50);
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(MainActivityV2.class.getName(), next.getComponent().getClassName());
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertTrue(splash.isFinishing());
            assertEquals(launch == ADSwitcher.FREE_LAUNCHES, splash.mainActivityLaunched);
        }
        // After FREE_LAUNCHES + 1 launches the stored count is FREE_LAUNCHES, so it is expected to
        // stop at that value.
        assertEquals(ADSwitcher.FREE_LAUNCHES, SharedPrefsHelper.getInt2(app, ADSwitcher.KEY_TIMES));
    }

    @Test
    public void listAdWithoutFillLeavesThePoemsWhole() {
        // Starts the count where the splash test leaves it after the free launches.
        SharedPrefsHelper.putInt2(app, ADSwitcher.KEY_TIMES, ADSwitcher.FREE_LAUNCHES);
        PoetryListActivity list = openList();
        // Each pull adds a page: 12 poems, then 24, then 34; with no ad filled, the adapter count
        // matches the poem count and no poem carries an ad.
        for (int expected : new int[]{24, 34}) {
            TestEnv.pullToLoadMore(list.getWindow().getDecorView());
            TestEnv.waitFor(() -> list.poetries.size() == expected);
            // The worker is drained and the looper idled so any ad load started with the page has
            // finished before the counts are compared.
            TestEnv.drainWorker();
            TestEnv.idleFor(50);
            assertEquals(expected, list.adapter.getItemCount());
            for (SqlPoetry p : list.poetries) {
                assertNull(p.ad);
            }
        }
    }

    @Test
    public void dislikingAnAdRemovesItsRow() {
        PoetryListActivity list = openList();
        FakeAd ad = new FakeAd();
        // addAd puts the single ad on the poem at index 9, and the scroll brings that row on
        // screen before its dialog is shown.
        PoetryListActivity.addAd(list, Collections.singletonList(ad));
        assertSame(ad, list.poetries.get(9).ad);
        list.recyclerView.scrollToPosition(9);
        TestEnv.idleFor(100);
        ad.dislike.show();
        // 重复 is one of FakeAd's two filter words; picking it must toast its name, close the dialog
        // and drop the ad, leaving 12 rows and no poem with an ad.
        TestEnv.clickInDialog("重复");
        TestEnv.idleFor(100);
        assertEquals("点击 重复", ShadowToast.getTextOfLatestToast());
        assertFalse(ad.dislike.isShowing());
        assertEquals(12, list.adapter.getItemCount());
        for (SqlPoetry p : list.poetries) {
            assertNull(p.ad);
        }
    }

    @Test
    public void rewardVideoWithoutFillLeavesTheReadingScreenUsable() {
        PoetryListActivity list = openList();
        TestEnv.idleFor(100);
        list.recyclerView.getChildAt(0).performClick();
        PoetrySummaryActivity summary = TestEnv.follow(list);
        // Run twice so a second tap on a screen whose first video failed still works; the toast is
        // reset so the second check sees a fresh one.
        for (int i = 0; i < 2; i++) {
            summary.findViewById(R.id.id_add).performClick();
            Dialog menu = ShadowDialog.getLatestDialog();
            TestEnv.clickInDialog("支持一下");
            TestEnv.idleFor(50);
            assertEquals("没有广告", ShadowToast.getTextOfLatestToast());
            assertFalse(menu.isShowing());
            assertFalse(summary.isFinishing());
            ShadowToast.reset();
        }
    }

    /** Home's 小学古诗 shortcut, with its first page of 12 poems loaded. */
    private static PoetryListActivity openList() {
        MainActivityV2 main = TestEnv.startApp();
        main.findViewById(R.id.id_school_poetry).performClick();
        PoetryListActivity list = TestEnv.follow(main);
        // Twelve poems mark the first page as loaded.
        TestEnv.waitFor(() -> list.poetries.size() == 12);
        return list;
    }


    /** An ad as a filled SDK would hand it over: it renders at once and offers two reasons. */
    private static class FakeAd implements TTNativeExpressAd {
        /**
         * The dialog the app hands over, shown directly by the dislike test.
         */
        TTDislikeDialogAbstract dislike;
        /**
         * Kept so render can report success to the app's listener.
         */
        ExpressAdInteractionListener listener;

        public View getExpressAdView() {
            return new View(RuntimeEnvironment.getApplication());
        }

        public int getImageMode() {
            return 2;
        }

        public int getInteractionType() {
            return 0;
        }

        public List<FilterWord> getFilterWords() {
            return Arrays.asList(new FilterWord("不感兴趣"), new FilterWord("重复"));
        }

        public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
            dislike = dialog;
        }

        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        }

        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        public void setExpressInteractionListener(ExpressAdInteractionListener l) {
            listener = l;
        }

        public void render() {
            // Reports success at once on the calling thread, with no view and a 350 by 200 size;
            // setExpressInteractionListener must have been called first.
            listener.onRenderSuccess(null, 350, 200);
        }

        public void destroy() {
        }
    }
}
