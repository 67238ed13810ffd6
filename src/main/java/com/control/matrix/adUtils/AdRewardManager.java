package com.control.matrix.adUtils;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.control.matrix.MyApplication;

/**
 * Loads one reward video per loadAdWithCallback call and reports to the callback given at
 * construction. Showing is left to the caller (getGMRewardAd).
 */
public class AdRewardManager {

    private static final String TAG = "AdRewardManager";

    private final Activity mActivity;
    private final GMRewardedAdLoadCallback mLoadCallback;
    private GMRewardAd mGMRewardAd;

    public AdRewardManager(Activity activity, GMRewardedAdLoadCallback loadCallback) {
        mActivity = activity;
        mLoadCallback = loadCallback;
    }

    /**
     * @param orientation GMAdConstant.VERTICAL or HORIZONTAL
     */
    public void loadAdWithCallback(String adUnitId, int orientation) {
        mGMRewardAd = new GMRewardAd(mActivity, adUnitId);
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(false)
                .setVolume(0f)
                .setUserID(MyApplication.getUserId())
                .setRewardName("金币")
                .setRewardAmount(3)
                .setOrientation(orientation)
                .build();
        mGMRewardAd.loadAd(adSlot, mLoadCallback);
    }

    public GMRewardAd getGMRewardAd() {
        return mGMRewardAd;
    }

    /** The best ecpm among the loaded ads. */
    public void printLoadAdInfo() {
        if (mGMRewardAd == null) {
            return;
        }
        Log.d(TAG, "best ecpm: " + describe(mGMRewardAd.getBestEcpm()));
    }

    /** What each ad network reported for the last load, failures included. */
    public void printLoadFailAdnInfo() {
        if (mGMRewardAd == null) {
            return;
        }
        Log.d(TAG, "ad load infos: " + mGMRewardAd.getAdLoadInfoList());
    }

    /** The ad that is shown. */
    public void printSHowAdInfo() {
        if (mGMRewardAd == null) {
            return;
        }
        Log.d(TAG, "show ecpm: " + describe(mGMRewardAd.getShowEcpm()));
    }

    public void destroy() {
        if (mGMRewardAd != null) {
            mGMRewardAd.destroy();
        }
    }

    private static String describe(GMAdEcpmInfo info) {
        if (info == null) {
            return "null";
        }
        return "platform " + info.getAdNetworkPlatformName() + ", ritId " + info.getAdNetworkRitId()
                + ", preEcpm " + info.getPreEcpm();
    }
}
