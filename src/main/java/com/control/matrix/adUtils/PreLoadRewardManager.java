/*
 * Wraps an AdRewardManager so that a rewarded ad starts loading, at the given position id and
 * price level, as soon as the wrapper is built. isReady requires a loaded ad that reports ready.
 * show attaches the reward and play-again listeners, then displays the ad. destroy hands cleanup
 * to the manager.
 */
package com.control.matrix.adUtils;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;

public class PreLoadRewardManager {
    private AdRewardManager mAdRewardManager;

    public PreLoadRewardManager(Activity activity, String mPosId, int priceLevelInt, GMRewardedAdLoadCallback loadCallback) {
        mAdRewardManager = new AdRewardManager(activity, loadCallback);
        mAdRewardManager.loadAdWithCallback(mPosId, priceLevelInt);
    }

    public boolean isReady() {
        return mAdRewardManager.getGMRewardAd() != null && mAdRewardManager.getGMRewardAd().isReady();
    }

    public void show(Activity activity, GMRewardedAdListener rewardedAdListener,  GMRewardedAdListener playAgainListener) {
        // Only null is checked, not isReady; with no ad yet, show silently does nothing.
        if(mAdRewardManager != null && mAdRewardManager.getGMRewardAd() != null) {
            // Both listeners are attached before showRewardAd so callbacks from this showing reach
            // them.
            mAdRewardManager.getGMRewardAd().setRewardAdListener(rewardedAdListener);
            mAdRewardManager.getGMRewardAd().setRewardPlayAgainListener(playAgainListener);
            mAdRewardManager.getGMRewardAd().showRewardAd(activity);
        }
    }

    public AdRewardManager getmAdRewardManager() {
        return mAdRewardManager;
    }

    public void destroy() {
        mAdRewardManager.destroy();
    }
}
