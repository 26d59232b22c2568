/*
 * Draws one bottom-bar tab as a custom View: an icon scaled to a configured width sits above a
 * centered text label, with an optional red count badge. The constructor reads the styled
 * attributes, scales the background bitmap with mIconMatrix and prepares color copies of it.
 * onDraw then stacks icon, gap and text, centered in the measured size. The icon is a crossfade:
 * the normal copy is drawn at 255 minus mAlpha and the selected copy at mAlpha. So select,
 * unSelect and updateIconAlpha only change mAlpha, the text color and the state before
 * invalidating.
 */
package com.sm.chinease.poetry.base.view.bottombar

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import app.effect.image.ImageUtils

import com.sm.chinease.poetry.base.R

class BarItem @JvmOverloads constructor(context: Context, attrSet: AttributeSet) :
    View(context, attrSet) {

    private var mSelectedIcon: Bitmap? = null
    val TAG = "Bar"

    private var mTipRect: Rect
    private var mIconSize = 75
    private val mIconRect = Rect()
    private var mIconMatrix = Matrix()
    private var mTintCanvas: Canvas
    private var mTintRect = RectF()
    private var mTintPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Blend weight of the selected icon, from 0 to 255; the normal icon gets the complement, so
     * the two always sum to 255.
     */
    private var mAlpha = 255
    private val mTipBGPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val mTipTextPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val mTipRadius = Resources.getSystem().displayMetrics.density * 8
    /**
     * Badge count; the badge is drawn only when the count is above zero, so the initial -1 hides
     * it.
     */
    private var mTipCount = -1
    private val mDensity = Resources.getSystem().displayMetrics.density

    enum class State {
        Normal, Selected, UnKnown
    }

    private var mTextBounds = Rect()
    /**
     * Starts as UnKnown so the first select or unSelect call never hits its early return.
     */
    private var mState = State.UnKnown

    private var mTextSize: Int
    private var mText: String?
    private val mBackground: Drawable?
    private var mOriginBM: Bitmap? = null
    private var mTintBM: Bitmap? = null
    private lateinit var mTextPaint: TextPaint;
    private val mNormalColor: Int
    private val mSelectColor: Int
    private lateinit var mOriginPaint: Paint
    private lateinit var mTargetPaint: Paint
    private var mSelectedBG: Drawable?

    private var mHasSelectedBG: Boolean
    private var mIconTextGap: Int

    init {
        mTintCanvas = Canvas()
        val typeArray =
            context.obtainStyledAttributes(attrSet, R.styleable.BarItem);

        val density = context.resources.displayMetrics.density

        mNormalColor = typeArray.getColor(R.styleable.BarItem_bar_normal_color, Color.GRAY);
        mSelectColor = typeArray.getColor(R.styleable.BarItem_bar_select_color, Color.GREEN);

        mBackground = typeArray.getDrawable(R.styleable.BarItem_bar_background);
        mSelectedBG = typeArray.getDrawable(R.styleable.BarItem_bar_select_background);
        mHasSelectedBG = (mSelectedBG != null)

        // without a selected background, fall back to a copy of the normal one
        if (mSelectedBG == null)
            // A text-only item, with neither background, has no selected icon either.
            mSelectedBG = mBackground?.constantState?.newDrawable();
        mSelectedBG?.setColorFilter(mSelectColor, PorterDuff.Mode.SRC_ATOP)

        mText = typeArray.getString(R.styleable.BarItem_bar_text);


        // Width in pixels that the icon bitmap is scaled to; the height follows by the same
        // factor. The default is 25dp, for example 75px at density 3.
        mIconSize = typeArray.getDimensionPixelSize(
            R.styleable.BarItem_bar_icon_size, (25 * density).toInt()
        );

        mTextSize = typeArray.getDimensionPixelSize(R.styleable.BarItem_bar_text_size, 36);
        mIconTextGap = typeArray.getDimensionPixelSize(R.styleable.BarItem_bar_text_icon_gap, 12);

        typeArray.recycle();

        //init tip
        mTipBGPaint.color = context.resources.getColor(android.R.color.holo_red_light)

        mTipTextPaint.textSize = 10 * Resources.getSystem().displayMetrics.density
        mTipTextPaint.color = context.resources.getColor(android.R.color.white)
        mTipTextPaint.textAlign = Paint.Align.CENTER

        if (mBackground != null) {
            // The background must be a BitmapDrawable, or this cast throws. Example: a 150x200
            // bitmap with a 75px icon size gives sx 0.5 and a 75x100 mOriginBM.
            val originDraw: BitmapDrawable = mBackground as BitmapDrawable
            val sx: Float = mIconSize.toFloat() / originDraw.bitmap.width
            mIconMatrix.postScale(sx, sx);
            mOriginBM = Bitmap.createBitmap(
                originDraw.bitmap,
                0,
                0,
                originDraw.bitmap.width,
                originDraw.bitmap.height,
                mIconMatrix,
                true
            )

            mOriginPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            mOriginPaint.color = mNormalColor

            mTargetPaint = Paint(Paint.ANTI_ALIAS_FLAG)

            mTintBM = Bitmap.createBitmap(mOriginBM!!, 0, 0, mOriginBM!!.width, mOriginBM!!.height)
            mTintCanvas = Canvas(mTintBM!!)

            mTintPaint.isDither = true
            mTintPaint.color = mSelectColor

            mTintRect.set(
                0f, 0f, mTintBM!!.width.toFloat(),
                mTintBM!!.height.toFloat()
            )

            // The whole copy is filled with the selected color, then the original is drawn with
            // DST_IN. That keeps the fill only where the original has alpha, which gives a
            // select-colored silhouette of the icon.
            mTintCanvas.drawRect(mTintRect, mTintPaint)
            mTintPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            mTintCanvas.drawBitmap(mOriginBM!!, null, mTintRect, mTintPaint)

            mOriginBM = ImageUtils.tintBitmap(mOriginBM, mNormalColor)
        } else {
            // With no icon, the gap is dropped so that drawText can center the text on its own.
            mIconTextGap = 0
        }

        mTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        mTextPaint.color = mNormalColor
        mTextPaint.textSize = mTextSize.toFloat()

        // Measures mText into mTextBounds; mText is dereferenced with !!, so bar_text must be set
        // or construction throws.
        updateTextPaint()

        mTipRect = Rect()
    }

    private fun drawOriginIcon(canvas: Canvas, x: Float, y: Float) {
        // Example: mAlpha 64 draws this icon at alpha 191 and the selected icon at 64.
        mOriginPaint.alpha = 255 - mAlpha
        canvas.drawBitmap(mOriginBM!!, x, y, mOriginPaint)
    }

    private fun drawSelectIcon(canvas: Canvas, x: Float, y: Float, alpha: Int) {
        mTargetPaint.alpha = alpha
        val originDraw: BitmapDrawable = mSelectedBG as BitmapDrawable
        // Built once on the first draw and then cached. It scales the selected bitmap, or the copy
        // of the normal one, with mIconMatrix, whose factor came from the normal background's
        // width.
        if (mSelectedIcon == null) {
            mSelectedIcon = ImageUtils.tintBitmap(
                Bitmap.createBitmap(
                    originDraw.bitmap, 0, 0,
                    originDraw.bitmap.width,
                    originDraw.bitmap.height,
                    mIconMatrix, true
                ),
                mSelectColor
            )
        }
        canvas.drawBitmap(
            mSelectedIcon!!,
            x, y, mTargetPaint
        )
    }

    private fun drawText(canvas: Canvas, top: Int) {
        var top = top
        if (!hasIcon()) {
            // Text-only items ignore the passed top and center the text bounds vertically;
            // mIconTextGap is 0 for them.
            top = (measuredHeight - mTextBounds.height()) / 2
        }

        val textWidth = mTextBounds.width()
        val textHeight = mTextBounds.height()

        val startX = (measuredWidth - textWidth) / 2
        // Subtracting mTextBounds.bottom, the part below the baseline, puts the text's bottom at
        // top + gap + height. The two integer halves lose a pixel for odd heights: 31 gives 30.
        // Example: top 91, gap 12, height 30 and bottom 6 give baseline 127.
        val startY = top + mIconTextGap + textHeight / 2 + textHeight / 2 - mTextBounds.bottom;

        canvas.drawText(
            mText!!,
            startX.toFloat(), startY.toFloat(), mTextPaint
        )

    }

    private fun drawTintIcon(canvas: Canvas, x: Float, y: Float, alpha: Int) {
        mTargetPaint.alpha = alpha
        canvas.drawBitmap(
            mTintBM!!,
            x, y, mTargetPaint
        )
    }

    private fun drawTips(canvas: Canvas, tipCount: Int) {
        var tip = tipCount.toString()
        if (tipCount >= 100) {
            tip = "99+"
        }
        // The width allows for at least two characters: one or two digits give 20dp, and "99+"
        // gives 25dp.
        val charCount = if (tip.length > 1) tip.length else 2
        mTipTextPaint.getTextBounds(tip, 0, tip.length, mTipRect)

        // Integer division runs first, so a height of 100 gives 33 * 1.2 = 39.6.
        val detalY = measuredHeight / 3 * 1.2f
        val detalX: Float = mDensity * (charCount * 5 + 10)
        // The badge starts 5dp right of the horizontal center, at the view's top edge.
        val x1 = measuredWidth / 2 + 5 * mDensity

        val x2 = x1 + detalX

        canvas.drawRoundRect(x1, 0f, x2, detalY, mTipRadius, mTipRadius, mTipBGPaint)
        canvas.drawText(
            tip,
            (x1 + detalX / 2),
            getBaseLine(detalY / 2, mTipTextPaint),
            mTipTextPaint
        );
    }

    private fun getBaseLine(y: Float, paint: Paint): Float {
        val fontMetrics = paint.fontMetrics;
        val bottom: Float = fontMetrics.bottom

        // fontMetrics.top is negative, so (bottom - top) / 2 - bottom places the baseline so that
        // the glyph box is centered on y. For example, top -10 and bottom 3 give y + 3.5.
        return y + ((bottom - fontMetrics.top) / 2 - bottom)
    }

    /**
     * whether an icon background was set
     */
    private fun hasIcon(): Boolean {
        return mBackground != null
    }

    private fun updateTextPaint() {
        mTextPaint.getTextBounds(mText, 0, mText!!.length, mTextBounds);
    }


    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // Example: height 150, icon 75, gap 12 and text 30 give content 117, top 16 and a text
        // start of 91.
        val contentHeight = mIconSize + mIconTextGap + mTextBounds.height()

        val top: Int = (measuredHeight - contentHeight) / 2
        val iconStartX: Int = (measuredWidth - mIconSize) / 2
        val textStartY: Int = top + mIconSize

        if (hasIcon()) {
            val iconStartY: Float = top.toFloat()
            drawOriginIcon(canvas!!, iconStartX.toFloat(), iconStartY)
            drawSelectIcon(canvas, iconStartX.toFloat(), iconStartY, mAlpha)
        }
        drawText(canvas!!, textStartY);
        if (mTipCount > 0)
            drawTips(canvas, mTipCount)
    }

    fun select() {
        // Returns early if already selected, which leaves any alpha set by updateIconAlpha
        // untouched.
        if (mState == State.Selected)
            return
        mAlpha = 255
        mState = State.Selected
        mTextPaint.color = mSelectColor
        invalidate()
    }

    fun unSelect() {
        if (mState == State.Normal)
            return
        mAlpha = 0
        mState = State.Normal
        mTextPaint.color = mNormalColor
        invalidate()
    }

    /**
     * alpha [0,255]
     */
    fun updateIconAlpha(alpha: Int) {
        // Changes only the crossfade, not mState or the text color.
        mAlpha = alpha
        invalidate()
    }

    fun updateStr(msg: String) {
        mText = msg
        updateTextPaint()
        invalidate()
    }

    fun updateTips(tip: Int) {
        mTipCount = tip
        // Uses postInvalidate rather than invalidate, so this may be called off the UI thread;
        // zero or negative counts hide the badge.
        postInvalidate()
    }

}
