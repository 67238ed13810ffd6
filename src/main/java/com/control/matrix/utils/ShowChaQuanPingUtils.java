/*
 * Loads one interstitial full-screen ad through AdInterstitialFullManager and shows it once the ad
 * reports it is cached. ShowChaQuanPing reads the ad unit id, builds the show listener, creates a
 * new manager whose load callback sets mLoadSuccess, then starts the load.
 * onInterstitialFullCached calls showInterFullAd because mIsLoadedAndShow is set, and that method
 * shows only when the flag and the manager's ad are both ready. The show listener callbacks only
 * log.
 */
package com.control.matrix.utils;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.msdk.adapter.util.Logger;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.control.matrix.R;
import com.control.matrix.adUtils.AdInterstitialFullManager;

import java.util.Map;

public class ShowChaQuanPingUtils {

    public String TAG = "====SelectActivity";

    //代码位Id
    private String mAdUnitId;

    private AdInterstitialFullManager mAdInterstitialFullManager;

    /**
     * Set true in ShowChaQuanPing and never cleared in this class, so each cache callback after a
     * load leads to a show.
     */
    private boolean mIsLoadedAndShow;

    /**
     * Written by the load callbacks and cleared after a show, so the same loaded ad is not shown
     * twice.
     */
    private boolean mLoadSuccess = false;

    private GMInterstitialFullAdListener mGMInterstitialFullAdListener;

    private void showInterFullAd(Activity activity) {

        // Three guards in turn: a load has succeeded, a manager exists, and the manager's ad
        // exists and reports isReady.
        if (mLoadSuccess) {
            if (mAdInterstitialFullManager != null) {
                if (mAdInterstitialFullManager.getGMInterstitialFullAd() != null && mAdInterstitialFullManager.getGMInterstitialFullAd().isReady()) {

                    // The listener is attached just before showAd so show events reach
                    // mGMInterstitialFullAdListener; initListener must have run first, as
                    // ShowChaQuanPing ensures.
                    mAdInterstitialFullManager.getGMInterstitialFullAd().setAdInterstitialFullListener(mGMInterstitialFullAdListener);
                    mAdInterstitialFullManager.getGMInterstitialFullAd().showAd(activity);
                    mAdInterstitialFullManager.printSHowAdInfo();
                    //广告只能show一次，展示完成后，需要重新load。
                    mLoadSuccess = false;
                } else {
                    Log.e(TAG, "当前广告不满足show的条件");
                }
            } else {
                Log.e(TAG, "请先加载广告");
            }
        } else {
            Log.e(TAG, "请先加载广告");
        }
    }

    /**
     * Each call replaces the listener and manager with new ones, so callbacks from a previous load
     * act on the fields now shared with the new one.
     */
    public void ShowChaQuanPing(Activity activity) {
        // The ad unit id comes from SharePreferenceUtils, falling back to the bundled insertId resource.
        mAdUnitId = (String) SharePreferenceUtils.get(activity, "insertId", activity.getResources().getString(R.string.insertId));
        initListener();
        initAdLoader(activity);
        // Cleared before loading so an earlier success cannot trigger a show before the new ad is
        // cached.
        mLoadSuccess = false;
        mIsLoadedAndShow = true;
        mAdInterstitialFullManager.loadAdWithCallback(mAdUnitId);
    }

    /**
     * 初始化
     */
    public void initAdLoader(Activity activity) {
        // The callbacks capture activity, so the ad is shown on the activity passed when loading
        // started.
        mAdInterstitialFullManager = new AdInterstitialFullManager(activity, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                //加载插全屏失败
                mLoadSuccess = false;
                Log.e(TAG, "load interaction ad error : " + adError.code + ", " + adError.message);
                // Nothing in this class retries after a failed load.
                mAdInterstitialFullManager.printLoadFailAdnInfo();

            }

            @Override
            public void onInterstitialFullAdLoad() {//插全屏广告加载成功回调
                // A successful load only sets the flag; showing waits for the cached callback.
                mLoadSuccess = true;
                Log.e(TAG, "load interaction ad success ! ");
                mAdInterstitialFullManager.printLoadAdInfo();
                mAdInterstitialFullManager.printLoadFailAdnInfo();
            }


            @Override
            public void onInterstitialFullCached() {
                //广告缓存成功
                mLoadSuccess = true;
                Log.d(TAG, "onFullVideoCached....缓存成功！");
                // Shows right after caching when a load-and-show was requested.
                if (mIsLoadedAndShow) {
                    //如果需要加载完成后立即展示，展示
                    showInterFullAd(activity);
                }
            }
        });
    }

    /**
     * 广告展示回调
     */
    public void initListener() {
        mGMInterstitialFullAdListener = new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                Log.d(TAG, "onInterstitialFullShow");
            }

            @Override
            public void onInterstitialFullClick() {
                Log.d(TAG, "onInterstitialFullClick");
            }

            @Override
            public void onInterstitialFullClosed() {
                Log.d(TAG, "onInterstitialFullClosed");
            }

            @Override
            public void onInterstitialFullShowFail(@NonNull AdError adError) {
                Log.d(TAG, "onInterstitialFullShowFail");
            }

            @Override
            public void onSkippedVideo() {
                Log.d(TAG, "onSkippedVideo");
            }

            @Override
            public void onVideoComplete() {
                Log.d(TAG, "onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Log.d(TAG, "onVideoError");
            }

            @Override
            public void onAdLeftApplication() {
                Log.d(TAG, "onAdLeftApplication");
            }

            @Override
            public void onAdOpened() {
                Log.d(TAG, "onAdOpened");
            }

            @Override
            public void onRewardVerify(@NonNull RewardItem rewardItem) {
                //获取广告平台返回的其他数据
                Map<String, Object> customData = rewardItem.getCustomData();
                if (customData != null) {
                    // adnName comes from the ad platform's custom data; switching on a String
                    // needs it to be non-null, and only "gdt" logs the transaction id.
                    String adnName = (String) customData.get("adnName");
                    switch (adnName) {
                        case "gdt":
                            Logger.d(TAG, "rewardItem gdt: " + customData.get("transId"));
                            break;
                    }
                }
                Log.d(TAG, "onRewardVerify");
            }
        };
    }

}
