package com.sm.chinease.poetry.base.rview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter over a list of T. Subclasses give the item layout and bind each row; view types map to
 * layouts through getLayoutIdForType.
 */
public abstract class RViewAdapter<T> extends RecyclerView.Adapter<RViewHolder> {

    protected Context mContext;
    protected List<T> mData;

    private RView.OnItemClickListener mOnItemClickListener;
    private RView.OnItemLongClickListener mOnItemLongClickListener;
    private boolean mEnabled = true;

    /**
     * data may be null, which shows no rows.
     */
    public RViewAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.mData = data;
    }

    public abstract int getLayoutId();

    public abstract void bindDataToView(RViewHolder holder, int position);

    /**
     * Layout for a view type; every type uses getLayoutId unless overridden.
     */
    public int getLayoutIdForType(int viewType) {
        return getLayoutId();
    }

    @Override
    public RViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(getLayoutIdForType(viewType), parent, false);
        return new RViewHolder(view);
    }

    /**
     * The item listeners are set on itemView before bindDataToView, so a row that sets its own
     * click listener on itemView replaces them. They look up the listener and position at click
     * time.
     */
    @Override
    public void onBindViewHolder(RViewHolder holder, int position) {
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (mOnItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(v, pos);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (mOnItemLongClickListener != null && pos != RecyclerView.NO_POSITION) {
                mOnItemLongClickListener.onItemLongClick(v, pos);
                return true;
            }
            return false;
        });
        bindDataToView(holder, position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getDatas() {
        return mData;
    }

    public void setOnItemClickListener(RView.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(RView.OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    /**
     * Only records the flag (the Liked* lists turn it off). It does not stop the item listeners:
     * LikedPoetryClusterFragment turns it off and still sets a listener to open the tapped cluster.
     */
    public void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }

    /**
     * Defers notifyDataSetChanged to the RecyclerView's next message, so it never runs during a
     * layout or scroll pass.
     */
    public void postDelayNotifyDataSetChanged(RecyclerView recyclerView) {
        recyclerView.post(this::notifyDataSetChanged);
    }
}
