/*
 * Shows the user's own created content as three swipeable tabs. Each fragment is paired with its
 * tab title by position and handed to a StorePagerAdapter on the ViewPager, and the
 * PagerSlidingTabStrip is bound to that pager so tabs and pages move together.
 */
package com.sm.chinese.poetry.child.aboutme;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.core.StorePagerAdapter;
import app.ui.profile.AppreciateCreatedFragment;
import app.ui.profile.ArtWorkCreatedFragment;
import app.ui.profile.CreatedClusterFragment;

import com.sm.chinease.poetry.base.view.PagerSlidingTabStrip;
import com.sm.chinese.poetry.child.FullScreenActivity;
import com.sm.chinese.poetry.child.R;

import java.util.ArrayList;
import java.util.List;

public class MyCreatedArtWorkActivity extends FullScreenActivity {

    public FragmentManager fragmentManager;

    public ViewPager viewPager;

    public PagerSlidingTabStrip tabStrip;

    public PagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_created_art_work);
        setTitleText(getString(R.string.my_created));
        initTitleBar();
        fragmentManager = getSupportFragmentManager();
        viewPager = findViewById(R.id.pagers);
        tabStrip = findViewById(R.id.tabs);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new AppreciateCreatedFragment());
        fragments.add(new ArtWorkCreatedFragment());
        fragments.add(new CreatedClusterFragment());
        // Titles match the fragments by index, so both lists must keep the same length and order.
        String[] titles = new String[]{"赏析","创作","诗集"};
        pagerAdapter = new StorePagerAdapter(fragmentManager,viewPager, fragments, titles);
        viewPager.setAdapter(pagerAdapter);

        // Bound only after the adapter is set, so the strip is attached to a pager that already
        // has its pages; the selected-tab colour comes from item_selected_color.
        tabStrip.setViewPager(viewPager);
        tabStrip.setTabsValue(getResources().getColor(R.color.item_selected_color));
    }
}
