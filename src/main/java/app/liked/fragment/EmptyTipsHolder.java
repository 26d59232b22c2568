/*
 * Empty-state panel for the liked lists: each method sets a network-error or empty-content message
 * from string resources, then shows the panel through the inherited show call.
 */
package app.liked.fragment;

import android.view.View;

import app.core.state.EmptyStateView;

import com.sm.chinese.poetry.child.R;

public class EmptyTipsHolder extends EmptyStateView {

    public EmptyTipsHolder(View rootView) {
        super(rootView);
    }

    public void showNetworkError() {
        setText(rootView.getContext().getString(R.string.tips_network_bad));
        show();
    }

    public void showContentEmpty() {
        setText(rootView.getContext().getString(R.string.tips_content_empty));
        show();
    }
}
