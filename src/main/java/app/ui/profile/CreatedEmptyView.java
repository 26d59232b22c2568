/*
 * Adds two preset messages to the empty-state view. Each loads a string resource through the
 * root's context, sets it as the text and makes the root visible.
 */
package app.ui.profile;

import android.view.View;

import app.core.state.EmptyStateView;

import com.sm.chinese.poetry.child.R;

public class CreatedEmptyView extends EmptyStateView {
    public CreatedEmptyView(View rootView) {
        super(rootView);
    }

    public void showCreatedEmpty() {
        String txt = rootView.getContext().getString(R.string.tips_created_empty);
        setText(txt);
        show();
    }

    public void showNetworkError() {
        String text = rootView.getContext().getString(R.string.tips_network_bad);
        setText(text);
        show();
    }
}
