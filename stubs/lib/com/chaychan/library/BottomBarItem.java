// A plain stand-in for the BottomBarLayout library (com.chaychan.library), for running under Robolectric here.
// One item of a bottom bar; the app only names the type and asks for its icon view.
package com.chaychan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class BottomBarItem extends LinearLayout {

    private final ImageView imageView;

    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView);
    }

    public ImageView getImageView() {
        return imageView;
    }
}
