/*
 * Shows a QMUI edit-text dialog with a fixed title to a logged-in user and reports either a cancel
 * or the typed text to an InputDialogListener. When the login check fails, the method returns
 * without showing a dialog or calling the listener. The builder is kept in a final local so the
 * confirm action can read its EditText after the dialog is built. The field is restyled only after
 * show(), once the builder has created it.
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

public class InputDialogHelper {

    public static void showInputDialog(final Context context,final InputDialogListener listener) {

        if(!LoginGuard.isLoggedIn(context)) {
            return;
        }

        final QMUIDialog.EditTextDialogBuilder dialogBuilder = new QMUIDialog.EditTextDialogBuilder(context);
        dialogBuilder
                .setTitle("您的高见")
                .setPlaceholder("在此输入")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int which) {

                        dialog.dismiss();
                        // The dialog is dismissed before the listener is told, for cancel and
                        // confirm alike.
                        listener.onCancelClicked();

                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int which) {
                        dialog.dismiss();
                        String input = dialogBuilder.getEditText().getText().toString();
                        // Empty input shows a tip and returns without onSureClicked. The dialog is
                        // already dismissed, so the user must reopen it to try again.
                        if(TextUtils.isEmpty(input)) {
                            Tips.tipShort(context,context.getResources().getString(R.string.please_input_content));
                            return;
                        }

                        listener.onSureClicked(input);

                    }
                }).show();

        // After show(): 14 sp text, multi-line up to five visible lines, and a hint set at the
        // same 14 sp size.
        EditText editText = dialogBuilder.getEditText();
        editText.setTextSize(14);
        editText.setSingleLine(false);
        editText.setMaxLines(5);
        EditTextUtil.setHintWithSize(editText,"在此输入",14);

    }
}
