/*
 * Extends EmptyStateView with two shortcuts: one sets the empty-poem text and one sets the
 * bad-network text, each read through the root view's context, and both then show the view.
 */
package app.net.cluster;

import android.view.View;

import app.core.state.EmptyStateView;

import com.sm.chinese.poetry.child.R;

public class TipsViewHolder extends EmptyStateView {
    public TipsViewHolder(View root) {
        super(root);
    }

    public void showEmpty() {
        setText(rootView.getContext().getString(R.string.tips_empty_poetry));
        show();
    }

    public void showNetworkError() {
        setText(rootView.getContext().getString(R.string.tips_network_bad));
        show();
    }
}
