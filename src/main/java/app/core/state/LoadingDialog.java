/*
 * Builds and at once shows a modal loading dialog whose content is an inflated layout holding a
 * Lottie animation that loops with no end.
 */
package app.core.state;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.sm.chinese.poetry.child.R;

public class LoadingDialog {

    /**
     * 得到自定义的progressDialog
     */
    public static Dialog createLoadingDialog(Context context) {
        Dialog loadingDialog = new Dialog(context, R.style.LoadingDialog);
        // Touches outside are ignored, but it stays cancelable, so the back key can still close
        // the dialog.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        View v = View.inflate(context, R.layout.dialog_loading, null);// 得到加载view
        LottieAnimationView loadingView = v.findViewById(R.id.id_loading);

        loadingDialog.setContentView(v);

        loadingView.setRepeatMode(ValueAnimator.RESTART);
        loadingView.setRepeatCount(ValueAnimator.INFINITE);
        loadingView.setAnimation(R.raw.loading);
        loadingView.setSpeed(1);

        // The animation starts before show, and the caller receives the dialog already visible and
        // is the one to dismiss it.
        loadingView.playAnimation();
        loadingDialog.show();
        return loadingDialog;
    }
}
