/*
 * Handles the answer to the delete confirmation. On yes, it reaches through the menu listener to
 * its list activity and removes that listener's poem from the cluster; a no does nothing.
 */
package com.sm.chinese.poetry.child.explore.cluster;

import app.ui.common.util.DialogUtils;

public class DeleteConfirmListener implements DialogUtils.BooleanCallback {
    public final DeleteMenuListener menuListener;

    public DeleteConfirmListener(DeleteMenuListener deleteMenuListener) {
        this.menuListener = deleteMenuListener;
    }

    @Override
    public void onResult(boolean yes) {
        if(yes) {
            menuListener.listener.activity.removePoetryFromCluster(menuListener.poetry);
        }
    }
}
