/*
 * Receives the outcome of the input dialogs: a cancel, or the non-empty text that was entered.
 */
package app.ui.dialog;

public interface InputDialogListener {
    void onCancelClicked();
    void onSureClicked(String content);
}
