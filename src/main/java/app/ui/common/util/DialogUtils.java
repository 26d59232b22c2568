/*
 * Shows QMUI dialogs and hands the user's choice back through two small callback interfaces: a
 * menu reports the picked index, while alerts and confirms report true or false. Message dialogs
 * ignore back and outside taps, so a button is the only way out, and it dismisses the dialog
 * before it calls the callback. showLoading is separate: it returns a looping Lottie dialog that
 * the caller must dismiss.
 */
package app.ui.common.util;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.sm.chinese.poetry.child.R;

public class DialogUtils {

    public static void showListDialog(final Context context, String[] items,
                                  final IndexCallback callback) {
        // which is the zero-based index into items, and a null callback just closes the menu.
        new QMUIDialog.MenuDialogBuilder(context).addItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                if(callback != null) {
                    callback.onSelect(which);
                }

            }
        }).show();
    }

    public static void showAlert(final Context context, String text, final BooleanCallback callback) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("温馨提示")
                .setMessage(text)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addAction("好的", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int which) {

                        dialog.dismiss();
                        // The alert has one button and always reports true; unlike showListDialog,
                        // callback must not be null here.
                        callback.onResult(true);

                    }
                });
        builder.show();
    }

    public static void showConfirm(final Context context, String text, final BooleanCallback callback) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("温馨提示")
                .setMessage(text)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int which) {

                        dialog.dismiss();
                        // The first action reports true and the second reports false.
                        callback.onResult(true);

                    }
                }).addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int which) {

                        dialog.dismiss();
                        callback.onResult(false);

                    }
                });
        builder.show();
    }

    /**
     * Works like showConfirm but takes a caller-supplied title and button labels; the positive
     * button reports true and the negative one false.
     */
    public static void showCustomConfirm(final Context context,
                                         String title,
                                         String message,
                                         String positive,
                                         String negative,
                                         final BooleanCallback callback) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addAction(positive, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int which) {

                        dialog.dismiss();
                        callback.onResult(true);

                    }
                }).addAction(negative, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int which) {

                        dialog.dismiss();
                        callback.onResult(false);

                    }
                });
        builder.show();
    }

    public static Dialog showLoading(final Context context) {

        final Dialog loadingDialog = new Dialog(context, R.style.LoadingDialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Back can cancel the loading dialog, but a tap outside it cannot.
        loadingDialog.setCancelable(true);

        View v = View.inflate(context, R.layout.dialog_loading, null);
        LottieAnimationView view = v.findViewById(R.id.id_loading);
        loadingDialog.setContentView(v);
        // RESTART with an INFINITE count loops the raw loading animation from its start until the
        // dialog is gone.
        view.setRepeatMode(ValueAnimator.RESTART);
        view.setRepeatCount(ValueAnimator.INFINITE);
        view.setAnimation(R.raw.loading);
        view.setSpeed(1.0f);
        view.playAnimation();

        loadingDialog.show();
        // The shown dialog is returned so the caller can dismiss it when the work is done.
        return loadingDialog;
    }


    /**
     * Receives the zero-based position of the tapped menu item.
     */
    public interface IndexCallback {
        void onSelect(int index);
    }

    /**
     * Receives true for the confirming button and false for the cancelling one.
     */
    public interface BooleanCallback {
        void onResult(boolean value);
    }
}
