/*
 * Callbacks for the input dialog; confirm receives the entered non-empty text.
 */
package com.sm.chinease.poetry.base.dialog;

public interface ICommentClickListener {
    void onCancelClicked();

    void onSureClicked(String text);
}
