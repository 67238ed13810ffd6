/*
 * Wraps one interstitial ad. loadAdWithCallback creates a fresh ad object for the unit id and
 * requests it sized to the screen, in portrait, tagged with the current user id; results go to the
 * callback fixed at construction. The caller then takes the ad from getGMInterstitialFullAd to
 * show it. It may log ecpm and per-network results through the print methods, and calls destroy
 * when done.
 */
package com.control.matrix.adUtils;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.control.matrix.MyApplication;

/**
 * Loads one interstitial (full screen) ad per loadAdWithCallback call and reports to the
 * callback given at construction. Showing is left to the caller (getGMInterstitialFullAd).
 */
public class AdInterstitialFullManager {

    private static final String TAG = "AdInterstitialFull";

    private final Activity mActivity;
    private final GMInterstitialFullAdLoadCallback mLoadCallback;
    /**
     * Null until the first load, then the object of the latest load; every getter and print method
     * reads this one.
     */
    private GMInterstitialFullAd mGMInterstitialFullAd;

    public AdInterstitialFullManager(Activity activity, GMInterstitialFullAdLoadCallback loadCallback) {
        mActivity = activity;
        mLoadCallback = loadCallback;
    }

    public void loadAdWithCallback(String adUnitId) {
        // A new ad object is made per call, so destroy reaches only the one from the last load.
        mGMInterstitialFullAd = new GMInterstitialFullAd(mActivity, adUnitId);
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setImageAdSize(UIUtils.getScreenWidth(mActivity), UIUtils.getScreenHeight(mActivity))
                .setUserID(MyApplication.getUserId())
                .setOrientation(GMAdConstant.VERTICAL)
                .build();
        mGMInterstitialFullAd.loadAd(adSlot, mLoadCallback);
    }

    public GMInterstitialFullAd getGMInterstitialFullAd() {
        return mGMInterstitialFullAd;
    }

    /** The best ecpm among the loaded ads. */
    public void printLoadAdInfo() {
        // Before any load this is null, and each print method then logs nothing.
        if (mGMInterstitialFullAd == null) {
            return;
        }
        Log.d(TAG, "best ecpm: " + describe(mGMInterstitialFullAd.getBestEcpm()));
    }

    /** What each ad network reported for the last load, failures included. */
    public void printLoadFailAdnInfo() {
        if (mGMInterstitialFullAd == null) {
            return;
        }
        Log.d(TAG, "ad load infos: " + mGMInterstitialFullAd.getAdLoadInfoList());
    }

    /** The ad that is shown. */
    public void printSHowAdInfo() {
        if (mGMInterstitialFullAd == null) {
            return;
        }
        Log.d(TAG, "show ecpm: " + describe(mGMInterstitialFullAd.getShowEcpm()));
    }

    public void destroy() {
        if (mGMInterstitialFullAd != null) {
            mGMInterstitialFullAd.destroy();
        }
    }

    /**
     * Returns the text "null" for missing info so that the log line is still written.
     */
    private static String describe(GMAdEcpmInfo info) {
        if (info == null) {
            return "null";
        }
        return "platform " + info.getAdNetworkPlatformName() + ", ritId " + info.getAdNetworkRitId()
                + ", preEcpm " + info.getPreEcpm();
    }
}
