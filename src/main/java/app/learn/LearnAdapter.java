/*
 * Draws the list that LearnFragment builds. The row type comes only from the position and picks
 * one of three layouts. bindDataToView fills the stats header from the LearnStats object in the
 * first item's extra. It sets each section title and makes it open LearnDetailActivity with that
 * title's view type. Each poetry row shows author, middle point and title, and opens
 * PoetrySummaryActivity. The timer drawable is loaded once, in the constructor, and is drawn only
 * on plan rows.
 */
package app.learn;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.s.ads.R;
import com.sm.chinease.poetry.base.rview.RViewAdapter;
import com.sm.chinease.poetry.base.rview.RViewHolder;
import com.sm.chinese.poetry.child.PoetrySummaryActivity;
import com.sm.chinese.poetry.child.learn.LearnDetailActivity;

import java.util.List;

public class LearnAdapter extends RViewAdapter<LearnItem> {
    /**
     * Shared by every plan row, so binding never reloads the drawable.
     */
    public Drawable timerIcon;

    public LearnAdapter(Context context, List<LearnItem> items) {
        super(context, items);
        timerIcon = context.getResources().getDrawable(R.drawable.round_timer_black_24);
    }

    @Override
    public void bindDataToView(RViewHolder holder, int position) {
        final LearnItem item = mData.get(position);
        // Taken from the position, not from item.type, so header handling depends on the list
        // keeping its fixed order.
        final int viewType = getItemViewType(position);
        if (viewType == LearnFragment.TYPE_DAYS_HEADER) {
            // extra stays null until LearnFragment.refreshLearnDays stores the stats, and until
            // then the header keeps its layout text.
            if (item.extra != null) {
                LearnStatsHelper.LearnStats stats = (LearnStatsHelper.LearnStats) item.extra;
                holder.setText(com.sm.chinese.poetry.child.R.id.id_learn_days, String.valueOf(stats.totalDays));
                holder.setText(com.sm.chinese.poetry.child.R.id.id_learn_poetry_count, String.valueOf(stats.readCount));
            }
        } else if (viewType == LearnFragment.TYPE_PLAN_HEADER ||
                viewType == LearnFragment.TYPE_LEARNED_HEADER ||
                viewType == LearnFragment.TYPE_HISTORY_HEADER) {
            holder.setText(com.sm.chinese.poetry.child.R.id.id_learn_title, item.title);
            holder.setOnClickListener(com.sm.chinese.poetry.child.R.id.id_learn_title, v -> {
                Intent intent = new Intent(mContext, LearnDetailActivity.class);
                // The extra is the header's view type, for example 4 for the history title, so the
                // detail screen knows which section to show.
                intent.putExtra("type", viewType);
                mContext.startActivity(intent);
            });
        } else {
            // Fetched directly because its compound drawables are set below, which holder.setText
            // does not cover.
            TextView titleView = holder.itemView.findViewById(com.sm.chinese.poetry.child.R.id.id_item_content);
            if (item.poetry != null) {
                holder.setText(com.sm.chinese.poetry.child.R.id.id_item_content,
                        item.poetry.authorName + mContext.getString(com.sm.chinese.poetry.child.R.string.middle_point) + item.poetry.title);
                // Uses item.type because every poetry row has view type TYPE_ITEM (5); only
                // item.type tells 20 (plan) from 30 or 40.
                if (item.type == LearnFragment.TYPE_PLAN_ITEM) {
                    titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, timerIcon, null);
                } else {
                    // Holders are reused across rows, so each branch sets the end drawable
                    // explicitly rather than keeping whatever the previous row showed.
                    titleView.setCompoundDrawables(null, null, null, null);
                }
            } else {
                // Slots that no load has filled, or that lie past the loaded count, show three
                // dots.
                holder.setText(com.sm.chinese.poetry.child.R.id.id_item_content, "...");
                titleView.setCompoundDrawables(null, null, null, null);
            }
            // poetry is checked at click time on the same item object, so an empty slot ignores
            // taps and a slot filled later opens its current poetry.
            titleView.setOnClickListener(v -> {
                if (item.poetry != null) {
                    Intent intent = new Intent(mContext, PoetrySummaryActivity.class);
                    intent.putExtra("poetry", item.poetry);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getLayoutIdForType(int viewType) {
        // The days header has its own layout; the three section titles share one layout; every
        // other row uses the item layout.
        if (viewType == LearnFragment.TYPE_DAYS_HEADER) {
            return com.sm.chinese.poetry.child.R.layout.item_learn_header;
        } else if (viewType == LearnFragment.TYPE_PLAN_HEADER || viewType == LearnFragment.TYPE_LEARNED_HEADER || viewType == LearnFragment.TYPE_HISTORY_HEADER) {
            return com.sm.chinese.poetry.child.R.layout.item_learn_normal_header;
        }
        return com.sm.chinese.poetry.child.R.layout.item_learn_item;
    }

    // Headers sit at fixed positions of the list built by LearnFragment.
    @Override
    public int getItemViewType(int position) {
        // For example, position 8 is the first history slot and returns TYPE_ITEM. Adding or
        // removing slots in LearnFragment.loadItems means moving 7 and 13 here.
        if (position == 0) return LearnFragment.TYPE_DAYS_HEADER;
        else if (position == 1) return LearnFragment.TYPE_PLAN_HEADER;
        else if (position == 7) return LearnFragment.TYPE_HISTORY_HEADER;
        else if (position == 13) return LearnFragment.TYPE_LEARNED_HEADER;
        return LearnFragment.TYPE_ITEM;
    }
}
