/*
 * Inflates every layout file found in the module's layout resource folder and checks pairings the
 * app's code relies on: any refresh container must hold a RecyclerView somewhere below it, and any
 * view with the tabs id must be a PagerSlidingTabStrip next to a ViewPager under one of two ids.
 * It then checks that the main screen's bottom bar holds five BarItem children.
 */
package com.sm.chinese.poetry.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sm.chinease.poetry.base.view.PagerSlidingTabStrip;
import com.sm.chinease.poetry.base.view.bottombar.BarItem;
import com.sm.chinease.poetry.base.view.bottombar.SliderBar;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Every layout inflates under the app's theme, with the containers its code expects. */
public class ResourcesTest extends AppTestCase {

    @Test
    public void everyLayoutInflatesWithTheViewsItsCodeLooksUp() throws Exception {
        // A fully set-up activity supplies the context, so the inflater resolves attributes
        // through that activity's theme.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        FrameLayout parent = new FrameLayout(activity);
        int layouts = 0;
        // The folder path is relative to the working directory. Each file name without ".xml" is
        // looked up by reflection as a field of R.layout to get its resource id.
        for (String file : new File("src/main/res/layout").list()) {
            String name = file.replace(".xml", "");
            // Passing the parent with attachToRoot false builds layout params from the FrameLayout
            // without adding the view to it, so roots don't pile up across the loop.
            View root = inflater.inflate(R.layout.class.getField(name).getInt(null), parent, false);
            layouts++;
            SmartRefreshLayout refresh = root.findViewById(R.id.refreshLayout);
            if (refresh != null) {
                assertTrue(name, hasRecyclerView(refresh));
            }
            View tabs = root.findViewById(R.id.tabs);
            if (tabs != null) {
                assertTrue(name, tabs instanceof PagerSlidingTabStrip);
                assertTrue(name, root.findViewById(R.id.pagers) instanceof ViewPager
                        || root.findViewById(R.id.viewPager) instanceof ViewPager);
            }
        }
        // A lower bound of 74 makes the test fail when fewer layouts are found, instead of passing
        // on a short or empty loop.
        assertTrue(layouts >= 74);

        // The other tests click bottom bar children by index, so the count and type of each child
        // are fixed here.
        SliderBar bar = inflater.inflate(R.layout.activity_main_v2, parent, false).findViewById(R.id.id_bottom_bar);
        assertEquals(5, bar.getChildCount());
        for (int i = 0; i < 5; i++) {
            assertTrue(bar.getChildAt(i) instanceof BarItem);
        }
    }

    /**
     * Depth-first over the children. Because && binds tighter than ||, a child is searched further
     * only when it is a ViewGroup and not itself a RecyclerView. A group with no children gives
     * false.
     */
    private static boolean hasRecyclerView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView || child instanceof ViewGroup && hasRecyclerView((ViewGroup) child)) {
                return true;
            }
        }
        return false;
    }
}
