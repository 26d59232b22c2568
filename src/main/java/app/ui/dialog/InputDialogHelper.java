package app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.s.ads.R;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinease.poetry.base.util.EditTextUtil;

import app.ui.common.util.LoginGuard;

public class InputDialogHelper {

    public static void showInputDialog(final Context context,final InputDialogListener listener) {

        // Without a login the dialog never opens and the listener gets no callback at all.
        if(!LoginGuard.isLoggedIn(context)) {
            return;
        }

        final c.k.a.k.e.b.e_2 dialogBuilder = new c.k.a.k.e.b.e_2(context);
        dialogBuilder
                .a("您的高见")
                .b("在此输入")
                .e(1)
                .a("取消", new c.k.a.k.e.c_2.b() {
                    @Override
                    public void onClick(c.k.a.k.e.b dialog, int which) {

                        dialog.dismiss();
                        listener.onCancelClicked();

                    }
                })
                .a("确定", new c.k.a.k.e.c_2.b() {
                    @Override
                    public void onClick(c.k.a.k.e.b dialog, int which) {
                        dialog.dismiss();
                        String input = dialogBuilder.l().getText().toString();
                        // Empty text only shows a tip. The dialog was already dismissed, so
                        // neither listener method fires.
                        if(TextUtils.isEmpty(input)) {
                            Tips.tipShort(context,context.getResources().getString(R.string.please_input_content));
                            return;
                        }

                        listener.onSureClicked(input);

                    }
                }).i();

        EditText editText = dialogBuilder.l();
        editText.setTextSize(14);
        // Multi-line input shows at most five lines, and the hint gets the same size 14 as the
        // text.
        editText.setSingleLine(false);
        editText.setMaxLines(5);
        EditTextUtil.setHintWithSize(editText,"在此输入",14);

    }
}
