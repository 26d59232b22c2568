/*
 * Binds SqlPoetry rows from the list given to the base RViewAdapter into the item_poetry layout.
 * Each bound row shows a title, a dynasty and author line, shortened content and an icon loaded
 * with Glide.
 */
package app.core

import android.annotation.SuppressLint
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.s.poetry.PoetryImagePreviewer
import com.s.poetry.sqlbean.SqlPoetry
import com.sm.chinease.poetry.base.rview.RViewAdapter
import com.sm.chinease.poetry.base.rview.RViewHolder
import com.sm.chinese.poetry.child.FontStyleTextView
import com.sm.chinese.poetry.child.R

class PoetryListAdapter(context: Context, list: List<SqlPoetry>?) :
    RViewAdapter<SqlPoetry>(context, list) {

    companion object {
        const val TAG = "PoetryAdapter"
    }

    @SuppressLint("SetTextI18n")
    override fun bindDataToView(holder: RViewHolder?, position: Int) {
        // mData is the list from the base adapter, so position must be within its bounds.
        val poetry = mData[position]
        // holder is forced non-null here, so a null holder throws before any view is touched.
        val icon: ImageView = holder!!.getViewById(R.id.id_item_poetry_icon) as ImageView
        val title: FontStyleTextView = holder.getViewById(R.id.id_item_poetry_title) as FontStyleTextView
        val authorName: FontStyleTextView = holder.getViewById(R.id.id_item_poetry_author_name) as FontStyleTextView
        val content: FontStyleTextView = holder.getViewById(R.id.id_item_poetry_content) as FontStyleTextView
        // Spaces are stripped from the title before it is shown.
        title.text = poetry.title.replace(" ", "").replace(" ", "")
        // Joins dynasty and author name with the middle_point string resource between them.
        authorName.text = poetry.dynasty + mContext.resources.getString(R.string.middle_point) + poetry.authorName
        var _content = poetry.content
        // Content of 70 or more characters is cut to its first 70 plus "...". For example, 100
        // characters show as 73, and exactly 70 still gets the "..." suffix.
        if (_content.length >= 70) _content = _content.substring(0, 70) + "..."
        content.text = _content

        // The icon value is passed through PoetryImagePreviewer.prepareUrl before Glide loads it
        // with a cross-fade.
        Glide.with(mContext).load(PoetryImagePreviewer.prepareUrl(poetry.icon)).transition(DrawableTransitionOptions.withCrossFade()).into(icon)
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun getLayoutId(): Int {
        return R.layout.item_poetry
    }
}
