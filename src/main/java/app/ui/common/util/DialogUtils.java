package app.ui.common.util;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.sm.chinese.poetry.child.R;

public class DialogUtils {

    public static void showListDialog(final Context context, String[] items,
                                  final IndexCallback callback) {
        // The dialog is dismissed first. The chosen index is passed on only when callback is
        // non-null.
        new c.k.a.k.e.b.g_2(context).a(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                if(callback != null) {
                    callback.onSelect(which);
                }

            }
        }).i();
    }

    /**
     * Single-button notice. callback must be non-null and always receives true.
     */
    public static void showAlert(final Context context, String text, final BooleanCallback callback) {
        c.k.a.k.e.b.h_2 dialog = (c.k.a.k.e.b.h_2) new c.k.a.k.e.b.h_2(context)
                .a("温馨提示")
                .a((CharSequence) text)
                .a(false)
                .b(false)
                .a("好的", new c.k.a.k.e.c_2.b() {
                    @Override
                    public void onClick(c.k.a.k.e.b dialog, int which) {

                        dialog.dismiss();
                        callback.onResult(true);

                    }
                });
        dialog.i();
    }

    /**
     * callback must be non-null. It receives true for the confirm button and false for cancel.
     */
    public static void showConfirm(final Context context, String text, final BooleanCallback callback) {
        c.k.a.k.e.b.h_2 dialog = (c.k.a.k.e.b.h_2) ((c.k.a.k.e.b.h_2) new c.k.a.k.e.b.h_2(context)
                .a("温馨提示")
                .a((CharSequence) text)
                .a(false)
                .b(false)
                .a("确定", new c.k.a.k.e.c_2.b() {
                    @Override
                    public void onClick(c.k.a.k.e.b dialog, int which) {

                        dialog.dismiss();
                        callback.onResult(true);

                    }
                })).a("取消", new c.k.a.k.e.c_2.b() {
                    @Override
                    public void onClick(c.k.a.k.e.b dialog, int which) {

                        dialog.dismiss();
                        callback.onResult(false);

                    }
                });
        dialog.i();
    }

    /**
     * Works like showConfirm, but the caller supplies the title, message and both button texts.
     * callback must be non-null.
     */
    public static void showCustomConfirm(final Context context,
                                         String title,
                                         String message,
                                         String positive,
                                         String negative,
                                         final BooleanCallback callback) {
        c.k.a.k.e.b.h_2 dialog = (c.k.a.k.e.b.h_2) ((c.k.a.k.e.b.h_2) new c.k.a.k.e.b.h_2(context)
                .a(title)
                .a((CharSequence) message)
                .a(false)
                .b(false)
                .a(positive, new c.k.a.k.e.c_2.b() {
                    @Override
                    public void onClick(c.k.a.k.e.b dialog, int which) {

                        dialog.dismiss();
                        callback.onResult(true);

                    }
                })).a(negative, new c.k.a.k.e.c_2.b() {
                    @Override
                    public void onClick(c.k.a.k.e.b dialog, int which) {

                        dialog.dismiss();
                        callback.onResult(false);

                    }
                });
        dialog.i();
    }

    public static Dialog showLoading(final Context context) {

        final Dialog loadingDialog = new Dialog(context, R.style.LoadingDialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        // The back key cancels the dialog, but touches outside it do not.
        loadingDialog.setCancelable(true);

        View v = View.inflate(context, R.layout.dialog_loading, null);
        LottieAnimationView view = v.findViewById(R.id.id_loading);
        loadingDialog.setContentView(v);
        // The animation restarts forever until the dialog goes away.
        view.setRepeatMode(ValueAnimator.RESTART);
        view.setRepeatCount(ValueAnimator.INFINITE);
        view.setAnimation(R.raw.loading);
        view.setSpeed(1.0f);
        view.playAnimation();

        // The caller owns the returned dialog and must dismiss it.
        loadingDialog.show();
        return loadingDialog;
    }


    /**
     * Receives the index of the tapped list item.
     */
    public interface IndexCallback {
        void onSelect(int i);
    }

    /**
     * Receives true for the positive button and false for the negative one.
     */
    public interface BooleanCallback {
        void onResult(boolean value);
    }
}
