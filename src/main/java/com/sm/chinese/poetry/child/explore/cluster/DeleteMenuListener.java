/*
 * Receives the choice from the long-press menu. Picking index 0, the menu's only entry, opens a
 * yes/no confirmation whose DeleteConfirmListener keeps this object so it can later remove the
 * poem.
 */
package com.sm.chinese.poetry.child.explore.cluster;

import app.ui.common.util.DialogUtils;

import com.s.poetry.sqlbean.SqlPoetry;

public class DeleteMenuListener implements DialogUtils.IndexCallback {
    public final PoetryLongClickListener listener;
    public final SqlPoetry poetry;

    public DeleteMenuListener(PoetryLongClickListener longClickListener, SqlPoetry poetry) {
        this.listener = longClickListener;
        this.poetry = poetry;
    }

    @Override
    public void onSelect(int index) {
        if(index == 0) {
            DialogUtils.showConfirm(listener.activity,
                    "确定要从诗集中删除"
                            + "码?",
                    new DeleteConfirmListener(this));
        }
    }
}
