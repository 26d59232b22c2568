/*
 * Builds its view in code, with no layout file, when the dialog is created: a vertical list of the
 * ad's reasons, wrapped in a scroll view. Each row's click handler closes the dialog and then
 * reports that row's reason. The listener can be set or replaced any time before a tap, because it
 * is read only at click time.
 */
package com.s.ads;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

import java.util.List;

/**
 * Lists the reasons an ad offers for dismissing it. Tapping one closes the dialog and reports the
 * chosen reason to the OnDislikeItemClick.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {

    /**
     * Read once, in onCreate, and the rows follow its order. An empty list gives an empty dialog,
     * and a null one throws in the loop.
     */
    public List<FilterWord> mWords;
    public OnDislikeItemClick mOnDislikeItemClick;

    public DislikeDialog(Context context, List<FilterWord> words) {
        super(context);
        mWords = words;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // Converts 16 dp to pixels for the current density, e.g. 16 at density 2.75 gives 44, and
        // uses it on all four sides of each row.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // word is final so that each anonymous listener captures its own row's reason rather than
        // the loop's last one.
        for (final FilterWord word : mWords) {
            TextView item = new TextView(context);
            item.setText(word.getName());
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed first, so with no listener set a tap still closes
                    // it.
                    dismiss();
                    if (mOnDislikeItemClick != null) {
                        mOnDislikeItemClick.onItemClick(word);
                    }
                }
            });
            list.addView(item);
        }
        // The scroll view keeps a long list of reasons reachable on a short screen.
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(list);
        setContentView(scrollView);
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }
}
