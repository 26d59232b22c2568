/*
 * Holds what every search fragment shares: the mode string, the tips view, and the tap and
 * load-more listeners. Empty-view calls do nothing until a subclass sets presenter.
 */
package app.search;

import android.text.TextUtils;
import android.widget.TextView;

import app.core.LoadingFragment;

/**
 * 搜索Fragment基类
 */
public abstract class SearchFragmentBase extends LoadingFragment
        implements PoetryListListener {
    
    public String type;
    public TextView tipsView;
    public PoetryClickListener clickListener;
    public LoadMoreRequestListener loadMoreListener;



    public void setLoadMoreListener(LoadMoreRequestListener listener) {
        this.loadMoreListener = listener;
    }

    public void hideEmptyState() {
        if (presenter != null) {
            presenter.hide();
        }
    }

    public boolean isAppreciate() {
        // Only the exact string "appreciate" selects appreciate mode; a null type does not.
        return TextUtils.equals(type, "appreciate");
    }

    public void showEmptyState() {
        if (presenter != null) {
            presenter.show();
        }
    }

    public void setClickListener(PoetryClickListener listener) {
        this.clickListener = listener;
    }

    public void setType(String type) {
        this.type = type;
    }


}
