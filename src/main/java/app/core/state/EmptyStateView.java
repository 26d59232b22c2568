/*
 * Wraps an inflated empty-state layout. The constructor finds its text child once, and callers
 * then set the message, show or hide the root, or put a click handler on the whole root.
 */
package app.core.state;

import android.view.View;
import android.widget.TextView;

import com.sm.chinese.poetry.child.R;

public class EmptyStateView {
    public View rootView;
    public TextView textView;

    public EmptyStateView(View rootView) {
        this.rootView = rootView;
        textView = rootView.findViewById(R.id.id_empty_text);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        rootView.setOnClickListener(listener);
    }

    public void showText(String text) {
        setText(text);
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden empty view takes no layout space beside the list.
     */
    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public String getText() {
        return textView.getText().toString();
    }
}
