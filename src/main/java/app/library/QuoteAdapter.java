/*
 * Binds each quote to an item_famous row: the quote text and an attribution line built from
 * author, dynasty and poem title.
 */
package app.library;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.s.poetry.sqlbean.SqlQuote;
import com.sm.chinease.poetry.base.rview.RViewAdapter;
import com.sm.chinease.poetry.base.rview.RViewHolder;
import com.sm.chinese.poetry.child.R;

import java.util.List;

public class QuoteAdapter extends RViewAdapter<SqlQuote> {
    public QuoteAdapter(Context context, List<SqlQuote> mData) {
        super(context, mData);
    }

    @Override
    public RViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void bindDataToView(RViewHolder holder, int position) {
        SqlQuote quote = mData.get(position);
        // Rows whose quote is null or has empty text are left untouched, so the views keep what
        // they held before.
        if (quote == null || TextUtils.isEmpty(quote.quote)) {
            return;
        }
        TextView nameView = holder.itemView.findViewById(R.id.id_collection_name);
        nameView.setText(quote.quote);
        TextView authorView = holder.itemView.findViewById(R.id.id_quote_author_title);
        // Example: author "李白", dynasty "唐" and title "静夜思" give "李白[唐]《静夜思》". With no author the
        // line is just "《静夜思》", and with neither it is empty.
        String authorShow = "";
        if (quote.authorName != null) {
            authorShow = quote.authorName + "[" + quote.dynasty + "]";
        }
        if (quote.poetry != null && quote.poetry.title != null) {
            authorShow += "《" + quote.poetry.title + "》";
        }
        authorView.setText(authorShow);
        ImageView iconView = holder.itemView.findViewById(R.id.ic_collection_cover);

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_famous;
    }
}
