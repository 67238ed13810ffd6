/*
 * Wraps an AdInterstitialFullManager so that an interstitial full-screen ad starts loading as soon
 * as the wrapper is built. isReady reports whether the loaded ad exists and is ready. show
 * attaches the caller's listener, then displays the ad. destroy hands cleanup to the manager.
 */
package com.control.matrix.adUtils;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;

public class PreLoadInterstitialFullManager {

    private AdInterstitialFullManager mAdInterstitialFullManager;

    public PreLoadInterstitialFullManager(Activity activity, String mPosId, GMInterstitialFullAdLoadCallback loadCallback) {
        mAdInterstitialFullManager = new AdInterstitialFullManager(activity, loadCallback);
        mAdInterstitialFullManager.loadAdWithCallback(mPosId);
    }

    public boolean isReady() {
        return mAdInterstitialFullManager.getGMInterstitialFullAd() != null && mAdInterstitialFullManager.getGMInterstitialFullAd().isReady();
    }

    public void show(Activity activity,  GMInterstitialFullAdListener listener) {
        // Only null is checked here, not isReady, so calling show before loading finishes does
        // nothing.
        if(mAdInterstitialFullManager != null && mAdInterstitialFullManager.getGMInterstitialFullAd() != null) {
            // The listener is set before showAd so it receives events from this showing.
            mAdInterstitialFullManager.getGMInterstitialFullAd().setAdInterstitialFullListener(listener);
            mAdInterstitialFullManager.getGMInterstitialFullAd().showAd(activity);
        }
    }

    public AdInterstitialFullManager getmAdInterstitialFullManager() {
        return mAdInterstitialFullManager;
    }

    public void destroy() {
        mAdInterstitialFullManager.destroy();
    }
}
