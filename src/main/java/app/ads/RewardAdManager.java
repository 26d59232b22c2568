/*
 * Holds one shared reward-ad wrapper for the app; initAd must be called with an activity first,
 * since showRewardAd uses the rewardAd it creates.
 */
package app.ads;

import android.app.Activity;

import com.s.ads.IRewardAdCallback;
import com.s.ads.RewardAd;

public class RewardAdManager {

    public RewardAd rewardAd;

    public static RewardAdManager instance = new RewardAdManager();

    public static RewardAdManager getInstance() {
        return instance;
    }

    public void initAd(Activity activity) {
        rewardAd = new RewardAd(activity);
        rewardAd.init();
    }

    /**
     * A null callback is replaced with one whose handlers do nothing, so the ad can still be shown
     * without a listener.
     */
    public void showRewardAd(IRewardAdCallback adCallback) {
        if (adCallback == null) {
            adCallback = new IRewardAdCallback() {
                @Override
                public void onAdClose() {

                }

                @Override
                public void onAdVerify(boolean isValid) {

                }
            };
        }
        rewardAd.showActiveAd("YOUR_REWARD_AD_CODE_ID", adCallback);
    }
}
