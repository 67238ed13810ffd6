/*
 * Wraps the loading of one splash ad for an activity. The constructor stores the activity, the
 * load callback and the ad listener. loadSplashAd then creates the GMSplashAd, attaches the
 * listener, builds a full-screen slot and starts the load. getSplashAd, printInfo and destroy act
 * on the ad from the latest loadSplashAd. Before the first load, getSplashAd returns null and the
 * other two do nothing.
 */
package com.control.matrix.splash;

import android.app.Activity;
import android.util.Log;

import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.control.matrix.adUtils.UIUtils;

/**
 * Loads the splash ad of SplashActivity; showing is left to the caller (getSplashAd().showAd).
 */
public class AdSplashManager {

    private static final String TAG = "AdSplashManager";
    /**
     * Passed to the slot's setTimeOut on every load.
     */
    private static final int AD_TIME_OUT = 3000;

    private final Activity mActivity;
    /** True: load without the fallback network request info. */
    private final boolean mForceLoadBottom;
    private final GMSplashAdLoadCallback mLoadCallback;
    private final GMSplashAdListener mSplashAdListener;
    private GMSplashAd mSplashAd;

    public AdSplashManager(Activity activity, boolean forceLoadBottom, GMSplashAdLoadCallback loadCallback,
                           GMSplashAdListener splashAdListener) {
        mActivity = activity;
        mForceLoadBottom = forceLoadBottom;
        mLoadCallback = loadCallback;
        mSplashAdListener = splashAdListener;
    }

    public void loadSplashAd(String adUnitId) {
        // Each call makes a new ad object and replaces the stored reference with it.
        mSplashAd = new GMSplashAd(mActivity, adUnitId);
        mSplashAd.setAdSplashListener(mSplashAdListener);
        // The image size is the screen's width and height, so the ad fills the screen.
        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(UIUtils.getScreenWidth(mActivity), UIUtils.getScreenHeight(mActivity))
                .setTimeOut(AD_TIME_OUT)
                .build();
        // With mForceLoadBottom set, the load gets a null request info; otherwise SplashUtils
        // supplies it.
        GMNetworkRequestInfo networkRequestInfo = mForceLoadBottom ? null : SplashUtils.getGMNetworkRequestInfo();
        mSplashAd.loadAd(adSlot, networkRequestInfo, mLoadCallback);
    }

    public GMSplashAd getSplashAd() {
        return mSplashAd;
    }

    public void printInfo() {
        if (mSplashAd == null) {
            return;
        }
        Log.d(TAG, "adNetworkPlatformId: " + mSplashAd.getAdNetworkPlatformId()
                + "   adNetworkRitId: " + mSplashAd.getAdNetworkRitId()
                + "   preEcpm: " + mSplashAd.getPreEcpm());
    }

    public void destroy() {
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }
    }
}
