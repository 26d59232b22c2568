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

import c.k.a.k.e.b;
import c.k.a.k.e.c_2;

import com.sm.chinease.poetry.base.R;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinease.poetry.base.util.EditTextUtil;

import java.util.List;

public class DialogHelper {

    /**
     * The window is sized to the whole display from system metrics before show() is called. A tap
     * outside does not close it.
     */
    public static Dialog showFullScreenDialog(Context context, View view) {
        Dialog fullScreenDialog = new Dialog(context);
        fullScreenDialog.setContentView(view);
        Window window = fullScreenDialog.getWindow();
        if (window != null && window.getAttributes() != null) {
            window.getAttributes().width = Resources.getSystem().getDisplayMetrics().widthPixels;
            window.getAttributes().height = Resources.getSystem().getDisplayMetrics().heightPixels;
        }
        fullScreenDialog.setCanceledOnTouchOutside(false);
        fullScreenDialog.show();
        return fullScreenDialog;
    }

    /**
     * listener must be non-null. Each button dismisses the dialog first, then calls the listener.
     */
    public static void showAlertDialog(Context context, String title, String message, String sureText, String cancelText,
                                       final IDialogClickListener listener) {
        final b.h_2 builder = new b.h_2(context);
        builder.a(title).a((CharSequence) message)
                .a(cancelText, new c_2.b() {
                    @Override
                    public void onClick(b dialog, int index) {
                        dialog.dismiss();
                        listener.onCancelClicked();
                    }
                })
                .a(sureText, new c_2.b() {
                    @Override
                    public void onClick(b dialog, int index) {
                        dialog.dismiss();
                        listener.onSureClicked();
                    }
                })
                .i();
    }

    public static void showAlertDialog(Context context, String message, final IDialogClickListener listener) {
        final b.h_2 builder = new b.h_2(context);
        builder.a(message)
                .a("取消", new c_2.b() {
                    @Override
                    public void onClick(b dialog, int index) {
                        dialog.dismiss();
                        listener.onCancelClicked();
                    }
                })
                .a("确定", new c_2.b() {
                    @Override
                    public void onClick(b dialog, int index) {
                        dialog.dismiss();
                        listener.onSureClicked();
                    }
                })
                .i();
    }

    /**
     * There is only one button, so onCancelClicked is never called from here.
     */
    public static void showSingleAlertDialog(Context context, String title, String message, final IDialogClickListener listener) {
        final b.h_2 builder = new b.h_2(context);
        builder.a(title).a((CharSequence) message)
                .a("好", new c_2.b() {
                    @Override
                    public void onClick(b dialog, int index) {
                        dialog.dismiss();
                        listener.onSureClicked();
                    }
                })
                .i();
    }

    public static void showInputDialog(final Context context, String title, final ICommentClickListener listener) {
        final b.e_2 mBuilder = new b.e_2(context);
        mBuilder
                .a(title)
                .b("在此输入")
                .e(InputType.TYPE_CLASS_TEXT)
                .a("取消", new c_2.b() {
                    @Override
                    public void onClick(b dialog, int index) {
                        dialog.dismiss();
                        listener.onCancelClicked();
                    }
                })
                .a("确定", new c_2.b() {
                    @Override
                    public void onClick(b dialog, int index) {
                        // The dialog is dismissed before the empty check. Empty input therefore
                        // closes it with a tip, and the listener gets neither callback.
                        dialog.dismiss();
                        String comment = mBuilder.l().getText().toString();
                        if (TextUtils.isEmpty(comment)) {
                            Tips.tipShort(context, context.getString(R.string.please_input_content));
                            return;
                        }
                        listener.onSureClicked(comment);
                    }
                })
                .i();
        // These settings are applied after i(), on the same EditText the confirm handler reads. It
        // allows up to 5 lines, with text and hint at size 14.
        EditText editText = mBuilder.l();
        editText.setTextSize(14);
        editText.setSingleLine(false);
        editText.setMaxLines(5);
        EditTextUtil.setHintWithSize(editText, "在此输入", 14);
    }

    public static void showListDialog(Context context, final List<String> items, final IMenuDialogListener listener) {
        final b.g_2 builder = new b.g_2(context);
        // items must be non-null. An empty list adds no entries.
        for (final String item : items) {
            builder.a(item, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // indexOf returns the first match, so duplicate items all report the first
                    // position. Here the listener runs before dismiss.
                    int position = items.indexOf(item);
                    listener.onItemClicked(position);
                    dialog.dismiss();
                }
            });
        }
        builder.i();
    }
}
