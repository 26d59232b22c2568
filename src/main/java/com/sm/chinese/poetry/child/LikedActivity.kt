/*
 * Shows the user's liked items in four swipeable tabs: poems, appreciations, collections and
 * creations. The tab strip is bound to a ViewPager, and the pager gets its fragments through
 * StorePagerAdapter.
 */
package com.sm.chinese.poetry.child

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.core.StorePagerAdapter
import app.liked.fragment.LikedAppreciateFragment
import app.liked.fragment.LikedArtWorkFragment
import app.liked.fragment.LikedPoetryClusterFragment
import app.liked.fragment.LikedPoetryFragment
import com.sm.chinease.poetry.base.view.PagerSlidingTabStrip

class LikedActivity : FullScreenActivity() {

    private lateinit var fragmentManager:FragmentManager
    private lateinit var viewPager:ViewPager
    private lateinit var pagerAdapter:PagerAdapter
    private lateinit var tabs:PagerSlidingTabStrip

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_liked)
        setupToolbar()
        setPageTitle(getString(R.string.i_like_poetry))
        this.fragmentManager = supportFragmentManager

        viewPager = findViewById(R.id.pagers)
        tabs = findViewById(R.id.tabs)

        // List order sets tab order. The title array passed below has four titles in the same
        // order, one for each fragment.
        val fragments = arrayListOf<Fragment>()
        fragments.add(LikedPoetryFragment())
        fragments.add(LikedAppreciateFragment())
        fragments.add(LikedPoetryClusterFragment())
        fragments.add(LikedArtWorkFragment())

        pagerAdapter = StorePagerAdapter(fragmentManager, viewPager, fragments, arrayOf("诗","赏析","诗集","创作"))
        viewPager.adapter = pagerAdapter
        // setViewPager runs after viewPager.adapter is set, so the strip attaches to a pager that
        // already has its four pages.
        tabs.setViewPager(viewPager)
        tabs.setTabsValue(this@LikedActivity.resources.getColor(R.color.item_selected_color))
    }
}
