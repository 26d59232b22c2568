/*
 * Binds each SqlPoetry to one item layout. The title has spaces removed. Dynasty and author are
 * joined by the middle-point string. The content is cut to seventy characters plus an ellipsis.
 * The icon is loaded through Glide.
 */
package app.learn;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.s.poetry.sqlbean.SqlPoetry;
import com.sm.chinease.poetry.base.rview.RViewAdapter;
import com.sm.chinease.poetry.base.rview.RViewHolder;
import com.sm.chinese.poetry.child.R;

import java.util.List;

public class PoetryListAdapter extends RViewAdapter<SqlPoetry> {

    public PoetryListAdapter(Context context, List<SqlPoetry> data) {
        super(context, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_poetry;
    }

    @Override
    public void bindDataToView(RViewHolder holder, int position) {
        SqlPoetry poetry = mData.get(position);
        // A null row returns early, so a reused holder keeps the previous row's text and image.
        if(poetry == null)
            return;
        ImageView icon = (ImageView) holder.getViewById(R.id.id_item_poetry_icon);
        TextView title = (TextView) holder.getViewById(R.id.id_item_poetry_title);
        TextView authorName = (TextView) holder.getViewById(R.id.id_item_poetry_author_name);
        TextView content = (TextView) holder.getViewById(R.id.id_item_poetry_content);

        title.setText(poetry.title.replace(" ", "").replace(" ", ""));
        authorName.setText(poetry.dynasty + mContext.getResources().getString(R.string.middle_point) + poetry.authorName);
        String poetryContent = poetry.content;
        // The test is >=, so content of exactly 70 characters still becomes 70 characters plus
        // "...", while 69 characters are shown whole.
        if(poetryContent.length() >= 70){
            poetryContent = poetryContent.substring(0, 70) + "...";
        }
        content.setText(poetryContent);
        // poetry.icon is appended as a path to a fixed media host, and the placeholder shows until
        // Glide finishes loading.
        Glide.with(mContext).load("https://media.example:4455" + poetry.icon).placeholder(R.drawable.about_us).into(icon);
    }
}
