/*
 * Shows one poem passed in the intent under the "poetry" extra: its title, dynasty and author
 * line, plain and pinyin versions of the content, a cover image, and an animated background chosen
 * by the current reading theme. onCreate does all the setup and wires every button. If the extra
 * is missing or not a SqlPoetry, none of that setup runs. The like state lives in mPoetryLike:
 * checkLikeStatus reads it on a new thread, the like button changes it on BackgroundWorker, and
 * both hand the icon tint back to the UI thread. The pinyin button switches between the plain text
 * and the pinyin view and tints itself to match.
 */
package com.sm.chinese.poetry.child

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ads.RewardAdManager
import app.core.BackgroundWorker
import app.effect.scene.EffectInfo
import app.effect.scene.LiuxuEffect
import app.effect.scene.PgyEffect
import app.effect.scene.SnowEffect
import app.effect.scene.TaoEffect
import app.learn.PoetryRepository
import app.poetry.loader.AuthorCallback
import app.poetry.pinyin.PinyinUtils
import app.theme.ThemeManager
import app.ui.common.font.FontSizeManager
import app.ui.common.util.DialogUtils
import app.ui.common.util.LoginGuard
import app.ui.common.util.NetworkGuard
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.s.poetry.PoetryImagePreviewer
import com.s.poetry.PoetryManager
import com.s.poetry.sqlbean.SqlAuthor
import com.s.poetry.sqlbean.SqlPoetry
import com.s.user.User
import com.s.user.UserManager
import com.sm.chinease.poetry.base.DrawableUtil
import com.sm.chinease.poetry.base.Tips
import com.sm.chinease.poetry.base.network.NetworkUtil
import com.sm.chinease.poetry.base.network2.IGeneralLoadedCallback
import com.sm.chinease.poetry.base.network2.MessageResult
import com.sm.chinese.poetry.child.explore.appreciate.AppreciateActivity
import com.sm.chinese.poetry.child.explore.cluster.MyPoetryClusterActivity
import com.sm.chinese.poetry.child.pinyintextview.PinyinView

/**
 * 诗词概要页：展示诗词内容、拼音切换、喜欢及相关操作
 */
class PoetrySummaryActivity : FullScreenActivity() {

    /**
     * Shared PoetryManager instance used for the like status check and for cancelling a like.
     */
    val poetryManager = PoetryManager.getInstance()
    /**
     * Current like state, starting false; it is written on background threads by checkLikeStatus
     * and the like click, and every write is followed by a tint of likeView.
     */
    var mPoetryLike = false

    private lateinit var likeView: ImageView

    private lateinit var pinyinTransView: ImageView
    /**
     * Holds the PinyinView, not the hidden font TextView, so togglePinyin switches between
     * normalView and the pinyin rendering.
     */
    private lateinit var pinyinTextView: View
    private lateinit var normalView: TextView
    private lateinit var effectView: ImageView

