/*
 * Receives the zero-based index of the tapped menu entry.
 */
package com.sm.chinease.poetry.base.dialog;

public interface IMenuDialogListener {
    void onItemClicked(int position);
}
