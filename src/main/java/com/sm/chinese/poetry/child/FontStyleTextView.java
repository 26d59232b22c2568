package com.sm.chinese.poetry.child;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView drawn in the app's Kaiti font, the same asset the summary page uses for its pinyin
 * text. The typeface is loaded once and shared.
 */
public class FontStyleTextView extends TextView {

    public static final String FONT_PATH = "fonts/pinyinkaiti.ttc";

    private static Typeface sTypeface;

    public FontStyleTextView(Context context) {
        this(context, null);
    }

    public FontStyleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public FontStyleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(loadTypeface(context));
    }

    private static synchronized Typeface loadTypeface(Context context) {
        if (sTypeface == null) {
            sTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), FONT_PATH);
        }
        return sTypeface;
    }
}
