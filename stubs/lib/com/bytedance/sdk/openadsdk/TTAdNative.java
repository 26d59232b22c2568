// A plain stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), for running under Robolectric here.
// An ad service with no ads to serve: every load answers its error callback on the main thread
// with a no-fill code, so the app's own no-ad paths run and nothing is shown.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TTAdNative {

    public static final int ERROR_NO_FILL = 20001;
    public static final String MESSAGE_NO_FILL = "没有广告";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
    }

    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_NO_FILL, MESSAGE_NO_FILL);
            }
        });
    }

    public void loadNativeExpressAd(AdSlot adSlot, final NativeExpressAdListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_NO_FILL, MESSAGE_NO_FILL);
            }
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, final RewardVideoAdListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_NO_FILL, MESSAGE_NO_FILL);
            }
        });
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }
}
