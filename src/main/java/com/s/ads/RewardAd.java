/*
 * init must run before showActiveAd, because mAdNative is null until then and loadRewardVideoAd
 * would throw. Each showActiveAd call makes a new request for one ad, and the SDK answers later
 * through the listener. An error only shows a toast, and a loaded ad is wired to the callback and
 * played at once.
 */
package com.s.ads;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.s.ads.util.TToast;

/**
 * Loads a reward video for a code id and plays it in the given activity. The callback hears when
 * the video closes and whether the reward was verified.
 */
public class RewardAd {

    public Activity mActivity;
    public TTAdNative mAdNative;

    public RewardAd(Activity activity) {
        mActivity = activity;
    }

    public void init() {
        mAdNative = TTAdManagerHolder.get().createAdNative(mActivity);
    }

    public void showActiveAd(String codeId, final IRewardAdCallback callback) {
        // Asks for exactly one ad, with 1080x1920 as the accepted image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setAdCount(1)
                .build();
        mAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // The callback is not called on an error, so the caller learns of it only through
                // the toast.
                TToast.show(mActivity, message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // A null ad or a finishing activity drops the video quietly, and the callback is
                // again never called.
                if (ad == null || mActivity.isFinishing()) {
                    return;
                }
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdClose() {
                        callback.onAdClose();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify) {
                        // The SDK's verification flag is passed through unchanged.
                        callback.onAdVerify(rewardVerify);
                    }
                });
                ad.showRewardVideoAd(mActivity);
            }
        });
    }
}
