/*
 * Shows the detail pages for one poem passed in the launching intent, one swipeable page per
 * non-empty text section plus an author page, with a tab strip bound to the pager. The section
 * titles double as keys: initTitles fills an ordered title list and a title-to-view map, and the
 * adapter turns a position into a title and the title into a view. initTitles must therefore run
 * before the adapter is attached and before tabs are added. When the poem has no author
 * description, it is fetched asynchronously and the pager is refreshed so the author page shows
 * it.
 */
package com.sm.chinese.poetry.child

import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import app.ui.util.DisplayUtil

import app.poetry.loader.AuthorCallback
import app.poetry.loader.PoetryRepository

import com.qmuiteam.qmui.widget.tab.QMUITabIndicator
import com.qmuiteam.qmui.widget.tab.QMUITabSegment
import com.s.poetry.sqlbean.SqlAuthor
import com.s.poetry.sqlbean.SqlPoetry

class PoetryDetailActivity :FullScreenActivity() {

    private lateinit var mViewPager:ViewPager
    private lateinit var mTabSegment:QMUITabSegment
    private lateinit var mPoetry:SqlPoetry
    private var mAuthor: SqlAuthor? = null
    private var mCurrentItemCount = 10
    private var mPageViews = mutableMapOf<String, View>()
    private var mTitleNames = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_poetry_detail)
        findViewById<View>(R.id.id_back).setOnClickListener { finish() }
        (findViewById<View>(R.id.id_toolbar_title) as FontStyleTextView).setText("详解")
        mViewPager = findViewById(R.id.id_viewpager)
        mTabSegment = findViewById(R.id.id_tab_segment)
        // Converts 13 to pixels with the system density; at density 3.0 this gives 39 px, used for
        // both text sizes passed.
        val tabTextSize = (13.toFloat() * Resources.getSystem().displayMetrics.density).toInt()
        val tabBuilder = mTabSegment.tabBuilder().setTextSize(tabTextSize, tabTextSize)
            .setColor(resources.getColor(R.color.header_text_color), resources.getColor(R.color.stamp_color_deep))
        // Cast without a null check, so this expects the launching intent to carry a SqlPoetry
        // under "poetry".
        mPoetry = intent.getSerializableExtra("poetry") as SqlPoetry
        initTitles(mPoetry)
        mViewPager.adapter = mPagerAdapter
        mViewPager.setCurrentItem(0, false)
        // Tabs are added in the same order as mTitleNames, so tab i and pager page i name the same
        // section.
        for (i in 0 until mTitleNames.size) {
            mTabSegment.addTab(tabBuilder.setText(mTitleNames[i]).build(this))
        }
        val itemSpaceInScrollMode = DisplayUtil.dpToPx(this, 8)
        mTabSegment.setIndicator(QMUITabIndicator(DisplayUtil.dpToPx(this, 2), false, false))
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED)
        mTabSegment.setItemSpaceInScrollMode(itemSpaceInScrollMode)
        mTabSegment.setupWithViewPager(mViewPager, false)
        mTabSegment.setPadding(itemSpaceInScrollMode, 0, itemSpaceInScrollMode, 0)
        // Only a poem with an empty author description triggers a load; authorObjId is preferred
        // and author.objectId is the fallback when it is empty.
        if(TextUtils.isEmpty(mPoetry.authorDesc)){
            loadAuthor(if(TextUtils.isEmpty(mPoetry.authorObjId)) mPoetry.author.objectId else mPoetry.authorObjId)
        }
    }

    /**
     * The author page is always added first; each other section gets a page only when its text is
     * non-empty, in the order annotation, intro, translation, analysis, comment. For example, a
     * poem with only annotation and translation yields titles [author, annotation, translation]
     * and three pages.
     */
    private fun initTitles(poetry: SqlPoetry) {
        val origin = getString(R.string.origin_article)
        val author = getString(R.string.article_author)

        // Each section has exactly one inflated view, which the adapter reuses every time the page
        // is created.
        val authorLayout = LayoutInflater.from(this).inflate(R.layout.item_text_layout, null)
        mPageViews[author] = authorLayout
        mTitleNames.add(author)

        if(!TextUtils.isEmpty(poetry.annotation)){
            val annotation = getString(R.string.article_annotation)
            val annotationLayout = LayoutInflater.from(this).inflate(R.layout.item_text_layout, null)
            mPageViews[annotation] = annotationLayout
            mTitleNames.add(annotation)
        }

        if(!TextUtils.isEmpty(poetry.intro)){
            val intro = getString(R.string.article_intro)
            val introLayout = LayoutInflater.from(this).inflate(R.layout.item_text_layout, null)
            mPageViews[intro] = introLayout
            mTitleNames.add(intro)
        }

        if(!TextUtils.isEmpty(poetry.translation)){
            val translation = getString(R.string.article_translation)
            val translationLayout = LayoutInflater.from(this).inflate(R.layout.item_text_layout, null)
            mPageViews[translation] = translationLayout
            mTitleNames.add(translation)
        }

        if(!TextUtils.isEmpty(poetry.appreciation)){
            val analyze = getString(R.string.article_analyze)
            val analyzeLayout = LayoutInflater.from(this).inflate(R.layout.item_text_layout, null)
            mPageViews[analyze] = analyzeLayout
            mTitleNames.add(analyze)
        }

        if(!TextUtils.isEmpty(poetry.masterComment)){
            val comment = getString(R.string.article_comment)
            val commentLayout = LayoutInflater.from(this).inflate(R.layout.item_text_layout, null)
            mPageViews[comment] = commentLayout
            mTitleNames.add(comment)
        }
    }

    private val mPagerAdapter = object : PagerAdapter() {
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            val pageTitle = mTitleNames[position]
            // Removes the cached view from the pager without discarding it, so instantiateItem can
            // add the same instance again.
            container.removeView(mPageViews[pageTitle])
        }

        override fun getCount(): Int {
            // Each initTitles branch adds one map entry and one title together, so this count
            // matches mTitleNames.size.
            return mPageViews.size
        }

        // Pages are rebuilt on notifyDataSetChanged, so a loaded author shows on the author page.
        override fun getItemPosition(obj: Any): Int {
            return POSITION_NONE
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val pageTitle = mTitleNames[position]
            val view = mPageViews[pageTitle]
            pageTitle.let {
                // The view text is chosen by comparing the title with each section's string
                // resource, so a title with no matching branch keeps the layout's own text.
                if (!TextUtils.equals(it, getString(R.string.origin_article))) {
                    val detailTextView = view!!.findViewById<TextView>(R.id.id_detail_content)
                    when {
                        TextUtils.equals(it, getString(R.string.article_author)) -> detailTextView.text = mPoetry.authorDesc
                        TextUtils.equals(it, getString(R.string.article_intro)) -> detailTextView.text = mPoetry.intro
                        TextUtils.equals(it, getString(R.string.article_translation)) -> detailTextView.text = mPoetry.translation
                        TextUtils.equals(it, getString(R.string.article_analyze)) -> detailTextView.text = mPoetry.appreciation
                        TextUtils.equals(it, getString(R.string.article_comment)) -> detailTextView.text = mPoetry.masterComment
                        TextUtils.equals(it, getString(R.string.article_annotation)) -> detailTextView.text = mPoetry.annotation
                    }
                }
            }
            container.addView(view)
            // The view itself is returned as the page key, which isViewFromObject relies on.
            return view!!
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }
    }

    private fun loadAuthor(authorId:String){
        PoetryRepository.getInstance().loadAuthor(authorId, object : AuthorCallback {
            // A non-zero code leaves the author page unchanged. On code 0 the description is
            // stored on the shared poem before notifyDataSetChanged, so the rebuilt author page
            // reads the new text.
            override fun onLoaded(code: Int, author: SqlAuthor?) {
                if (code != 0) {
                    return
                }
                mPoetry.authorDesc = author!!.desc
                mPagerAdapter.notifyDataSetChanged()
            }
        })
    }
}
