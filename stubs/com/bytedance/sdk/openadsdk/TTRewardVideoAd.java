// Stand-in for the ad SDK's TTRewardVideoAd (com.bytedance.sdk.openadsdk): not served by any registry.
// Plain: showing reports onAdShow, onVideoComplete, onAdClose; it never verifies or grants a reward
// and never plays again.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public class TTRewardVideoAd {
    // Keys for reading a reward Bundle; the stand-in never sends one.
    public static final String REWARD_EXTRA_KEY_REWARD_NAME = "reward_name";
    public static final String REWARD_EXTRA_KEY_REWARD_AMOUNT = "reward_amount";
    public static final String REWARD_EXTRA_KEY_REWARD_PROPOSE = "reward_propose";
    public static final String REWARD_EXTRA_KEY_ERROR_CODE = "error_code";
    public static final String REWARD_EXTRA_KEY_ERROR_MSG = "error_msg";

    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener) {
    }

    public void setRewardPlayAgainController(RewardAdPlayAgainController controller) {
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
    }

    /**
     * The three callbacks run synchronously, before this call returns, with no video shown; the
     * real SDK reports them as a video actually plays and closes.
     */
    public void showRewardVideoAd(Activity activity) {
        if (listener != null) {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onAdClose();
        }
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
        showRewardVideoAd(activity);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        default void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        }

        void onSkippedVideo();
    }

    public interface RewardAdPlayAgainController {
        void getPlayAgainCondition(int playAgainCount, Callback callback);

        interface Callback {
            void onConditionReturn(Bundle condition);
        }
    }
}
