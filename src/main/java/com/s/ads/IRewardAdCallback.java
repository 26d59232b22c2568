/*
 * RewardAd passes the video's close and its verification result here.
 */
package com.s.ads;

public interface IRewardAdCallback {
    void onAdClose();

    void onAdVerify(boolean isValid);
}
