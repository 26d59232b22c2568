/*
 * Holds one row of the learn list: a type code from LearnFragment, an optional section title, an
 * optional poetry and an untyped extra. The header factories set a localized title and no poetry.
 * The slot factories set a poetry and no title.
 */
package app.learn;

import app.resource.ToastHelper;

import com.s.poetry.sqlbean.SqlPoetry;
import com.sm.chinese.poetry.child.R;

public class LearnItem {
    public String title;
    /**
     * The -1 is always overwritten, since the only constructor assigns type.
     */
    public int type = -1;
    public SqlPoetry poetry;

    /**
     * Only the days header uses this; it holds a LearnStats that LearnAdapter and LearnFragment
     * cast back.
     */
    public Object extra;

    public LearnItem(int type, String title, SqlPoetry item) {
        this.type = type;
        this.title = title;
        this.poetry = item;
    }

    public static LearnItem createDaysHeader() {
        return new LearnItem(LearnFragment.TYPE_DAYS_HEADER, null, null);
    }

    public static LearnItem createPlanHeader() {
        return new LearnItem(LearnFragment.TYPE_PLAN_HEADER, ToastHelper.getString(R.string.learn_plan), null);
    }

    public static LearnItem createPlanItem(SqlPoetry item) {
        return new LearnItem(LearnFragment.TYPE_PLAN_ITEM, null, item);
    }

    public static LearnItem createLearnedHeader() {
        return new LearnItem(LearnFragment.TYPE_LEARNED_HEADER, ToastHelper.getString(R.string.already_learned), null);
    }

    public static LearnItem createLearnedItem(SqlPoetry item) {
        return new LearnItem(LearnFragment.TYPE_LEARNED_ITEM, null, item);
    }

    public static LearnItem createHistoryHeader() {
        return new LearnItem(LearnFragment.TYPE_HISTORY_HEADER, ToastHelper.getString(R.string.read_history), null);
    }

    public static LearnItem createHistoryItem(SqlPoetry item) {
        return new LearnItem(LearnFragment.TYPE_HISTORY_ITEM, null, item);
    }
}
