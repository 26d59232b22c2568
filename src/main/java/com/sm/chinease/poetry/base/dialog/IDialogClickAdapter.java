/*
 * Abstract no-op base for both buttons; override only the needed callbacks.
 */
package com.sm.chinease.poetry.base.dialog;

public abstract class IDialogClickAdapter implements IDialogClickListener{
    @Override
    public void onCancelClicked() {

    }

    @Override
    public void onSureClicked() {

    }
}
