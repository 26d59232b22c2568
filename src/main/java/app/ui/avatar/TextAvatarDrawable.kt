/*
 * Draws an avatar as a background filled with a solid color, either a rounded rect or a circle,
 * holding either centered white text or a tinted bitmap icon inset to two thirds of its size.
 * updateCornerRadius recomputes the shape radius from the style and the bounds. onBoundsChange
 * copies the bounds into rect and drops the cached scaled icon, and drawIcon rebuilds that cache
 * on the next draw. Whenever an icon is set it is drawn instead of the text; refreshText clears
 * the icon and setInsetIcon sets one.
 */
package app.ui.avatar

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.TextPaint
import app.effect.image.ImageUtils
import com.sm.chinease.poetry.base.LogImpl

class TextAvatarDrawable: Drawable()
{
    enum class Style
    {
        RoundRect,
        Circle
    }

    companion object
    {
        var TAG = "Avatar"
    }

    var text: String? = null
    var debug: Boolean = false
    var icon: Bitmap? = null
    /**
     * Holds the icon after it is scaled to two thirds of the bounds and tinted; null means
     * drawIcon must rebuild it.
     */
    var scaledIcon: Bitmap? = null
    /**
     * This color is applied only when scaledIcon is rebuilt.
     */
    var iconTintColor = 0
    var style = Style.RoundRect
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var backgroundColor: Int = Color.GRAY
    private val textPaint: TextPaint
    /**
     * Holds a copy of the current bounds, and every size used in drawing is derived from it.
     */
    private val rect: RectF
    private val textBounds: Rect
    var cornerRadius: Int // 圆角半径
    private val debugPaint: Paint
    private val iconPaint: Paint
    val src = Rect()
    val dst = RectF()

    init
    {
        paint.color = backgroundColor
        textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        textPaint.textAlign  = Paint.Align.CENTER
        textPaint.setColor(Color.WHITE)
        rect = RectF()
        textBounds = Rect()
        // The default radius is 5dp at the system density, so a density of 3 gives 15 px.
        cornerRadius = (Resources.getSystem().displayMetrics.density * 5).toInt()
        debugPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        debugPaint.setColor(Color.DKGRAY)
        iconPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    }

    fun refreshText(newText: String)
    {
        text = newText
        icon = null
        invalidateSelf()
    }

    override fun draw(canvas: Canvas)
    {
        canvas.drawRoundRect(rect, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
        // When there is neither text nor an icon, drawIcon returns at once and only the background
        // is drawn.
        if (text == null || icon != null)
        {
            this.drawIcon(canvas)
            return
        }
        // One character is drawn at half the width and two or more at a third, so a 96 px avatar
        // gets 48 or 32 px text.
        var textSize = rect.width() / 2
        if (text!!.length >= 2)
        {
            textSize = rect.width() / 3
        }

        textPaint.setTextSize(textSize.toFloat())
        textPaint.getTextBounds(text!!, 0, text!!.length, textBounds)
        val x = rect.width() / 2
        val y = rect.height() / 2
        if (debug)
        {
            LogImpl.v(TAG, "textSize : $textSize bound width : ${textBounds.width()}")
            canvas.drawRect(x.toFloat(), y.toFloat(), (x + textSize).toFloat(), (y + textSize).toFloat(), debugPaint)
        }
        // CENTER alignment makes x the horizontal middle of the text, and getBaseLine moves y so
        // the text is vertically centered.
        canvas.drawText(text!!, x.toFloat(), getBaseLine(y.toInt(), textPaint), textPaint)
    }

    override fun onBoundsChange(bounds: Rect)
    {
        super.onBoundsChange(bounds)
        rect.left = bounds.left.toFloat()
        rect.top = bounds.top.toFloat()
        rect.right = bounds.right.toFloat()
        rect.bottom = bounds.bottom.toFloat()
        // Passing 0 resets a RoundRect radius to the 5dp default, replacing any hint given to
        // setInsetIcon, while Circle takes half the new width.
        updateCornerRadius(0)
        // The cached icon was scaled for the old size.
        scaledIcon = null
        invalidateSelf()
    }

    fun updateCornerRadius(newRadius: Int)
    {
        if (style == Style.Circle)
        {
            // Half the width, so 96 px gives 48, which makes a circle when the bounds are square.
            cornerRadius = (rect.width() / 2).toInt()
        } else if (style == Style.RoundRect)
        {
            cornerRadius = if (newRadius == 0)
            {
                (Resources.getSystem().displayMetrics.density * 5).toInt()
            } else
            {
                newRadius
            }
        }
    }

    fun refreshBackgroundColor(newColor: Int)
    {
        backgroundColor = newColor
        // The background is filled with paint, so updating the field alone would not change what
        // is drawn.
        paint.color = backgroundColor
        invalidateSelf()
    }

    /**
     * Alpha and color filters are ignored, so neither affects drawing.
     */
    override fun setAlpha(alpha: Int)
    {
        // nothing
    }

    override fun setColorFilter(colorFilter: ColorFilter?)
    {
        // nothing
    }

    override fun getOpacity(): Int
    {
        return PixelFormat.TRANSLUCENT
    }

    private fun drawIcon(canvas: Canvas)
    {
        val bm = icon ?: return

        // The icon takes two thirds of each side and is centered, so 90 px gives a 60 px icon
        // offset 15 px from each edge.
        val width = rect.width() / 3 * 2 // 留出中间部分
        val height = rect.height() / 3 * 2
        val left = (rect.width() - width) / 2
        val top = (rect.height() - height) / 2
        // The icon is scaled and tinted once, then reused on later draws until the icon or the
        // bounds change.
        if (scaledIcon == null)
        {
            scaledIcon = ImageUtils.tintBitmap(Bitmap.createScaledBitmap(bm, width.toInt(), height.toInt(), true), iconTintColor)
            src.set(0, 0, (scaledIcon as Bitmap).width, (scaledIcon as Bitmap).height)
        }
        dst.set(0f, 0f, width, height)
        val realBm = scaledIcon!!
        canvas.save()
        canvas.translate(left.toFloat(), top.toFloat())
        canvas.drawBitmap(realBm, src, dst, iconPaint)
        canvas.restore()
    }

    fun getBaseLine(y: Int, mPaint: Paint): Float
    {
        val fontMetrics: Paint.FontMetrics = mPaint.getFontMetrics()
        // With a font top of -30 and bottom of 8 the offset is 19 - 8 = 11, so the middle of the
        // glyph box sits on y.
        val baseline: Float = y + ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom)
        return baseline
    }

    fun setInsetIcon(newStyle: Style, bm: Bitmap, bgColor: Int, iconTintColor: Int, cornerRadiusHint: Int)
    {
        paint.color = bgColor
        this.iconTintColor = iconTintColor
        style = newStyle
        // For Circle the hint is ignored and the radius becomes half the current width.
        updateCornerRadius(if(style == Style.Circle) (rect.width() / 2).toInt() else cornerRadiusHint)
        icon = bm
        // Clearing the cache makes drawIcon rescale and retint using the new bitmap and tint
        // color.
        scaledIcon = null
    }
}
