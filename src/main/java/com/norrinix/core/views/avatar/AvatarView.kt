/*
 * An ImageView that shows either a generated text avatar or a remotely loaded image. The init
 * block creates one TextAvatarDrawable and installs it. showText, setText and setTextWithColor
 * change its background and text. setStyle, setInnerIcon and the colour setters change the
 * drawable itself. The Glide methods replace the view's image with a picture cropped to rounded
 * corners or a circle. showText and setTextWithColor reinstall the shared drawable, so a later
 * text call brings the text avatar back.
 */
package com.norrinix.core.views.avatar

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView

import androidx.annotation.ColorRes
import app.ui.avatar.TextAvatarDrawable

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import com.sm.chinease.poetry.base.avatar.AvatarColor
import com.sm.chinease.poetry.base.avatar.ChineaseChars

import kotlin.math.abs

class AvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
    ) :
    ImageView(context, attrs, defStyleAttr) {
    /**
     * Assigned only in initView, which runs from init, so the non-null assertions below hold.
     */
    private var avatarDrawable: TextAvatarDrawable? = null

    private fun pickColor(user: String): AvatarColor {
        if (TextUtils.isEmpty(user)) {
            return AvatarColor.Blue
        }
        // Adding the length to the hash code and taking abs mod 10 gives a bucket from 0 to 9, so
        // the same text always gets the same colour. For example, "a" has hash code 97, plus
        // length 1 gives 98, and 98 % 10 is 8, which maps to Blue.
        val hash = user.length + user.hashCode()
        return when (abs(hash) % 10) {
            0 -> AvatarColor.Turquoise
            1 -> AvatarColor.Teal
            2 -> AvatarColor.Pink
            3 -> AvatarColor.DeepPink
            4 -> AvatarColor.RoyalBlue
            5 -> AvatarColor.DoderBlue
            6 -> AvatarColor.DarkKhaki
            7 -> AvatarColor.DarkOrange
            8 -> AvatarColor.Blue
            else -> AvatarColor.Blue
        }
    }

    private fun initView() {
        avatarDrawable = TextAvatarDrawable()
        setImageDrawable(avatarDrawable)
    }

    /**
     * 根据文字设置头像以及头像背景色
     */
    fun showText(text: String, isChat: Boolean) {
        // Empty text leaves the current avatar unchanged.
        if (TextUtils.isEmpty(text)) return
        val avatarText = text.getAvatarText()
        // Chat avatars take a colour derived from the full text, while other avatars fall back to
        // grey.
        if (isChat) {
            val color = pickColor(text)
            avatarDrawable!!.refreshBackgroundColor(color.color)
        } else {
            resetColor()
        }
        // Reinstalling the drawable restores the text avatar if a Glide load had replaced the
        // image.
        setImageDrawable(avatarDrawable)
        // Only the derived avatar text is uppercased; setTextWithColor shows its text as given.
        avatarDrawable!!.refreshText(avatarText.uppercase())
    }

    fun setText(text: String) {
        showText(text, true)
    }

    fun setTextWithColor(text: String, @ColorRes colorId: Int) {
        if (TextUtils.isEmpty(text)) return
        avatarDrawable!!.refreshBackgroundColor(context.resources.getColor(colorId))
        setImageDrawable(avatarDrawable)
        avatarDrawable!!.refreshText(text)
    }

    fun resetColor() {
        setBgColor(Color.GRAY)
    }

    fun setBgColor(color: Int) {
        avatarDrawable!!.refreshBackgroundColor(color)
    }

    fun setStyle(style: TextAvatarDrawable.Style) {
        avatarDrawable!!.style = style
        // Changing the style always resets the corner radius to zero.
        avatarDrawable!!.updateCornerRadius(0)
    }

    fun setInnerIcon(
        style: TextAvatarDrawable.Style,
        resourceId: Int,
        textTopDp: Int,
        textLeftDp: Int,
        iconSizeDp: Int
    ) {
        // The resource must decode to a BitmapDrawable, or this cast throws.
        val bitmap = (context.resources.getDrawable(resourceId) as BitmapDrawable).bitmap
        avatarDrawable!!.setInsetIcon(style, bitmap, textTopDp, textLeftDp, iconSizeDp)
    }

    fun setDrawable(resourceId: Int) {
        // The corner radius is 5 dp at the system display density, for example 10 px at density
        // 2.0.
        Glide.with(context)
            .load(resourceId)
            .apply(RequestOptions().transform(CenterCrop(), RoundedCorners((Resources.getSystem().displayMetrics.density * 5).toInt())))
            .into(this);
    }

    fun setImage(url: String) {
        Glide.with(context)
            .load(url)
            .transform(CenterCrop(), RoundedCorners((Resources.getSystem().displayMetrics.density * 5).toInt()))
            .into(this);
    }
    fun setRoundedImageFallback(url: String, resourceId: Int) {
        // error shows resourceId when the URL fails to load.
        Glide.with(context)
            .load(url)
            .error(resourceId)
            .apply(RequestOptions().transform(CenterCrop(), RoundedCorners((Resources.getSystem().displayMetrics.density * 5).toInt())))
            .into(this);
    }
    fun setCircleImage(url: String) {
        Glide.with(context)
            .load(url)
            .apply(RequestOptions.circleCropTransform())
            .into(this);
    }

    fun setCircleImageFallback(url: String, resourceId: Int) {
        Glide.with(context)
            .load(url)
            .apply(RequestOptions.circleCropTransform())
            .error(resourceId)
            .into(this);
    }

    init {
        initView()
    }

    /**
     * 取头像显示的文字：非中文取首字符；以顿号分隔时取前两段的末字；否则取最后一个非标点的汉字
     */
    private fun String.getAvatarText(): String {
        // Single characters are returned unchanged, including Chinese ones.
        if (length == 1) {
            return this
        }
        if (!ChineaseChars.hasChinese(this)) {
            return this.substring(0, 1)
        }
        // For example, "张三、李四" splits into "张三" and "李四", giving "三四". Empty trailing pieces are
        // dropped before the count is checked.
        if (this.contains("、")) {
            val textList = "、".toRegex()
                .split(this)
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
            if (textList.size >= 2) {
                return "" + textList[0][textList[0].length - 1] + textList[1][textList[1].length - 1]
            }
        }
        // Scans backwards for the last Chinese character that is not one of the listed punctuation
        // marks, so "李白。" gives "白".
        for (i in length - 1 downTo 0) {
            if (!isChinesePunctuation(this[i]) && ChineaseChars.isChinese(this[i])) {
                return this[i].toString()
            }
        }
        // If no such character exists, the last character is used.
        return this.substring(this.length - 1)
    }

    private fun isChinesePunctuation(ch: Char): Boolean {
        // Only these four full-width marks count as punctuation here.
        return ch == '、' || ch == '）' || ch == '，' || ch == '。'
    }
}
