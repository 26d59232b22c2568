package app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.s.ads.R;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinease.poetry.base.util.EditTextUtil;

import app.ui.common.util.LoginGuard;

public class TitledInputDialogHelper {

    public static void showTitledInputDialog(Context context, String title, final InputDialogListener listener) {

        // When not logged in this returns before building, so there is no dialog and no callback.
        if(!LoginGuard.isLoggedIn(context)) {
            return;
        }

        final c.k.a.k.e.b.e_2 dialogBuilder = new c.k.a.k.e.b.e_2(context);

        // This is the same dialog as InputDialogHelper, except the caller supplies the title.
        dialogBuilder
                .a(title)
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
                        // Empty input shows a tip and returns. The dialog was dismissed first, so
                        // no listener method fires.
                        if(TextUtils.isEmpty(input)) {
                            Tips.tipShort(context,context.getResources().getString(R.string.please_input_content));
                            return;
                        }

                        listener.onSureClicked(input);

                    }
                }).i();

        EditText editText = dialogBuilder.l();
        editText.setTextSize(14);
        // Allows several lines but shows at most five, with the hint sized 14 like the text.
        editText.setSingleLine(false);
        editText.setMaxLines(5);
        EditTextUtil.setHintWithSize(editText,"在此输入",14);

    }

}
