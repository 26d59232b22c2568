/*
 * Gives a ViewPager its page count and tab titles from a list of strings, with one page per title.
 */
package com.sm.chinease.poetry.base.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class PagerSliderAdapter extends FragmentPagerAdapter {
    public List<String> titles;
    public PagerSliderAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // A null list means zero pages, so no position is ever asked for.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With a null list every position gets an empty title; otherwise a position outside the
        // list throws from List.get.
        return titles == null ? "" : titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }
}
