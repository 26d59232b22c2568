/*
 * Base activity that subclasses call in onCreate: initTitleBar wires id_back to handleBack, and
 * setTitleText fills id_toolbar_title. The loading helpers keep at most one dialog reference.
 * loadedOnce lets updateLoadingState show it only until hideLoadingView marks the first load done.
 */
package com.sm.chinese.poetry.child;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.core.state.EmptyStateView;
import app.core.state.LoadingDialog;

/**
 * Base of the app's screens: the title bar (id_back, id_toolbar_title), the status bar, a main-thread
 * handler, a loading dialog and an empty-state view.
 */
public class FullScreenActivity extends AppCompatActivity {

    protected EmptyStateView stateView;

    /**
     * This handler is created lazily on the main looper, so worker threads can post UI work
     * through mainHandler().
     */
    private Handler mainHandler;
    private Dialog loadingDialog;
    private boolean loadedOnce;

    public Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public void initTitleBar() {
        View back = findViewById(R.id.id_back);
        if (back != null) {
            // The back button and the system back key both go through handleBack, so overriding
            // handleBack changes both.
            back.setOnClickListener(v -> handleBack());
        }
    }

    /**
     * initToolbar and setupToolbar are aliases of initTitleBar; setToolbarTitle and setPageTitle
     * are aliases of setTitleText.
     */
    public void initToolbar() {
        initTitleBar();
    }

    public void setupToolbar() {
        initTitleBar();
    }

    public void setTitleText(String title) {
        TextView titleView = findViewById(R.id.id_toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setToolbarTitle(String title) {
        setTitleText(title);
    }

    public void setPageTitle(String title) {
        setTitleText(title);
    }

    public void initFullScreen() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public void initWindow() {
        initFullScreen();
    }

    public void initStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
    }

    /**
     * Unlike initStatusBar, this variant makes the status bar transparent instead of giving it
     * colorPrimaryDark.
     */
    public void initSystemBars() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public void showLoading() {
        // A new dialog is requested only when none is showing, so repeated calls do not stack
        // dialogs.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            loadingDialog = LoadingDialog.createLoadingDialog(this);
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The reference is cleared even if the dialog was not showing, so the next showLoading
        // builds a fresh one.
        loadingDialog = null;
    }

    /**
     * Shows the loading dialog until the first load has ended.
     */
    public void updateLoadingState() {
        if (!loadedOnce) {
            showLoading();
        }
    }

    public void hideLoadingView() {
        // Once set, updateLoadingState no longer shows the dialog for the rest of this activity's
        // life.
        loadedOnce = true;
        hideLoading();
    }

    public boolean isSwipeBackEnabled() {
        return true;
    }

    public void handleBack() {
        finish();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes away, so it does not outlive its
        // window.
        hideLoading();
        super.onDestroy();
    }
}
