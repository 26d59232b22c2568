/*
 * Renders collection records as two kinds of row. Entries whose kindId is -1 use a header layout,
 * and all others use the regular item layout. getItemViewType picks the type and
 * getLayoutIdForType maps it to a layout. bindDataToView then fills the name, the intro where the
 * layout has one, and a rounded text avatar. A header text view, where present, opens
 * CollectionDetailActivity for that collection.
 */
package app.library;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.avatar.TextAvatarDrawable;

import com.norrinix.core.views.avatar.AvatarView;
import com.s.poetry.sqlbean.SqlCollection;
import com.sm.chinease.poetry.base.LogImpl;
import com.sm.chinease.poetry.base.rview.RViewAdapter;
import com.sm.chinease.poetry.base.rview.RViewHolder;
import com.sm.chinese.poetry.child.R;
import com.sm.chinese.poetry.child.store.CollectionDetailActivity;

import java.util.List;

public class CollectionAdapter extends RViewAdapter<SqlCollection> {

    public static final String TAG = "collection adapter";

    public CollectionAdapter(Context context, List<SqlCollection> categories) {
        super(context, categories);
    }

    @Override
    public RViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // kindId -1 marks a header and gives type 1. Any other value gives type 2; for example,
        // kindId 3 gives 2 and inflates item_collection.
        if (mData.get(position).kindId == -1) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_collection;
    }

    @Override
    public int getLayoutIdForType(int viewType) {
        if (viewType == 1) {
            return R.layout.item_collection_header;
        }
        return R.layout.item_collection;
    }

    @Override
    public void bindDataToView(RViewHolder holder, int position) {
        SqlCollection info = mData.get(position);
        if (info == null) {
            return;
        }
        ((TextView)holder.itemView.findViewById(R.id.id_collection_name)).setText(info.name);
        // Only header rows are logged.
        if (getItemViewType(position) == 1) {
            LogImpl.d(TAG, "the name is : " + info.name);
        }
        // findViewById returns null when the inflated layout lacks the view, so the header click
        // and the intro are set only on layouts that contain them.
        TextView headerView = holder.itemView.findViewById(R.id.id_collection_header);
        if (headerView != null) {
            headerView.setOnClickListener(e-> openCollection(info));
        }
        TextView introView = holder.itemView.findViewById(R.id.id_collection_intro);
        if (introView != null) {
            introView.setText(info.shortDesc);
        }
        // Unlike the header and intro views, the cover is used without a null check, so every
        // layout this adapter inflates needs an ic_collection_cover view.
        AvatarView avatarView = holder.itemView.findViewById(R.id.ic_collection_cover);
        avatarView.setStyle(TextAvatarDrawable.Style.RoundRect);
        avatarView.showText(info.name, true);
    }

    /**
     * Starts the detail screen from the adapter's context and passes the collection id and name
     * under "cid" and "cname".
     */
    private void openCollection(SqlCollection collection) {
        Intent intent = new Intent(mContext, CollectionDetailActivity.class);
        intent.putExtra("cid", collection.collectionId);
        intent.putExtra("cname", collection.name);
        mContext.startActivity(intent);
    }
}
