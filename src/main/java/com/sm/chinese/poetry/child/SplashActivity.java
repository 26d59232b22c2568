/*
 * Decides what happens at app launch: privacy consent on first run, otherwise either a splash ad
 * or a direct jump to MainActivityV2. Until the "init" flag is stored, the consent panel stays up;
 * decline kills the process and confirm stores the flag and opens the main screen. On later
 * launches ADSwitcher chooses between going straight on and loading an ad with timeoutMillis as
 * the limit. Every ad outcome (error, timeout, null ad, skip, time over) goes through
 * jumpToMainIfNeeded. That method uses mainActivityLaunched so the main screen opens once, waits
 * while an ad click is pending, and leaves the held-back jump for onResume to finish.
 */
package com.sm.chinese.poetry.child;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.device.SharedPrefsHelper;
import app.core.PrivacyPolicyDialog;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.s.ads.ADSwitcher;
import com.s.ads.TTAdManagerHolder;
import com.sm.chinease.poetry.base.Tips;
import com.sm.chinease.poetry.base.network.NetworkUtil;

public class SplashActivity extends FullScreenActivity {

    public static final String TAG = "Splash";

    public static final boolean ENABLE_SPLASH_AD = true;

    public static final boolean DEBUG_SKIP_AD = false;

    /**
     * Passed as the SDK load timeout in milliseconds; 3000 means onTimeout ends the splash if no
     * ad has loaded within three seconds.
     */
    public int timeoutMillis = 3000;

    /**
     * Code id set on every AdSlot built in loadSplashAd; it selects which splash slot the SDK
     * requests.
     */
    public String adCodeId = "YOUR_SPLASH_AD_CODE_ID";

    /**
     * When true the slot also asks for an express view sized to the whole screen; when false only
     * the 1080x1920 image size is requested.
     */
    public boolean expressViewEnabled = false;

    /**
     * Created in onCreate only on the ad path, just before loadSplashAd uses it; it stays null on
     * the consent and no-ad paths.
     */
    public TTAdNative adNative = null;

    /**
     * Host for the ad's view; onSplashAdLoad checks it for null before adding to it.
     */
    public FrameLayout splashContainer = null;

    public boolean splashShown = false;

    /**
     * Set only by jumpToMainIfNeeded, so several ad callbacks, such as a skip followed by
     * time-over, open the main screen once.
     */
    public boolean mainActivityLaunched = false;

    @Override
    public void onCreate(final  Bundle savedInstancestate){
        super.onCreate(savedInstancestate);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        new Handler();
        // From Android P a WebView data directory can't be shared between processes, so a process
        // whose name differs from the package name gets its own suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getCurrentProcessName(this);
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        // On first run the consent panel stays visible and onCreate returns before any ad work;
        // the buttons below decide what happens next.
        if (!SharedPrefsHelper.INSTANCE.getBoolean2(this,"init")) {

            SpannableString privacyText = PrivacyPolicyDialog.getPrivacyText(this);
            QMUISpanTouchFixTextView privacyView = findViewById(R.id.perm_description);
            privacyView.setText(privacyText);
            privacyView.setMovementMethodDefault();
            privacyView.setSelected(true);
            final View declineView = this.findViewById(R.id.id_first_not_use);
            declineView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Declining ends the process without storing the flag, so the consent panel
                    // shows again on the next launch.
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });

