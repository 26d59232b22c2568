/*
 * Empty comment callbacks, so subclasses override only the ones they need.
 */
package com.sm.chinease.poetry.base.dialog;

public class CommentClickAdapter implements ICommentClickListener {
    @Override
    public void onCancelClicked() {

    }

    @Override
    public void onSureClicked(String text) {

    }
}
