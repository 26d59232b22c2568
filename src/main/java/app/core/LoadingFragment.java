/*
 * Fragment helpers for a loading dialog that loops a Lottie animation, an empty-state view looked
 * up by id, and paused and destroyed flags kept in step with the lifecycle. showEmptyView and
 * hideEmptyView do nothing until bindEmptyView has found the view. dismissLoading reaches only the
 * dialog from the latest showLoading call.
 */
package app.core;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.core.state.EmptyStateView;
import app.ui.common.util.DelayedFlag;

import com.airbnb.lottie.LottieAnimationView;
import com.sm.chinease.poetry.base.working.WorkingState;
import com.sm.chinese.poetry.child.R;

public class LoadingFragment extends Fragment {
    public DelayedFlag state = new DelayedFlag();
    public WorkingState workingState = new WorkingState();
    public Dialog loadingDialog;
    public View emptyView;
    public EmptyStateView presenter;
    public boolean paused = false;
    public boolean destroyed = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * Looks up id_empty under the given root and hides it at once. It returns null when the layout
     * has no such view, and the later show and hide calls then do nothing.
     */
    public View bindEmptyView(View view) {
        emptyView = view.findViewById(R.id.id_empty);
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        return emptyView;
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }

    public void showEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void showLoading() {
        // Each call builds a new dialog and overwrites the field, so a dialog from an earlier call
        // can no longer be closed through dismissLoading.
        loadingDialog = new Dialog(getActivity(), R.style.LoadingDialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        // The back key can cancel the dialog, but a touch outside it cannot.
        loadingDialog.setCancelable(true);
        View v = View.inflate(getActivity(), R.layout.dialog_loading, null);
        LottieAnimationView iv = v.findViewById(R.id.id_loading);
        loadingDialog.setContentView(v);
        iv.setRepeatMode(ValueAnimator.RESTART);
        iv.setRepeatCount(ValueAnimator.INFINITE);
        // The animation is set after the content view is attached and loops until the dialog goes
        // away.
        iv.setAnimation(R.raw.loading);
        iv.setSpeed(1.f);
        iv.playAnimation();
        loadingDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
        // destroyed is cleared here as well, so after a resume both flags read false.
        destroyed = false;
    }

    public void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }
}
