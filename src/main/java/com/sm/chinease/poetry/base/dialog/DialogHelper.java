/*
 * Static helpers that build and show dialogs, mostly through QMUI builders, and pass button or
 * item clicks on to the caller's listener. Each button handler dismisses its dialog and then calls
 * the listener; the menu handler calls the listener first. Nothing is kept between calls: each
 * call builds a fresh dialog and shows it at once. Every listener is called without a null check,
 * so callers must pass one.
 */
package com.sm.chinease.poetry.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import com.sm.chinease.poetry.base.R;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinease.poetry.base.util.EditTextUtil;

import java.util.List;

public class DialogHelper {

    /**
     * Shows a plain Dialog holding the given view, sized to the full display in pixels read from
     * system resources. Touching outside does not cancel it. The dialog is returned so the caller
     * can dismiss it later.
     */
    public static Dialog showFullScreenDialog(Context context, View view) {
        Dialog fullScreenDialog = new Dialog(context);
        fullScreenDialog.setContentView(view);
        Window window = fullScreenDialog.getWindow();
        // Width and height are written into the window's current attributes object, and only when
        // a window and its attributes exist.
        if (window != null && window.getAttributes() != null) {
            window.getAttributes().width = Resources.getSystem().getDisplayMetrics().widthPixels;
            window.getAttributes().height = Resources.getSystem().getDisplayMetrics().heightPixels;
        }
        fullScreenDialog.setCanceledOnTouchOutside(false);
        fullScreenDialog.show();
        return fullScreenDialog;
    }

    /**
     * A two-button alert with labels from the caller, where the cancel action is added before the
     * sure action.
     */
    public static void showAlertDialog(Context context, String title, String message, String sureText, String cancelText,
                                       final IDialogClickListener listener) {
        final QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
        builder.setTitle(title).setMessage(message)
                .addAction(cancelText, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        listener.onCancelClicked();
                    }
                })
                .addAction(sureText, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        listener.onSureClicked();
                    }
                })
                .show();
    }

    /**
     * The same two buttons with the fixed labels 取消 and 确定. The message is used as the title and
     * there is no body text.
     */
    public static void showAlertDialog(Context context, String message, final IDialogClickListener listener) {
        final QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
        builder.setTitle(message)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        listener.onCancelClicked();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        listener.onSureClicked();
                    }
                })
                .show();
    }

    /**
     * A one-button dialog whose only action, labelled 好, reports onSureClicked, so the listener's
     * cancel method is never called here.
     */
    public static void showSingleAlertDialog(Context context, String title, String message, final IDialogClickListener listener) {
        final QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context);
        builder.setTitle(title).setMessage(message)
                .addAction("好", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        listener.onSureClicked();
                    }
                })
                .show();
    }

    /**
     * A text-input dialog that gives the entered text to onSureClicked. The EditText it reads is
     * styled after show() below.
     */
    public static void showInputDialog(final Context context, String title, final ICommentClickListener listener) {
        final QMUIDialog.EditTextDialogBuilder mBuilder = new QMUIDialog.EditTextDialogBuilder(context);
        mBuilder
                .setTitle(title)
                .setPlaceholder("在此输入")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        listener.onCancelClicked();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        // The dialog is dismissed before the empty check, so empty input closes it
                        // with only a tip, and neither listener method is called.
                        dialog.dismiss();
                        String comment = mBuilder.getEditText().getText().toString();
                        if (TextUtils.isEmpty(comment)) {
                            Tips.tipShort(context, context.getString(R.string.please_input_content));
                            return;
                        }
                        listener.onSureClicked(comment);
                    }
                })
                .show();
        // These settings are applied after show(), on the same EditText the confirm handler reads. It
        // allows up to 5 lines, with text and hint at size 14.
        EditText editText = mBuilder.getEditText();
        editText.setTextSize(14);
        editText.setSingleLine(false);
        editText.setMaxLines(5);
        EditTextUtil.setHintWithSize(editText, "在此输入", 14);
    }

    /**
     * A menu dialog with one entry per string in items, in list order, reporting which entry was
     * clicked.
     */
    public static void showListDialog(Context context, final List<String> items, final IMenuDialogListener listener) {
        final QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(context);
        for (final String item : items) {
            builder.addItem(item, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The index comes from indexOf, so duplicate strings all report the first
                    // copy's index. For example, items [a, b, a] gives 0 for either a.
                    int position = items.indexOf(item);
                    listener.onItemClicked(position);
                    dialog.dismiss();
                }
            });
        }
        builder.show();
    }
}
