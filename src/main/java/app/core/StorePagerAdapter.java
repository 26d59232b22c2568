package app.core;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * One page per fragment, titled by the entry at the same position of titles. titles may be null
 * when no tab strip shows them.
 */
public class StorePagerAdapter extends FragmentPagerAdapter {

    public ViewPager viewPager;
    public List<Fragment> fragments;
    public String[] titles;
    public PageListener pageListener;

    public StorePagerAdapter(FragmentManager fm, ViewPager viewPager, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.viewPager = viewPager;
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * Registers the listener on the pager, replacing the one set before.
     */
    public void setOnPageChangeListener(PageListener listener) {
        if (pageListener != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        pageListener = listener;
        viewPager.addOnPageChangeListener(listener);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? "" : titles[position];
    }

    /**
     * Every callback does nothing, so subclasses override only the ones they need.
     */
    public static class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
