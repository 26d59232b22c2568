/*
 * Binds each poem in the shared list to a row that shows its title and a shortened preview of its
 * content.
 */
package app.ui.author;

import android.content.Context;
import android.widget.TextView;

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
    public void bindDataToView(RViewHolder holder, int position) {
        SqlPoetry poetry = mData.get(position);
        TextView t_title = (TextView) holder.getViewById(R.id.id_item_poetry_title);
        TextView t_content = (TextView) holder.getViewById(R.id.id_item_poetry_content);

        // Each replace removes every occurrence of its literal from the title.
        String title = poetry.title.replace(" ", "").replace(" ", "");
        t_title.setText(title);
        String content = poetry.content;
        // Content of 70 or more characters is cut to its first 70 and marked with "..."; e.g. 70
        // characters become 70 plus the ellipsis, while 69 stay as they are.
        if(content.length()>=70) {
            content = content.substring(0,70);
            content+="...";
        }
        t_content.setText(content);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sample_poetry;
    }
}
