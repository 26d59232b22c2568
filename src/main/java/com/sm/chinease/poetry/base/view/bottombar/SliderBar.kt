/*
 * A horizontal row of BarItem children with a solid indicator bar drawn above or below the current
 * tab. Tapping a child selects it and then notifies the listener. Paging callers pass a position
 * and fraction to updateIndicator and updateIconAlpha, which slide the bar and crossfade icon
 * alpha between neighbouring tabs. Styled attributes set the bar's colour, margins, height and
 * position, and onSizeChanged sets its width.
 */
package com.sm.chinease.poetry.base.view.bottombar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.sm.chinease.poetry.base.R

class SliderBar(context: Context, attrSet: AttributeSet) : LinearLayout(context, attrSet) {
    /**
     * This default is always replaced in init, where a missing attribute yields POS_NO.
     */
    private var mIndicatorPos = POS_BOTTOM
    private val mIndicatorRect = Rect()
    private val mItems = arrayListOf<BarItem>()
    private var mPaddingLeft = 0
    private var mPaddingRight = 0
    private lateinit var mPaint: Paint

    private var mTabWidth = 0
    private var mIndicatorHeight = 0

    /**
     * Nullable, but only ever assigned non-null values, so the non-null assertion in drawIndicator
     * holds.
     */
    private var mIndicatorWidth: Int? = 0
    private var mBarClickListener: OnBarClickListener? = null

    /**
     * Pixel offset of the indicator's tab start, set only by updateIndicator.
     */
    private var mTranslateX = 0


    companion object {
        const val POS_NO = 0
        const val POS_TOP = 1
        const val POS_BOTTOM = 2
    }


    init {
        orientation = HORIZONTAL
        mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        val array = context.obtainStyledAttributes(attrSet, R.styleable.SliderBar)
        mPaint.color = array.getColor(R.styleable.SliderBar_bar_indicator_color, Color.DKGRAY)
        mPaddingLeft = array.getDimensionPixelSize(R.styleable.SliderBar_bar_indicator_margin_left, 30)
        mPaddingRight = array.getDimensionPixelSize(R.styleable.SliderBar_bar_indicator_margin_right, 30)
        mIndicatorHeight = array.getDimensionPixelSize(R.styleable.SliderBar_bar_indicator_height, 10)
        mIndicatorPos = array.getInt(R.styleable.SliderBar_bar_indicator_pos, POS_NO)
        array.recycle()
    }

    private fun drawIndicator(canvas: Canvas?) {
        if (mIndicatorPos == POS_NO) {
            return
        }


        // With tab width 200 and both margins 30, the width is 140, and position 1 at progress 0.5
        // gives offset 300, so left 330 and right 470.
        val left: Int = mTranslateX + mPaddingLeft
        val right = mIndicatorWidth!! + left
        var top: Int
        var bottom: Int
        if (mIndicatorPos == POS_TOP) {
            top = 0
            bottom = mIndicatorHeight + 0
        } else {
            // Any position value other than POS_TOP, including unknown integers, draws at the
            // bottom edge.
            top = measuredHeight - mIndicatorHeight
            bottom = measuredHeight
        }
        mIndicatorRect.set(left, top, right, bottom)
        canvas!!.drawRect(mIndicatorRect, mPaint)
    }

    override fun dispatchDraw(canvas: Canvas?) {
        canvas!!.save()
        // Drawn before super.dispatchDraw so children paint over the indicator where they overlap.
        drawIndicator(canvas)
        canvas.restore()
        super.dispatchDraw(canvas)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (i in 0 until childCount) {
            // The cast throws if any child is not a BarItem.
            val child = getChildAt(i) as BarItem
            child.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    select(i);
                    if (mBarClickListener != null) {
                        mBarClickListener!!.onBarClicked(i);
                        mBarClickListener!!.onBarClicked(i, v)
                    }
                }
            })
            // mItems keeps child order, so select(i) reaches the view that was tapped.
            mItems.add(child)
        }
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Integer division, so a remainder of the width is left outside every tab.
        mTabWidth = w / childCount
        mIndicatorWidth = mTabWidth - mPaddingRight - mPaddingLeft
    }

    fun select(index: Int) {
        // A negative index passes this check and unselects every item.
        if (index >= mItems.size) {
            return
        }
        for (i in 0 until mItems.size) {
            if (index == i) {
                mItems.get(i).select()
            } else {
                mItems.get(i).unSelect()
            }
        }
    }

    fun setOnBarClickListener(listener: OnBarClickListener) {
        this.mBarClickListener = listener
    }

    fun updateIconAlpha(position: Int, progress: Float) {
        // At progress 0 both alphas stay as they were; at 0.25 the left icon gets 191 and the
        // right 63.
        if (progress > 0) {
            val leftView = getChildAt(position) as BarItem
            val rightView = getChildAt(position + 1) as BarItem
            leftView.updateIconAlpha(((1 - progress) * 255f).toInt())
            rightView.updateIconAlpha((255f * progress).toInt())
        }
    }

    fun updateIndicator(position: Int, progress: Float) {
        mTranslateX = (position * mTabWidth + mTabWidth * progress).toInt()
        // The redraw runs dispatchDraw, which reads the new offset.
        invalidate()
    }

    fun updateTabStr(position: Int, msg: String) {
        val rightView = getChildAt(position) as BarItem
        rightView.updateStr(msg)
    }
}
