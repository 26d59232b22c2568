package com.sm.chinease.poetry.base.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.EditText;

public class EditTextUtil {

    /**
     * Sets the hint in its own text size (sp), leaving the size of typed text unchanged.
     */
    public static void setHintWithSize(EditText editText, String hint, int sizeSp) {
        SpannableString spannable = new SpannableString(hint);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(sizeSp, true);
        spannable.setSpan(sizeSpan, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannedString(spannable));
    }
}
