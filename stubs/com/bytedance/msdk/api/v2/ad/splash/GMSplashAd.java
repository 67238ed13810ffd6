/** Stand-in for the GroMore mediation SDK (not the real SDK): a splash ad.
 * loadAd reports success (or failure while loads fail, a timeout while splash loads time out);
 * showAd adds a plain view to the container, reports show, then dismiss after a second. */
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.AdStandIn;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import java.util.Collections;
import java.util.List;

public class GMSplashAd {
    private final Activity activity;
    private final String adUnitId;
    private GMSplashAdListener listener;
    private boolean destroyed;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void setMinWindowListener(GMSplashMinWindowListener listener) {
    }

    /**
     * Ignores the slot and request info and sends nothing; a set timeout flag wins over failure,
     * both read now and reported later on the main looper.
     */
    public void loadAd(GMAdSlotSplash slot, GMNetworkRequestInfo requestInfo, GMSplashAdLoadCallback callback) {
        AdError error = AdStandIn.loadError();
        boolean timeOut = AdStandIn.splashLoadsTimeOut;
        AdStandIn.post(() -> {
            if (timeOut) {
                callback.onAdLoadTimeout();
            } else if (error != null) {
                callback.onSplashAdLoadFail(error);
            } else {
                callback.onSplashAdLoadSuccess();
            }
        });
    }

    public void showAd(ViewGroup container) {
        container.addView(AdStandIn.adView(activity, "开屏广告 (stand-in)"),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        GMSplashAdListener l = listener;
        if (l == null) {
            return;
        }
        AdStandIn.post(l::onAdShow);
        AdStandIn.postDelayed(() -> {
            if (!destroyed) {
                l.onAdDismiss();
            }
        }, 1000);
    }

    public void splashMinWindowAnimationFinish() {
    }

    public int getAdNetworkPlatformId() {
        return AdStandIn.PLATFORM_ID;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public String getPreEcpm() {
        return "100.00";
    }

    public List<?> getAdLoadInfoList() {
        return Collections.emptyList();
    }

    public GMAdEcpmInfo getShowEcpm() {
        return AdStandIn.ecpm(adUnitId);
    }

    /**
     * Only blocks the pending dismiss; the view showAd added stays in its container.
     */
    public void destroy() {
        destroyed = true;
    }
}