            final View confirmView = this.findViewById(R.id.id_first_confirm);
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Consent goes straight to the main screen with no ad and records the flag so
                    // later launches skip this panel.
                    startMainActivity();
                    SharedPrefsHelper.INSTANCE.putBoolean2(SplashActivity.this,"init",true);
                }
            });
            return;
        }

        // With no ad for this launch, increaseTimes is called on ADSwitcher before going directly
        // to the main screen.
        if (!ADSwitcher.getInstance().shouldActiveAD(SplashActivity.this)) {
            ADSwitcher.getInstance().increaseTimes(SplashActivity.this);
            startMainActivity();
            return;
        }

        // Hides the consent panel so the splash container underneath can show the ad.
        findViewById(R.id.id_first_use_parent).setVisibility(View.GONE);


        splashContainer = findViewById(R.id.splash_container);
        adNative = TTAdManagerHolder.get().createAdNative(SplashActivity.this);

        // With no network, or if starting the load throws, the ad is skipped and the main screen
        // opens at once.
        if (NetworkUtil.hasNetwork(SplashActivity.this)) {
            try {
                loadSplashAd();
            } catch (Exception e) {
                startMainActivity();
            }
        } else {
            startMainActivity();
        }
    }

    /**
     * Example: a skip arrives while adClicked is true, so jumpHeldBack becomes true and nothing
     * launches; onResume later clears adClicked and calls again, and this time the launch happens.
     */
    private void jumpToMainIfNeeded() {
        jumpHeldBack = adClicked;
        if (!mainActivityLaunched && !adClicked) {
            Intent intent = new Intent(this, MainActivityV2.class);
            startActivity(intent);
            SplashActivity.this.finish();
            mainActivityLaunched = true;
        }
    }

    /**
     * Set by onAdClicked and cleared in onResume; while it is true jumpToMainIfNeeded does not
     * launch.
     */
    public boolean adClicked = false;

    /** Set when a jump came while an ad click was pending, so onResume makes it. */
    public boolean jumpHeldBack = false;

    /**
     * 加载开屏广告
     */
    private void loadSplashAd() {
        // Both slot variants request a 1080x1920 image; the express variant adds the full screen
        // size in pixels taken from the system display metrics.
        AdSlot adSlot;
        if (expressViewEnabled) {
            int expressViewWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
            int expressViewHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
            adSlot = new AdSlot.Builder()
                    .setCodeId(adCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(adCodeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }
        //请求广告，并在onSplashAdLoad回调
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {

            // A load error or a load that runs past timeoutMillis ends the splash.
            @Override
            public void onError(int code, String message) {
                jumpToMainIfNeeded();
            }

            @Override
            public void onTimeout() {
                jumpToMainIfNeeded();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                if (ad == null) {
                    jumpToMainIfNeeded();
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The ad view is added only if the container exists and the activity isn't
                // finishing; otherwise, or if adding throws, the splash ends. The interaction
                // listener below is still attached in both cases.
                if (view != null && splashContainer != null && !isFinishing()) {
                    //把SplashView 添加到ViewGroup中
                    splashContainer.removeAllViews();
                    try {
                        splashContainer.addView(view);
                    } catch (Exception e) {
                        jumpToMainIfNeeded();
                    }
                } else {
                    //跳转主页面
                    jumpToMainIfNeeded();
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        adClicked = true;
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    // Skipping and the ad's countdown running out both end the splash; if a click
                    // is pending the jump waits for onResume.
                    @Override
                    public void onAdSkip() {
                        jumpToMainIfNeeded();
                    }

                    @Override
                    public void onAdTimeOver() {
                        jumpToMainIfNeeded();
                    }
                });
                // 4: 下载类广告
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // Kept per listener so the downloading toast shows on the first progress
                        // callback only, not on every one.
                        public boolean tipShown = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!tipShown) {
                                showTip("下载中...");
                                tipShown = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }


            }


        }, timeoutMillis);
    }

    private void showTip(String tip) {
        Tips.tipShort(this, tip);
    }

    /**
     * Plain jump used on the consent, no-ad and load-failure paths; it reads neither
     * mainActivityLaunched nor adClicked and doesn't set the former.
     */
    private void startMainActivity() {
        Intent intent = new Intent(this, MainActivityV2.class);
        startActivity(intent);
        finish();
    }

    /**
     * Finds this process's name by matching the current pid among the running app processes; it
     * returns null for a null context or when no entry matches.
     */
    private String getCurrentProcessName(Context context) {
        if (context == null) return null;

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == android.os.Process.myPid()) {
                return appProcess.processName;
            }
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears a pending ad click once the user comes back. A skip or time-over that came during
        // the click was held back and is not sent again, so the jump is made here.
        if (adClicked){
            adClicked = false;
            if (jumpHeldBack)
                jumpToMainIfNeeded();
        }
    }


}
