/*
 * setViewPager builds one TextView tab per adapter page and registers PageListener on the pager.
 * While the pager moves, PageListener records the left page and its scroll fraction in
 * currentPosition and currentPositionOffset, scrolls the strip with scrollToChild and asks for a
 * redraw. onDraw then paints the indicator from those two fields. When a page is selected,
 * selectedPosition changes instead, and only the text colours follow it. As a result, the line
 * tracks the finger while the colour switches at selection.
 */
package com.sm.chinease.poetry.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * One tab per page title of the ViewPager's adapter, with an indicator line under the selected
 * tab that follows the pager while it scrolls. Tapping a tab selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint;
    private final PageListener pageListener = new PageListener();
    private ViewPager pager;

    /**
     * tabCount, currentPosition and currentPositionOffset describe the pager's live scroll;
     * selectedPosition is the selected page. lastScrollX is the last x passed to scrollTo.
     */
    private int tabCount;
    private int currentPosition;
    private float currentPositionOffset;
    private int selectedPosition;
    private int lastScrollX;

    /**
     * Both colours start out equal, so the selected tab looks the same as the others until
     * setTabsValue is called.
     */
    private int textColor = 0xFF666666;
    private int selectedTextColor = 0xFF666666;
    private final int indicatorHeight;
    private final int tabPadding;
    private final int textSize;
    private final int scrollOffset;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill-viewport lets the container stretch to the strip's width so the tab weights can
        // share spare space; setWillNotDraw(false) is needed, or this ViewGroup would skip onDraw
        // and no indicator would appear.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        indicatorHeight = dp(2);
        tabPadding = dp(12);
        scrollOffset = dp(52);
        // Kept in pixels; updateTabStyles applies it with COMPLEX_UNIT_PX so it is not scaled
        // twice.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
                getResources().getDisplayMetrics());

        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(selectedTextColor);
    }

    /**
     * Truncates to int, e.g. dp(2) at density 1.5 gives 3 pixels.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * The pager must already have its adapter; the tabs are built from it now.
     */
    public void setViewPager(ViewPager pager) {
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Detaches from a previous pager so a rebound strip does not receive events from two
        // pagers.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        buildTabs();
    }

    /**
     * Colours the selected tab's text and the indicator.
     */
    public void setTabsValue(int selectedColor) {
        selectedTextColor = selectedColor;
        indicatorPaint.setColor(selectedColor);
        updateTabStyles();
        invalidate();
    }

    private void buildTabs() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        tabCount = adapter.getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A null page title still gets a tab, with empty text.
            addTab(i, title == null ? "" : title);
        }
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        currentPositionOffset = 0f;
        updateTabStyles();

        // Scrolling has to wait for layout, since tab lefts are still 0 before it. The listener
        // removes itself, so it runs once per buildTabs.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scrollToChild(currentPosition, 0);
            }
        });
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping does not touch the strip directly; setCurrentItem makes the pager fire
                // the PageListener callbacks.
                pager.setCurrentItem(position);
            }
        });
        // Tabs share any spare width equally; when they do not fit, the strip scrolls.
        tabsContainer.addView(tab, position,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
        }
    }

    /**
     * The target is the tab's left edge plus the pixel offset, minus scrollOffset except at tab 0
     * with no offset. For example, a tab at left 600 with offset 0 and scrollOffset 52 gives 548.
     * When the target equals lastScrollX (0 at start), the call is skipped.
     */
    private void scrollToChild(int position, int offset) {
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // Keeps a little of the previous tab in view.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This guard covers the case of no tabs, and also a stale position after the tabs were
        // rebuilt with fewer pages.
        if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // While the pager scrolls the line slides towards the next tab, e.g. halfway at offset 0.5.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // This is a linear blend of the two tabs' edges. For example, a current left of 0, a
            // next left of 200 and an offset of 0.25 give a left of 50.
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        int height = getHeight();
        // The indicator is a filled band indicatorHeight tall along the bottom edge of the strip.
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, indicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Ignores pager positions that have no tab, e.g. while the adapter count and the tabs
            // differ.
            if (position >= tabsContainer.getChildCount()) {
                return;
            }
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // The pixel offset is the fraction times the current tab's width, so the strip scrolls
            // in step with the pager.
            scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Once scrolling stops, the strip snaps to the current page with no offset, undoing
            // any partial scroll.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }
    }
}