    /**
     * Shows a success tip only when the result is ok; any other result is dropped silently.
     */
    private fun saveToLearnPlan(poetry: SqlPoetry) {
        PoetryRepository.getInstance().addToLearnPlan(poetry, object : IGeneralLoadedCallback<MessageResult> {
            override fun onLoaded(messageResult: MessageResult) {
                if (messageResult.ok()) {
                    Tips.tipShort(this@PoetrySummaryActivity, getString(R.string.operate_success))
                }
            }
        })
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_poetry_summary)
        initWindow()
        initSystemBars()
        // The same "poetry" key is used when this object is forwarded to the play, detail,
        // appreciate and cluster screens below.
        val poetry: Any? = intent.getSerializableExtra("poetry")
        if (poetry != null && poetry is SqlPoetry) {
            val staticParent = findViewById<View>(R.id.id_big_circle_preview_parent)
            // The system display metrics give the full screen size, which sizes the effect
            // drawable.
            val widthPixels = Resources.getSystem().displayMetrics.widthPixels
            val heightPixels = Resources.getSystem().displayMetrics.heightPixels
            val theme = ThemeManager.getInstance().readBackground
            var drawable: Drawable? = null
            var effectInfo: EffectInfo? = null
            // Each effect class is both the background Drawable and the EffectInfo that supplies
            // the status bar colour. A theme matching none of the four constants leaves both null.
            if (TextUtils.equals(theme, ThemeManager.TAO_YAO)) {
                val effect = TaoEffect(this, widthPixels, heightPixels)
                drawable = effect
                effectInfo = effect
            } else if (TextUtils.equals(theme, ThemeManager.LUO_XUE)) {
                val effect = SnowEffect(this, widthPixels, heightPixels)
                drawable = effect
                effectInfo = effect
            } else if (TextUtils.equals(theme, ThemeManager.LIUXU)) {
                val effect = LiuxuEffect(this, widthPixels, heightPixels)
                drawable = effect
                effectInfo = effect
            } else if (TextUtils.equals(theme, ThemeManager.PGY)) {
                val effect = PgyEffect(this, widthPixels, heightPixels)
                drawable = effect
                effectInfo = effect
            }
            effectView = findViewById(R.id.id_effect_bg)
            // With an effect, the static preview parent is made INVISIBLE, so it keeps its layout
            // space but is not drawn. Without one, the effect view is removed with GONE.
            if (null != drawable) {
                effectView.background = drawable
                window.statusBarColor = effectInfo!!.color
                staticParent.visibility = View.INVISIBLE
            } else {
                effectView.visibility = View.GONE
            }
            val title: FontStyleTextView = findViewById(R.id.id_detail_title)
            title.text = poetry.title
            val author: FontStyleTextView = findViewById(R.id.id_detail_author)
            // Joins dynasty, the middle_point string and the author name into one line.
            author.text = poetry.dynasty + resources.getString(R.string.middle_point) + poetry.authorName
            normalView = findViewById(R.id.id_detail_content)
            normalView.text = poetry.content
            val pinyinFontView: TextView = findViewById(R.id.id_pinyin_view)
            // This view gets the asset font and the poem text but starts hidden. It is sized 3
            // larger than the other text when a saved size exists.
            pinyinFontView.typeface = Typeface.createFromAsset(assets, FontStyleTextView.FONT_PATH)
            pinyinFontView.text = poetry.content
            pinyinFontView.visibility = View.GONE
            val preview: ImageView = findViewById(R.id.id_big_circle_preview)
            Glide.with(this).load(PoetryImagePreviewer.prepareUrl(poetry.icon))
                .transition(DrawableTransitionOptions.withCrossFade())
                .placeholder(R.drawable.qiu_tian_scale).into(preview)
            val pinyinView: PinyinView = findViewById(R.id.id_detail_content_pinyin)
            pinyinView.setCustomText(PinyinUtils.toPinyinSentences(poetry.content))
            // A value of -1 means no saved size, so the layout defaults stay. For example, a saved
            // 18 gives the content 18, the pinyin view 18 and the font view 21.
            val fontSize: Int = FontSizeManager.getInstance().loadSize(this)
            if (fontSize != -1) {
                normalView.textSize = fontSize.toFloat()
                pinyinView.setTextSize(fontSize)
                pinyinFontView.textSize = fontSize.toFloat() + 3
            }
            pinyinTextView = pinyinView
            val user = UserManager.getInstance().currentUser()
            likeView = findViewById(R.id.id_poetry_like)
            val pid = poetry.objectId
            // Runs asynchronously, so the like icon is tinted only once the lookup finishes.
            checkLikeStatus(user, pid)
            val manager = RewardAdManager.getInstance()
            // The ad is initialised here so that the "支持一下" menu entry can show it later.
            manager.initAd(this)
            likeView.setOnClickListener {
                // The network check comes before the login check, so without a network the user
                // gets the no-network tip and the login check is skipped.
                if (!NetworkUtil.hasNetwork(this)) {
                    NetworkGuard.showNoNetworkTip(this)
                    return@setOnClickListener
                }
                val userSelf = UserManager.getInstance().currentUser()
                if (!LoginGuard.isLoggedIn(this)) {
                    return@setOnClickListener
                }
                // The like calls run off the main thread, and the toasts and the icon tint are
                // posted back through the main handler.
                BackgroundWorker.getInstance().post {
                    // The branch follows the last value written to mPoetryLike. A cancel clears
                    // the flag only when cancelLike returns true.
                    if (mPoetryLike) {
                        if (poetryManager.cancelLike(userSelf.uid, poetry.objectId)) {
                            mPoetryLike = false
                            mainHandler()!!.post { Tips.tipShort(this, "取消喜欢") }
                        }
                    } else {
                        // The result of like becomes the flag directly, so a failed like leaves it
                        // false and shows no tip.
                        mPoetryLike = PoetryManager.getInstance().like(userSelf.uid, poetry.objectId)
                        if (mPoetryLike) {
                            mainHandler()!!.post { Tips.tipShort(this, "已喜欢") }
                        }
                    }
                    // Posted after either branch, so the icon always reflects the flag, including
                    // after a failed call.
                    mainHandler()!!.post { tintLikeIcon(mPoetryLike) }
                }
            }
            val poetryPlay: ImageView = findViewById(R.id.id_play_poetry)
            poetryPlay.setOnClickListener {
                val poetryPlayIntent = Intent(this, PoetryPlayActivity::class.java)
                poetryPlayIntent.putExtra("poetry", poetry)
                startActivity(poetryPlayIntent)
            }
            val poetryDetail: ImageView = findViewById(R.id.id_play_detail)
            poetryDetail.setOnClickListener {
                val detailIntent = Intent(this, PoetryDetailActivity::class.java)
                detailIntent.putExtra("poetry", poetry)
                startActivity(detailIntent)
            }
            val poetryAppreciate: ImageView = findViewById(R.id.id_appreciate)
            poetryAppreciate.setOnClickListener {
                // 点击不做任何处理
            }
            val addToCluster: View = findViewById(R.id.id_add)
            addToCluster.setOnClickListener {
                // Menu index 0 opens appreciation, 1 adds to a collection and needs a login, 2
                // adds to the learn plan, and 3 shows the reward ad.
                DialogUtils.showListDialog(this, arrayOf("赏析作品", "添加到诗集", "添加到学习", "支持一下")) { which: Int ->
                    if (which == 0) {
                        val appreciateIntent = Intent(this, AppreciateActivity::class.java)
                        appreciateIntent.putExtra("poetry", poetry)
                        startActivity(appreciateIntent)
                    } else if (which == 1) {
                        if (!LoginGuard.isLoggedIn(this)) {
                            return@showListDialog
                        }
                        val clusterIntent = Intent(this, MyPoetryClusterActivity::class.java)
                        // Passes the "add_to_cluster" value under "type" along with the poem.
                        clusterIntent.putExtra("type", "add_to_cluster")
                        clusterIntent.putExtra("poetry", poetry)
                        startActivity(clusterIntent)
                    } else if (which == 2) {
                        saveToLearnPlan(poetry)
                    } else if (which == 3) {
                        RewardAdManager.getInstance().showRewardAd(null)
                    }
                }
            }
            pinyinTransView = findViewById(R.id.id_poetry_pinyin)
            // Each tap flips the visible view and then retints this button.
            pinyinTransView.setOnClickListener(View.OnClickListener { togglePinyin() })
            // Starts in the normal icon colour.
            tintPinyin(false)
            // The author description is fetched only when it is empty, using authorObjId first and
            // falling back to the embedded author's objectId.
            if (TextUtils.isEmpty(poetry.authorDesc)) {
                var objectId = poetry.authorObjId
                if (TextUtils.isEmpty(objectId)) {
                    objectId = poetry.author.objectId
                }
                // Fully qualified because a different PoetryRepository class is imported by name
                // above.
                app.poetry.loader.PoetryRepository.getInstance().loadAuthor(objectId, object : AuthorCallback {

                    override fun onLoaded(code: Int, author: SqlAuthor?) {
                        if (code == 0) {
                            // Written into the same poetry object that the click handlers forward,
                            // so screens opened after this callback receive the description.
                            poetry.authorDesc = author!!.desc
                        }
                    }
                })
            }

            // Records the view in history; the result is ignored.
            PoetryRepository.getInstance().addToHistory(poetry, object : IGeneralLoadedCallback<MessageResult> {
                override fun onLoaded(messageResult: MessageResult) {}
            })
        }
    }

    /**
     * True uses the like highlight colour and false uses the normal icon colour, the same pair
     * used for the like icon.
     */
    private fun tintPinyin(tint: Boolean) {
        if (tint) {
            DrawableUtil.tintImageViewDrawable(pinyinTransView, resources.getColor(R.color.like_icon_color))
        } else {
            DrawableUtil.tintImageViewDrawable(pinyinTransView, resources.getColor(R.color.icon_color))
        }
    }

    /**
     * A view in any state other than VISIBLE, whether GONE or INVISIBLE, counts as hidden, so the
     * first tap shows pinyin unless the layout already made it visible.
     */
    private fun togglePinyin() {
        val visibility = pinyinTextView.visibility
        if (visibility == View.VISIBLE) {
            normalView.visibility = View.VISIBLE
            pinyinTextView.visibility = View.GONE
        } else {
            normalView.visibility = View.GONE
            pinyinTextView.visibility = View.VISIBLE
        }
        // The tint is taken from the resulting visibility rather than tracked separately, so it
        // cannot drift from what is shown.
        tintPinyin(pinyinTextView.visibility == View.VISIBLE)
    }

    private fun tintLikeIcon(isLike: Boolean) {
        if (isLike) {
            DrawableUtil.tintImageViewDrawable(likeView, resources.getColor(R.color.like_icon_color))
        } else {
            DrawableUtil.tintImageViewDrawable(likeView, resources.getColor(R.color.icon_color))
        }
    }

    /**
     * A null user gives false without a query. Each call starts a new thread, and the result is
     * applied to the icon through runOnUiThread.
     */
    private fun checkLikeStatus(user: User?, pid: String) {
        Thread(object : Runnable {

            override fun run() {
                mPoetryLike = user?.let { poetryManager.isPoetryLiked(it.uid, pid) } ?: false

                runOnUiThread { tintLikeIcon(mPoetryLike) }
            }
        }).start()
    }

    companion object {
        /**
         * Log tag for this screen.
         */
        const val TAG = "Summary"
    }

}
