/*
 * Same flow as InputDialogHelper, except that the caller supplies the dialog title. The method
 * returns silently unless LoginGuard reports a logged-in user. It then builds a QMUI edit-text
 * dialog whose cancel and confirm actions both dismiss it before notifying the listener. The
 * confirm action passes on only non-empty text. The field is restyled after show(), once the
 * builder has created it.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.s.ads.R;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinease.poetry.base.util.EditTextUtil;

import app.ui.common.util.LoginGuard;

public class TitledInputDialogHelper {

    public static void showTitledInputDialog(Context context, String title, final InputDialogListener listener) {

        if(!LoginGuard.isLoggedIn(context)) {
            return;
        }

        final QMUIDialog.EditTextDialogBuilder dialogBuilder = new QMUIDialog.EditTextDialogBuilder(context);

        dialogBuilder
                .setTitle(title)
                .setPlaceholder("在此输入")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int which) {
                        dialog.dismiss();
                        // Cancel always reaches the listener, after the dialog has been dismissed.
                        listener.onCancelClicked();

                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int which) {

                        dialog.dismiss();
                        String input = dialogBuilder.getEditText().getText().toString();
                        // Empty text shows a tip and skips onSureClicked; the dialog is already
                        // closed at this point.
                        if(TextUtils.isEmpty(input)) {
                            Tips.tipShort(context,context.getResources().getString(R.string.please_input_content));
                            return;
                        }

                        listener.onSureClicked(input);

                    }
                }).show();

        // Restyling happens after show(): 14 sp multi-line text, at most five visible lines, and a
        // hint at the same size.
        EditText editText = dialogBuilder.getEditText();
        editText.setTextSize(14);
        editText.setSingleLine(false);
        editText.setMaxLines(5);
        EditTextUtil.setHintWithSize(editText,"在此输入",14);

    }

}
