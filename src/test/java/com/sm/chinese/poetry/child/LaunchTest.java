/*
 * Walks a first run from the splash consent screen into the main screen's bottom bar. Confirming
 * consent must start MainActivityV2, finish the splash and store the init flag. The intent it
 * started is then fed to a fresh activity controller, so the main screen is built exactly as the
 * splash launched it.
 */
package com.sm.chinese.poetry.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.core.MainFragment;
import app.device.SharedPrefsHelper;
import app.learn.LearnFragment;
import app.library.StoreFragment;
import app.ui.explore.ExploreFragment;
import app.ui.profile.UserInfoFragment;

import com.sm.chinease.poetry.base.view.bottombar.SliderBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LaunchTest extends AppTestCase {

    @Test
    public void firstRunAsksForConsentThenOpensTheFiveTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View confirm = splash.findViewById(R.id.id_first_confirm);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        // Nothing may start before the user confirms.
        assertNull(shadowOf(splash).getNextStartedActivity());

        confirm.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivityV2.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(SharedPrefsHelper.getBoolean2(splash, "init"));

        ActivityController<MainActivityV2> controller = Robolectric.buildActivity(MainActivityV2.class, next).setup();
        MainActivityV2 main = controller.get();
        TestEnv.idleFor(300);
        // tabs[i] is the fragment class expected at bar position i.
        Class<?>[] tabs = {MainFragment.class, StoreFragment.class, LearnFragment.class,
                ExploreFragment.class, UserInfoFragment.class};
        SliderBar bar = main.findViewById(R.id.id_bottom_bar);
        assertEquals(5, bar.getChildCount());
        // For each of the five clicks, currentIndex must follow the bar and only fragment i may be
        // visible. The nested loop checks all 25 tab and fragment pairs.
        for (int i = 0; i < tabs.length; i++) {
            bar.getChildAt(i).performClick();
            TestEnv.idleFor(100);
            assertEquals(i, main.currentIndex);
            for (int j = 0; j < tabs.length; j++) {
                Fragment f = main.fragments.get(j);
                assertEquals(tabs[j], f.getClass());
                assertEquals(i == j, f.isVisible());
            }
        }
    }
}
