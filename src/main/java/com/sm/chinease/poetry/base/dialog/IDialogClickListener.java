/*
 * Callbacks for the two-button and single-button alert dialogs, one per button.
 */
package com.sm.chinease.poetry.base.dialog;

public interface IDialogClickListener {
    void onCancelClicked();

    void onSureClicked();
}
